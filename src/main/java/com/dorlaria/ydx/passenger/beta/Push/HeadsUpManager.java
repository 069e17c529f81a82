/*
 * Posts heads-up alerts as high-priority notifications on one shared channel. When an alert
 * carries a custom view and overlay drawing is allowed, it also adds that view as a full-width
 * window at the top of the screen. One lazily created instance keeps the system services, the id
 * of the last alert and the overlay currently shown. notify removes any earlier overlay before
 * adding a new one, and cancel removes the overlay and the last notification.
 */
package com.dorlaria.ydx.passenger.beta.Push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 显示顶部提醒：以高优先级通知发出；带自定义视图且允许悬浮窗时，同时把视图浮在屏幕顶部。
 * 同一时间只保留一个悬浮视图，cancel 关闭当前这条提醒。
 */
public class HeadsUpManager {

    private static final String CHANNEL_ID = "heads_up";
    private static HeadsUpManager manager;

    private Context context;
    private NotificationManager notificationManager;
    private WindowManager windowManager;
    private View floatView;     //当前悬浮的自定义视图
    /**
     * Only the most recent id is kept, so cancel affects just the last alert; before the first
     * notify it is 0.
     */
    private int currentId;      //当前提醒的通知 id

    private HeadsUpManager(Context context) {
        // The application context is kept, so the singleton does not hold on to whichever Activity
        // first asked for it.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Notification channels exist only from Android O on; on older versions the builder's
        // channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static HeadsUpManager getInstant(Context context) {
        if (manager == null) {
            manager = new HeadsUpManager(context);
        }
        return manager;
    }

    public void notify(int id, HeadsUp headsUp) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(headsUp.getContext(), CHANNEL_ID)
                .setContentTitle(headsUp.getContentTitle())
                .setContentText(headsUp.getContentText())
                .setSmallIcon(headsUp.getSmallIcon())
                .setContentIntent(headsUp.getContentIntent())
                .setAutoCancel(headsUp.isAutoCancel())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationManager.notify(id, builder.build());
        currentId = id;
        // The previous overlay is removed even when the new alert has no custom view, so at most
        // one overlay window exists at a time.
        removeFloatView();
        if (headsUp.getCustomView() != null && canDrawOverlays()) {
            showFloatView(headsUp.getCustomView());
        }
    }

    /**
     * 关闭当前提醒
     */
    public void cancel() {
        removeFloatView();
        notificationManager.cancel(currentId);
    }

    private boolean canDrawOverlays() {
        // Below Android M the overlay permission is granted at install time, so no runtime check
        // is made there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private void showFloatView(View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(view, params);
        floatView = view;
    }

    private void removeFloatView() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}

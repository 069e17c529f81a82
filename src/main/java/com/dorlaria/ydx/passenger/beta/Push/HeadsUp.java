/*
 * Describes one heads-up alert. The nested Builder writes straight into the private fields of the
 * single HeadsUp it creates in its constructor. Package-private getters let code in this package
 * read the values back. setCustomView is the only setter that can be called on an alert after it
 * is built.
 */
package com.dorlaria.ydx.passenger.beta.Push;

import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

/**
 * 一条顶部提醒：标题、内容、图标、点击后的 PendingIntent，以及可选的自定义视图。
 * 由 HeadsUpManager 显示。
 */
public class HeadsUp {

    private Context context;
    private String contentTitle;
    private String contentText;
    private int smallIcon;
    private PendingIntent contentIntent;
    private boolean autoCancel;
    private View customView;

    /**
     * Private, so instances can only be created through Builder.
     */
    private HeadsUp(Context context) {
        this.context = context;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * The getters are package-private, so only classes in this package, such as HeadsUpManager,
     * can read the values.
     */
    Context getContext() {
        return context;
    }

    String getContentTitle() {
        return contentTitle;
    }

    String getContentText() {
        return contentText;
    }

    int getSmallIcon() {
        return smallIcon;
    }

    PendingIntent getContentIntent() {
        return contentIntent;
    }

    boolean isAutoCancel() {
        return autoCancel;
    }

    View getCustomView() {
        return customView;
    }

    public static class Builder {

        private HeadsUp headsUp;

        public Builder(Context context) {
            headsUp = new HeadsUp(context);
        }

        public Builder setContentTitle(String title) {
            headsUp.contentTitle = title;
            return this;
        }

        public Builder setContentText(String text) {
            headsUp.contentText = text;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            headsUp.smallIcon = icon;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            headsUp.contentIntent = intent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            headsUp.autoCancel = autoCancel;
            return this;
        }

        /**
         * Returns the same instance every time rather than a copy, so setter calls made on this
         * Builder afterwards also change an alert that was already built.
         */
        public HeadsUp buildHeadUp() {
            return headsUp;
        }
    }
}

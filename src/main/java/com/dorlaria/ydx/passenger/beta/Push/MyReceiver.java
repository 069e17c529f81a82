/*
 * Handles the push SDK's broadcasts: it logs registration, connection and rich-push events, passes
 * custom messages on to a foreground listener, and shows a heads-up banner (after waking the
 * screen) when a notification arrives. When a notification is opened, it routes by title: either
 * it fetches the order named in the payload and opens the screen matching the order's status, or
 * it opens the coupon screen. The fields mBundle, pendingIntent, mJPushCostum and code keep state
 * across calls on the same receiver instance, so later calls build on values set by earlier ones.
 */
package com.dorlaria.ydx.passenger.beta.Push;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.JPushCostum;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.services.RegisterService;
import com.dorlaria.ydx.passenger.beta.ui.OrderJourneyDetailActivity;
import com.dorlaria.ydx.passenger.beta.ui.OrderListActivity;
import com.dorlaria.ydx.passenger.beta.ui.RollShowActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;
import com.dorlaria.ydx.passenger.beta.ui.WalkNavActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Heads-up notification id, post-incremented on each banner, so the first banner gets 1, the
     * next 2, and so on, per receiver instance.
     */
    private int code = 1;
    /**
     * Shared extras passed to the activity that selectOrderTo opens; keys are overwritten on each
     * call, not cleared.
     */
    private Bundle mBundle=new Bundle();
    /**
     * Content intent for the heads-up banner, set by getTongz from the notification title.
     */
    private PendingIntent pendingIntent;
    private AloneApiUtils aloneApiUtils=new AloneApiUtils();
    /**
     * Parsed extra payload of an opened reservation notification; its getOrder() value is the
     * order to fetch.
     */
    private JPushCostum mJPushCostum;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch runs inside this try, so an exception in any branch ends that branch and is
        // logged here.
        try {
            // Extras are read before the action is checked; a failure here or in any branch falls
            // to the outer catch.
            Bundle bundle = intent.getExtras();
            LogUtils.error(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.error(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.error(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.error(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The id is only logged; the banner built later uses the code counter instead.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.error(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                wakeUpAndUnlock(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.error(TAG, "[MyReceiver] 用户点击打开了通知" + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                // The EXTRA string is JSON, parsed into JPushCostum in the reservation branch
                // below.
                String orderNo =bundle.getString("cn.jpush.android.EXTRA");
                if("预约单提示".equals(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))){
                    LogUtils.error(TAG,"订单号 ： "+orderNo);
                    if(!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
                        try{
                        // If the EXTRA text is not valid JSON for JPushCostum, the order list is
                        // opened instead of a specific order.
                        mJPushCostum = GsonUtils.jsonToBean(bundle.getString("cn.jpush.android.EXTRA"),JPushCostum.class);}catch (Exception e){
                            Intent i = new Intent(context,OrderListActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }
                    // The detail request runs only when a payload is held; the result reaches
                    // goTodetailOrde through the listener.
                    if( !TextUtils.isEmpty(mJPushCostum)){
                        aloneApiUtils.getOrderDetailV2(mJPushCostum.getOrder());
                        aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                            @Override
                            public void result(OrderDetail orderResultEntity, String message) {
                                goTodetailOrde(orderResultEntity);
                            }
                        });
                    }
                }else if("送券提示".equals(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))){
                    // CLEAR_TOP with NEW_TASK lets a receiver context start the activity and
                    // brings an existing instance forward.
                    Intent i = new Intent(context,RollShowActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.error(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.error(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                LogUtils.error(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            LogUtils.error(TAG, "[MyReceiver] onReceive failed: " + e);
        }

    }
    /**
     * Chooses the screen for a fetched order: status 1 or 2 goes through selectOrderTo, anything
     * else to the journey detail screen, either online or, when offline, only if a cached detail
     * exists for that order number.
     */
    private void goTodetailOrde(OrderDetail detail) {

        Bundle bundle = new Bundle();
        // An empty order number means the response is unusable, so only a toast is shown.
        if(android.text.TextUtils.isEmpty(detail.getOrderNo())){
            ToastUtils.showShort("订单异常");
            return;
        }
        bundle.putString("ORDER_NO",detail.getOrderNo());
        bundle.putBoolean("isCenter",true);
        // Example: status 2 builds driver and pickup data in selectOrderTo; status 5 goes to the
        // detail branch below.
        if(2==detail.getStatus().getOrderStatusNo()||1==detail.getStatus().getOrderStatusNo()){
            selectOrderTo(detail);
        }else {
            if (NetworkUtils.isConnected()) {
                ActivityJumpUtils.jump(bundle,OrderJourneyDetailActivity.class);
            }else {
                // The offline fallback looks the order up under "ORDERDETAIL" plus the order
                // number, e.g. "ORDERDETAIL123".
                if(!android.text.TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERDETAIL"+detail.getOrderNo()))){
                    ActivityUtils.startActivity(bundle,OrderJourneyDetailActivity.class);
                }else {
                    ToastUtils.showShort(R.string.not_net);
                }
            }
        }
    }
    /**
     * Packs pickup and driver data into mBundle and opens a waiting, walking-navigation or detail
     * screen depending on whether the order is scheduled, has a passenger, and the stored "isWalk"
     * flag.
     */
    public void selectOrderTo(OrderDetail orderResultEntity) {
        DriverAcceptOrder.Data data=new DriverAcceptOrder.Data();
        // Coordinates arrive as integers scaled by one million: a latitude of 39904200 becomes
        // 39.9042 before sixDecimal.
        data.setDepartLat(MathUtils.sixDecimal((double)orderResultEntity.getJourneyList().get(0).getDeparture().getLat()/1000000));
        data.setDepartLng(MathUtils.sixDecimal((double)orderResultEntity.getJourneyList().get(0).getDeparture().getLng()/1000000));
                data.setDepartAddress(orderResultEntity.getJourneyList().get(0).getDeparture().getAddress());
        data.setOrderNo(orderResultEntity.getOrderNo());
        // Driver fields are filled only when a driver is assigned; otherwise the data carries
        // pickup and order number alone.
        if(orderResultEntity.getDriver()!=null){
            data.setCell(orderResultEntity.getDriver().getCell());
            data.setServicePlaceLatitude(orderResultEntity.getDriver().getServicePlace().getLatitude());
            data.setServicePlaceLongitude(orderResultEntity.getDriver().getServicePlace().getLongitude());
            data.setFirstName(orderResultEntity.getDriver().getName());
            data.setPlateNo(orderResultEntity.getDriver().getVehicle().getPlateNo());
            data.setColor(orderResultEntity.getDriver().getVehicle().getVehicleModel().getColor());
            data.setBrand(orderResultEntity.getDriver().getVehicle().getVehicleModel().getBrand());
            data.setModel(orderResultEntity.getDriver().getVehicle().getVehicleModel().getModel());
            data.setPhotoPath(orderResultEntity.getDriver().getDriverPhotoPath());
            data.setWalkToService(SPUtils.getInstance().getBoolean("isWalk", false));
        }
        mBundle.putSerializable("DriverAccept", data);
        // String.valueOf turns the scheduled time into text, so an unscheduled order reads "0" and
        // takes the immediate branch.
        String scheduledTime = String.valueOf(orderResultEntity.getScheduledTime());
        Passenger passenger = orderResultEntity.getPassenger();
        // Stored flag that later screens can read to see that the jump came from this path.
        SPUtils.getInstance().put("isCenterSec",true);
        // isSucess false marks an immediate order, true a scheduled one.
        if(TextUtils.isEmpty(scheduledTime) || "0".equals(scheduledTime)){
            mBundle.putBoolean("isSucess", false);
            // Passenger orders open walking navigation when "isWalk" is stored true, passing the
            // stored "WalkTime", else the waiting screen.
            if(passenger!=null){ //乘客单
                    if(SPUtils.getInstance().getBoolean("isWalk", false)){
                        mBundle.putInt("walkTime",SPUtils.getInstance().getInt("WalkTime"));
                        ActivityJumpUtils.jump(mBundle,WalkNavActivity.class);
                    }else {
                        ActivityJumpUtils.jump(mBundle, WaitingDriverDetailActivity.class);
                    }
            }else {                                     //非乘客单
                ActivityJumpUtils.jump(mBundle,OrderJourneyDetailActivity.class);
            }
        }else {
            // Every scheduled order opens the waiting screen, whatever its passenger or walk
            // state.
            mBundle.putBoolean("isSucess", true);
            ActivityUtils.startActivity(mBundle, WaitingDriverDetailActivity.class);
        }
    }
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each extra is read with its typed getter, because the notification id is an int and the
        // connection flag a boolean.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped, so it adds no line to the result.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // Each JSON key gets its own line, e.g. {"order":"A1"} gives
                    // "key:cn.jpush.android.EXTRA, value: [order - A1]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is printed through its toString via Bundle.get.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
    /**
     * Re-broadcasts a custom message for an in-app listener, but only while
     * RegisterService.isForeground is set; otherwise the message is dropped here.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (RegisterService.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only when they parse to a JSON object with at least one key, so
            // "{}" or malformed text leaves the intent with the message alone.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // Sent even when the extras were rejected.
            context.sendBroadcast(msgIntent);
        }
    }
    /**
     * Lights the screen if it is off, dismisses the keyguard when it has no secure lock, then
     * shows the heads-up banner via getTongz.
     */
    public void wakeUpAndUnlock(Bundle bundle){

        //屏锁管理器
        KeyguardManager km= (KeyguardManager) App.getContext().getSystemService(Context.KEYGUARD_SERVICE);

        //点亮屏幕
        PowerManager pm = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
        boolean b = pm.isScreenOn();
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
        if(!b){
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            //点亮屏幕
            wl.acquire(10000);
            //任务结束后释放
            wl.release();
        }


        //解锁（仅限未设置密码、图案或指纹等安全锁屏的设备）
        if (!km.isKeyguardSecure()) {
            // On a secure keyguard this block is skipped and the device stays locked.
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
            //屏幕锁定
            kl.reenableKeyguard();
            kl.disableKeyguard(); //解锁
        }

        // The banner is shown whether or not the screen was woken or unlocked.
        getTongz(bundle);
        LogUtils.error(TAG, "-------------------wakeUpAndUnlock--------------------");
    }

    /**
     * Builds and posts a heads-up banner with the notification's alert text; the title decides
     * what opening the banner launches.
     */
    private  void getTongz(Bundle bundle){
        // Both branches use request code 11 with FLAG_UPDATE_CURRENT; their intents name different
        // activities, so the two PendingIntents stay distinct.
        if("预约单提示".equals(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))){
            Intent intent=new Intent(App.getContext(), OrderListActivity.class);
            pendingIntent=PendingIntent.getActivity(App.getContext(),11,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        }else if("送券提示".equals(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))){
            Intent intent=new Intent(App.getContext(), RollShowActivity.class);
            pendingIntent=PendingIntent.getActivity(App.getContext(),11,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // manage1 is final so the click listener below can cancel the banner after starting its
        // view intent.
        final  HeadsUpManager manage1 = HeadsUpManager.getInstant(App.getContext());
        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.custom_notification,null);
        ((TextView) view.findViewById(R.id.tv_notification)).setText(bundle.getString("cn.jpush.android.ALERT"));
        // The custom view's openSource button opens a web page in a new task and then dismisses
        // the banner.
        view.findViewById(R.id.openSource).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://github.com/zzz40500/HeadsUp"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
                manage1.cancel();
            }
        });
        final HeadsUp up = new HeadsUp.Builder(App.getContext())
                .setContentTitle("示例出行")
                .setSmallIcon(R.mipmap.app_icon)
                .setContentIntent(pendingIntent)
                .setContentText(bundle.getString("cn.jpush.android.ALERT"))
                .setAutoCancel(true)
                .buildHeadUp();
        up.setCustomView(view);
        // The post-increment gives each banner a new id, so a new banner does not replace the
        // previous one.
        manage1.notify(code++,up);
    }
    /**
     * Reports true only when the top running task belongs to another package; an empty task list
     * counts as foreground.
     */
    public boolean isApplicationBackground(final Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, since only its top activity is compared.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }

        }
        return false;
    }
}

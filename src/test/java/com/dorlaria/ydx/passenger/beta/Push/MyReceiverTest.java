/*
 * Drives the push receiver end to end under Robolectric. It logs a user in and checks that the
 * user id is stored as the push alias. It then broadcasts a received notification and checks that
 * it is posted, and broadcasts two opened notifications, checking that each opens its screen.
 * Last, it logs out through Settings and checks that the alias is cleared. The steps share the
 * home and waiting screens and the push preferences, so they must run in this order.
 */
package com.dorlaria.ydx.passenger.beta.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.RollShowActivity;
import com.dorlaria.ydx.passenger.beta.ui.SettingActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** Push notifications, the run playing the JPush service. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void notificationsOpenTheOrderAndTheVouchersAndTheAliasFollowsTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        Backend.state().addUser("13700137031", "abc123");
        AppRun.logIn(home, "13700137031", "abc123");
        // Runs any services the login started, so that what they write to the push preferences is
        // in place before the alias is read.
        AppRun.runServices();
        // These preferences hold the alias the app registered, and a null alias means none is set.
        SharedPreferences push = app.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        assertEquals(String.valueOf(Backend.state().userIdOf("13700137031")), push.getString("alias", null));

        // Books a ride two hours ahead (2 × 3,600,000 ms = 7,200,000 ms). Its order number is what
        // the opened notification carries below.
        String orderNo = Backend.state().book("13700137031", "深圳北站", "世界之窗", System.currentTimeMillis() + 2 * 3600_000L);
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "预约单提示")
                .putExtra("cn.jpush.android.ALERT", "您的预约单即将出发")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) expects the received broadcast to have posted a notification, and throws an index
        // error if none was posted.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的预约单即将出发", shadowOf(shown).getContentText());

        // EXTRA carries JSON naming the order, such as {"order":"<orderNo>"}, and opening it must
        // lead to the waiting screen for that order.
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "预约单提示")
                .putExtra("cn.jpush.android.EXTRA", "{\"order\":\"" + orderNo + "\"}"));
        WaitingDriverDetailActivity waiting = AppRun.waitFor(WaitingDriverDetailActivity.class, 2000);
        // The waiting screen must receive the order as a serialized DriverAcceptOrder.Data under
        // "DriverAccept", with "isSucess" set to true.
        assertEquals(orderNo, ((DriverAcceptOrder.Data) waiting.getIntent().getSerializableExtra("DriverAccept")).getOrderNo());
        assertTrue(waiting.getIntent().getBooleanExtra("isSucess", false));

        // This title comes with no EXTRA and is expected to open RollShowActivity, which is closed
        // straight away.
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "送券提示"));
        AppRun.waitFor(RollShowActivity.class, 1000).finish();

        // back on the home screen, the user logs out in Settings
        waiting.finish();
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_setting));
        SettingActivity setting = AppRun.waitFor(SettingActivity.class, 2000);
        AppRun.tap(setting.findViewById(R.id.tv_exit));
        // Confirms the logout in the dialog that the exit button shows.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        AppRun.settle(500);
        // Logging out is expected to remove the alias from the push preferences.
        assertNull(push.getString("alias", null));
    }

    /** The JPush service hands the app's receiver one of its intents. */
    private static void push(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setClass addresses MyReceiver directly, so delivery does not depend on matching an
        // intent filter.
        app.sendBroadcast(intent.setClass(app, MyReceiver.class));
        // The 1500 ms settle lets the receiver, and anything it posts or starts, run before the
        // next check.
        AppRun.settle(1500);
    }
}

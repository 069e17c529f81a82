package com.dorlaria.ydx.passenger.beta.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.ui.LoginActivity;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.WelcomeActivity;
import com.dorlaria.ydx.passenger.beta.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Backend;

/**
 * Plays the device around the app under Robolectric: brings up the stand-in backend, starts the LAUNCHER
 * activity the way a home screen does, lets time pass and opens each activity the app starts.
 */
public final class AppRun {

    public static final String[] START_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.CAMERA",
            "android.permission.READ_CONTACTS", "android.permission.RECORD_AUDIO"};

    private AppRun() {
    }

    /** The user allows what the app asks for, then taps the app's icon. */
    public static Activity launch() throws Exception {
        freshProcess();
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(START_PERMISSIONS);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(app, found.get(0).activityInfo.name);
        return open(intent);
    }

    /**
     * Robolectric gives each test a new Application but keeps the static fields of the classes it loaded: drop the
     * process-wide singletons an earlier test left, as a new process would start without them.
     */
    public static void freshProcess() throws Exception {
        reset("com.blankj.utilcode.util.SPUtils", "sDefault");
        reset("com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils", "sInstance");
        reset("com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory", "scf");
        reset("com.dorlaria.ydx.passenger.beta.dao.UserInfoDao", "userInfoBean");
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance");
        Field activities = Class.forName("com.blankj.utilcode.util.Utils").getDeclaredField("ACTIVITIES");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        WelcomeActivity.images.clear();
        SERVICES.clear();
        CONTROLLERS.clear();
        // App.onCreate has run already, but the utilities kept the first test's Application: hand them this one
        reset("com.blankj.utilcode.util.Utils", "sApp");
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static void reset(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /**
     * Lets time pass until the app starts the class of a running singleTask activity; the system hands that intent
     * to the running one (onNewIntent) instead of opening another.
     */
    public static void waitForNewIntent(Activity running, long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            settle(100);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && running.getClass().getName().equals(next.getComponent().getClassName())) {
                    CONTROLLERS.get(running).newIntent(next);
                    settle(100);
                    return;
                }
            }
        }
        throw new AssertionError(running.getClass().getSimpleName() + " was not started again within " + ms + " ms");
    }

    /** Lets ms of device time pass in small steps, giving network threads real time to answer. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the next activity the app has started, or returns null when it started none. */
    public static Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : open(next);
    }

    private static long lastTap;

    /**
     * The user taps a view. The app ignores a second tap within a second of wall-clock time (BusinessLogicUtil
     * .isFastClick reads System.currentTimeMillis), so taps are spaced as a person's would be.
     */
    public static boolean tap(View view) throws InterruptedException {
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        boolean handled = view.performClick();
        settle(100);
        return handled;
    }

    /**
     * The user logs in from the home screen: the user-centre button opens the login screen, the password tab takes
     * the phone and password, and the login button sends them.
     */
    public static void logIn(NewMainActivity home, String cell, String password) throws Exception {
        tap(home.findViewById(R.id.iv_user_center));
        LoginActivity login = waitFor(LoginActivity.class, 2000);
        ((TabLayout) login.findViewById(R.id.tl)).getTabAt(1).select();
        ((EditText) login.findViewById(R.id.et_cell)).setText(cell);
        ((EditText) login.findViewById(R.id.et_password_code)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        for (int t = 0; t < 50 && !login.isFinishing(); t++) {
            settle(100);
        }
        settle(1500);
    }

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int startId;

    /**
     * The system runs the services the app asked to start: a service that is not running is created, then each start
     * request reaches it through onStartCommand. A service that stopped itself is destroyed first.
     */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> running = SERVICES.get(name);
            if (running != null && shadowOf(running.get()).isStoppedBySelf()) {
                SERVICES.remove(name);
                running.destroy();
                running = null;
            }
            if (running == null) {
                running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                SERVICES.put(name, running);
            }
            running.withIntent(next).startCommand(0, ++startId);
        }
        settle(100);
    }

    /**
     * The user logs in with WeChat from the home screen: the login screen's WeChat button, the app's prompt, then
     * WeChat (played here) answers the app's SendAuth request with a one-time code for its user openId. Returns the
     * login screen.
     */
    public static LoginActivity weChatLogIn(NewMainActivity home, String openId, String nickname) throws Exception {
        tap(home.findViewById(R.id.iv_user_center));
        LoginActivity login = waitFor(LoginActivity.class, 2000);
        tap(login.findViewById(R.id.ll_wechat_log));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = Backend.state().weChatAuthCode(openId, nickname);
        resp.state = "wechat_sdk_demo_test";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        MMessageActV2.send(new ContextWrapper(login) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        waitFor(WXEntryActivity.class, 1000);
        settle(2000);
        return login;
    }

    /** Lets time pass until the app starts an activity of the given class, and opens it. */
    public static <T extends Activity> T waitFor(Class<T> cls, long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            settle(100);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    return cls.cast(open(next));
                }
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started within " + ms + " ms");
    }
}

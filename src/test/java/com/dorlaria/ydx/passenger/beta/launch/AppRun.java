package com.dorlaria.ydx.passenger.beta.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.Utils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.AssignDriverActivity;
import com.dorlaria.ydx.passenger.beta.ui.LoginActivity;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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

    /** A screen nothing in the app opens is started by its own intent, in a fresh process with the backend up. */
    public static Activity start(Intent intent) throws Exception {
        freshProcess();
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(START_PERMISSIONS);
        return open(intent);
    }

    /**
     * Robolectric gives each test a new Application but keeps the static fields of the classes it loaded: drop the
     * process-wide singletons an earlier test left, as a new process would start without them.
     */
    public static void freshProcess() throws Exception {
        // the earlier process's STOMP socket ends with it
        Field scf = StompClientFactory.class.getDeclaredField("scf");
        scf.setAccessible(true);
        StompClientFactory stomp = (StompClientFactory) scf.get(null);
        if (stomp != null && stomp.getIsOpen()) {
            stomp.disconnect();
        }
        // App.onCreate has run already, but the utilities kept the first test's Application: hand them this one first,
        // so that work the earlier test left running cannot reopen that test's preferences
        reset("com.blankj.utilcode.util.Utils", "sApp");
        Utils.init(RuntimeEnvironment.getApplication());
        reset("com.blankj.utilcode.util.SPUtils", "sDefault");
        reset("com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils", "sInstance");
        reset("com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory", "scf");
        reset("com.dorlaria.ydx.passenger.beta.dao.UserInfoDao", "userInfoBean");
        // the bus would still hand events to the screens of earlier tests
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance");
        Field activities = Class.forName("com.blankj.utilcode.util.Utils").getDeclaredField("ACTIVITIES");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        WelcomeActivity.images.clear();
        // the file provider keeps the roots of the earlier test's storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SERVICES.clear();
        CONTROLLERS.clear();
        DeviceLog.clear();
    }

    private static void reset(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The activities opened, in the order they were opened. */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new LinkedHashMap<>();

    /**
     * Starts the activity an intent names, as the system would: one the manifest declares singleTop that is on top,
     * or singleTask that is open, takes the intent (onNewIntent) instead of a new copy.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        Activity top = null;
        Activity same = null;
        for (Activity open : CONTROLLERS.keySet()) {
            if (!open.isFinishing() && !open.isDestroyed()) {
                top = open;
                same = open.getClass() == cls ? open : same;
            }
        }
        Activity running = mode == ActivityInfo.LAUNCH_SINGLE_TOP ? (top == same ? same : null)
                : mode == ActivityInfo.LAUNCH_MULTIPLE ? null : same;
        if (running != null) {
            CONTROLLERS.get(running).newIntent(intent);
            return running;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen comes back to the front after the ones above it finished: it is stopped, restarted and resumed. */
    public static void back(Activity activity) throws InterruptedException {
        CONTROLLERS.get(activity).pause().stop().restart().resume();
        settle(100);
    }

    private static final Map<String, ServiceController<?>> SERVICES = new HashMap<>();
    private static int startId;

    /**
     * The system runs the services the app asked for: a service is created on its first start and handed each start,
     * and destroyed when the app stops it.
     */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> running = SERVICES.remove(next.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            String name = next.getComponent().getClassName();
            ServiceController<?> running = SERVICES.get(name);
            if (running != null && shadowOf(running.get()).isStoppedBySelf()) {
                SERVICES.remove(name);
                running.destroy();
                running = null;
            }
            if (running == null) {
                try {
                    running = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(name, running);
            }
            running.withIntent(next).startCommand(0, ++startId);
        }
    }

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
            runServices();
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
     * The user taps a view. The app ignores a tap within a second of wall-clock time of its last one (BusinessLogicUtil
     * .isFastClick reads System.currentTimeMillis, and the app also calls it itself), so taps are spaced as a person's
     * would be. The user waits up to a second for the view to show (a drawer sliding open); a view that is then not
     * shown or not enabled fails the test: no user could tap it.
     */
    public static boolean tap(View view) throws Exception {
        for (int t = 0; t < 10 && !(view.isShown() && view.isEnabled()); t++) {
            drawFrame(view);
            settle(100);
        }
        touchable(view);
        Field appsLast = BusinessLogicUtil.class.getDeclaredField("lastClickTime");
        appsLast.setAccessible(true);
        long wait = Math.max(lastTap, appsLast.getLong(null)) + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        boolean handled = view.performClick();
        settle(100);
        return handled;
    }

    /**
     * The device draws a frame of the window a view is in, so that what moves on the screen as it is drawn (a drawer
     * sliding open) goes on: Robolectric's windows have no surface and draw nothing by themselves.
     */
    private static void drawFrame(View view) {
        View root = view.getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** A view the user can touch: shown on the screen and enabled; otherwise the test fails. */
    public static <T extends View> T touchable(T view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("a user cannot touch " + view + (view.isShown() ? ": it is disabled" : ": it is not shown"));
        }
        return view;
    }

    /** The user drags a finger across a view, from its centre by dx, dy pixels, in ten moves, and lets go. */
    public static void drag(View view, float dx, float dy) throws InterruptedException {
        touchable(view);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle(100);
    }

    /**
     * The user logs in from the home screen: the user-centre button opens the login screen, the password tab takes
     * the phone and password, and the login button sends them.
     */
    public static void logIn(NewMainActivity home, String cell, String password) throws Exception {
        tap(home.findViewById(R.id.iv_user_center));
        logIn(waitFor(LoginActivity.class, 2000), cell, password);
    }

    /** The user logs in on the open login screen with phone and password. */
    public static void logIn(LoginActivity login, String cell, String password) throws Exception {
        ((TabLayout) login.findViewById(R.id.tl)).getTabAt(1).select();
        ((EditText) login.findViewById(R.id.et_cell)).setText(cell);
        ((EditText) login.findViewById(R.id.et_password_code)).setText(password);
        tap(login.findViewById(R.id.btn_login));
        for (int t = 0; t < 50 && !login.isFinishing(); t++) {
            settle(100);
        }
        settle(1500);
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

    /**
     * The user picks a destination on the home screen: taps the destination field (field: e.g.
     * R.id.tv_destination_address), types the place into the search of the dialog that opens and taps the first place
     * found; waits until the app shows the priced ride with its call button.
     */
    public static void pickDestination(NewMainActivity home, int field, String place) throws Exception {
        tap(home.findViewById(field));
        searchAndPick(home, place);
        View call = home.findViewById(R.id.btn_verify_call);
        for (int t = 0; t < 80 && call.getVisibility() != View.VISIBLE; t++) {
            settle(100);
        }
        if (call.getVisibility() != View.VISIBLE) {
            throw new AssertionError("the ride to " + place + " was not priced");
        }
    }

    /** The place search open on a screen (GoWhereDialog): the user types the place and taps the first place found. */
    public static void searchAndPick(FragmentActivity screen, String place) throws Exception {
        GoWhereDialog where = placeSearch(screen);
        ((EditText) where.getDialog().findViewById(R.id.et_where)).setText(place);
        // the dialog shows a spinner until the places found replace the ones picked before
        View searching = where.getDialog().findViewById(R.id.ll_searching);
        for (int t = 0; t < 50 && searching.getVisibility() == View.VISIBLE; t++) {
            settle(100);
        }
        tap(item(where.getDialog().findViewById(R.id.rv_address), 0));
    }

    /** The place search (GoWhereDialog) open on a screen. */
    public static GoWhereDialog placeSearch(FragmentActivity screen) {
        GoWhereDialog where = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoWhereDialog && ((GoWhereDialog) f).getDialog() != null && ((GoWhereDialog) f).getDialog().isShowing()) {
                where = (GoWhereDialog) f;
            }
        }
        if (where == null) {
            throw new AssertionError("no place search open");
        }
        return where;
    }

    /** Row i of a list, laid out as on the screen (a list in a dialog or off the visible area is laid out here). */
    public static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(i);
        if (row == null) {
            throw new AssertionError("the list has no row " + i);
        }
        return row;
    }

    /**
     * A ride the stand-in's driver has taken: the logged-in user picks the place as destination on the home screen and
     * calls a special car now, the app sends the order over STOMP, the stand-in's nearest free car of that type accepts
     * it (2002) and the app opens the waiting screen, which is returned. The order's number is
     * Backend.state().lastOrderNo(cell).
     */
    public static WaitingDriverDetailActivity rideAccepted(NewMainActivity home, String cell, String place) throws Exception {
        pickDestination(home, R.id.tv_destination_address, place);
        String before = Backend.state().lastOrderNo(cell);
        tap(home.findViewById(R.id.btn_verify_call));
        waitFor(AssignDriverActivity.class, 3000);
        String orderNo = before;
        for (int t = 0; t < 50 && (orderNo == null || orderNo.equals(before)); t++) {
            settle(100);
            orderNo = Backend.state().lastOrderNo(cell);
        }
        Backend.state().acceptOrder(orderNo);
        return waitFor(WaitingDriverDetailActivity.class, 5000);
    }

    /**
     * A new account (cell, password) on the backend; the user starts the app, logs in from the home screen and the app
     * connects its live order events (STOMP). Returns the home screen.
     */
    public static NewMainActivity loggedIn(String cell, String password) throws Exception {
        Backend.state().addUser(cell, password);
        launch();
        NewMainActivity home = waitFor(NewMainActivity.class, 5000);
        logIn(home, cell, password);
        String queue = "/queue/" + Backend.state().userIdOf(cell);
        for (int t = 0; t < 50 && !Backend.state().isSubscribed(cell, queue); t++) {
            settle(100);
        }
        if (!Backend.state().isSubscribed(cell, queue)) {
            throw new AssertionError("the app did not subscribe to " + queue);
        }
        return home;
    }

    /** Lets time pass until the condition holds (the backend answers on its own threads), ms at most. */
    public static void until(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the condition did not hold within " + ms + " ms");
        }
    }

    /** What a screen holds in a field it shows nowhere else (a marker it moves on its map, a line it draws). */
    public static Object field(Object screen, String name) {
        try {
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity a screen started for a result has finished: the system hands its result to that screen. */
    public static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle(100);
    }

    /** The dialog fragment showing on a screen (a picker, a wheel dialog). */
    public static DialogFragment dialog(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog open");
    }

    /** The user turns a wheel up by rows with a slow finger, so that it stops at the row it was moved to. */
    public static void turn(WheelPicker wheel, int rows) throws InterruptedException {
        touchable(wheel);
        if (rows == 0) {
            return;
        }
        float step = 4 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        for (int i = 1; i <= rows * 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 10, 500 - i * step, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + rows * 1000 + 100, MotionEvent.ACTION_UP, 10, 500 - rows * 10 * step, 0));
        settle(500);
    }
}

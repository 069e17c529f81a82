/*
 * Robolectric tests that log a fresh account in on the home screen, log it out by one of two menu
 * paths, and check both sides of the logout. The helper loggedIn registers the account in
 * Backend.state(), launches the app, logs in, runs the app's services and confirms that the push
 * alias and the need-topic subscription exist. assertLoggedOut then checks that the backend token
 * and the stored push alias are both gone. The drawer test goes on to log a second account in on
 * the login screen that opened and book a ride with it.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** Log out from the home drawer and from Settings. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void fromTheDrawer() throws Exception {
        NewMainActivity home = loggedIn("13512340002");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_exit_login));
        // The logout first asks for confirmation; tapping the dialog's confirm button is what
        // carries it out.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        LoginActivity login = AppRun.waitFor(LoginActivity.class, 1500);
        // Services are run once more so that work they perform is done before the logout checks,
        // as in loggedIn.
        AppRun.runServices();
        assertLoggedOut("13512340002");
        // another account logs in on the login screen that opened, and books a ride that reaches its driver
        Backend.state().addUser("13512340006", "pw1234");
        AppRun.logIn(login, "13512340006", "pw1234");
        // The ride step needs the second account's per-user queue subscription, so the test polls
        // for it for up to 5 s instead of settling for a fixed time.
        AppRun.until(() -> Backend.state().isSubscribed("13512340006", "/queue/" + Backend.state().userIdOf("13512340006")), 5000);
        AppRun.rideAccepted(home, "13512340006", "世界之窗");
    }

    @Test
    public void fromSettings() throws Exception {
        NewMainActivity home = loggedIn("13512340003");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_setting));
        SettingActivity setting = AppRun.waitFor(SettingActivity.class, 1000);
        AppRun.tap(setting.findViewById(R.id.tv_exit));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        // From Settings the settings screen finishes itself and the home activity gets a new
        // intent that leads to login, so the steps are awaited in that order.
        assertTrue(setting.isFinishing());
        AppRun.waitForNewIntent(home, 1000);
        AppRun.waitFor(LoginActivity.class, 1000);
        AppRun.settle(1000);
        assertLoggedOut("13512340003");
        // Unlike the drawer path, this path also checks that the need-topic subscription was
        // dropped.
        assertFalse(Backend.state().isSubscribed("13512340003", "/topic/need." + Backend.state().userIdOf("13512340003")));
    }

    private static NewMainActivity loggedIn(String cell) throws Exception {
        Backend.state().addUser(cell, "pw1234");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.logIn(home, cell, "pw1234");
        AppRun.runServices();
        AppRun.settle(1500);
        assertTrue(Backend.state().isSubscribed(cell, "/topic/need." + Backend.state().userIdOf(cell)));
        // The push alias is the user id as text; a null alias is what assertLoggedOut takes as a
        // cleared device session.
        assertEquals(String.valueOf(Backend.state().userIdOf(cell)), alias());
        return home;
    }

    private static void assertLoggedOut(String cell) {
        assertNull(Backend.state().tokenOf(cell));
        assertNull(alias());
    }

    private static String alias() {
        // Returns null when the jpush_stub preferences hold no alias key.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getString("alias", null);
    }
}

/*
 * Checks that a token rejected by the backend logs the app out. After a normal login, the backend
 * is told the account logged in elsewhere. Opening the wallet then makes a request with the old
 * token. The home screen must receive a new intent, a re-login toast must have been shown, the
 * stored loginStatus flag must be false, and the login screen must open.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** An answer that the token is invalid logs the app out (the renewal of an expired login: UserActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void aTokenInvalidAnswerSendsHomeToTheLoggedOutState() throws Exception {
        NewMainActivity home = loggedIn("13512340004");
        Backend.state().loginElsewhere("13512340004");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_roll));
        AppRun.waitFor(CardSelectActivity.class, 1000);
        AppRun.waitForNewIntent(home, 2000);
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertFalse(SPUtils.getInstance().getBoolean("loginStatus", false));
        AppRun.waitFor(LoginActivity.class, 1000);
    }

    /**
     * Adds the cell with a fixed password to the backend before launching, so the login that
     * follows can succeed.
     */
    private static NewMainActivity loggedIn(String cell) throws Exception {
        Backend.state().addUser(cell, "pw1234");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.logIn(home, cell, "pw1234");
        return home;
    }
}

/*
 * Robolectric tests of the password, SMS-code and WeChat login routes from the home screen, and of
 * the login form's error messages. Each test starts from home(), which launches the app and waits
 * up to 4 s for NewMainActivity; openLogin taps the user-center icon to reach LoginActivity.
 * Success is read back from the home screen's name views, and for password login also from the
 * push alias and the need-topic subscription. Failures are read through remind from one text view
 * that shows both the app's own input checks and the server's refusals.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** Log in from the home screen by password, SMS code or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void passwordLoginShowsTheUserAndStartsStompAndThePushAlias() throws Exception {
        NewMainActivity home = home();
        AppRun.logIn(home, "13800138000", "abc123");
        assertEquals("张伟", name(home));
        // The alias and the subscription come from the app's services, so these are run and given
        // 2 s before the checks.
        AppRun.runServices();
        AppRun.settle(2000);
        long uid = Backend.state().userIdOf("13800138000");
        assertEquals(String.valueOf(uid), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(Backend.state().isSubscribed("13800138000", "/topic/need." + uid));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        NewMainActivity home = home();
        LoginActivity login = openLogin(home);
        ((EditText) login.findViewById(R.id.et_cell)).setText("13900139000");
        AppRun.tap(login.findViewById(R.id.btn_get_verify_code));
        AppRun.settle(1000);
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(Backend.state().lastSmsCode("13900139000"));
        AppRun.tap(login.findViewById(R.id.btn_login));
        AppRun.settle(2000);
        assertTrue(login.isFinishing());
        assertEquals("李娜", name(home));
    }

    @Test
    public void weChatLogin() throws Exception {
        NewMainActivity home = home();
        // weChatLogIn returns the login screen, which must be finishing once the WeChat account is
        // accepted.
        assertTrue(AppRun.weChatLogIn(home, "oWx3f0a9c1d2e7b6", "微信用户").isFinishing());
        // the new account has only WeChat's nickname: the drawer's full name stays empty, its short name shows it
        assertEquals("微信用户", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void aBadPhoneIsStoppedByTheAppAWrongPasswordByTheServer() throws Exception {
        LoginActivity login = openLogin(home());
        ((EditText) login.findViewById(R.id.et_cell)).setText("12800138000");
        AppRun.tap(login.findViewById(R.id.btn_get_verify_code));
        AppRun.settle(500);
        assertEquals("请输入正确的手机号", remind(login));
        // A malformed number is rejected before any request: no SMS is recorded for it.
        assertTrue(Backend.state().smsTo("12800138000").isEmpty());
        ((EditText) login.findViewById(R.id.et_cell)).setText("");
        ((TabLayout) login.findViewById(R.id.tl)).getTabAt(1).select();
        AppRun.tap(login.findViewById(R.id.btn_login));
        assertEquals("手机号不能为空!", remind(login));
        ((EditText) login.findViewById(R.id.et_cell)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_password_code)).setText("wrong1");
        AppRun.tap(login.findViewById(R.id.btn_login));
        AppRun.settle(1500);
        // The wrong password reaches the server; its refusal shows in the same reminder view and
        // the login screen stays open.
        assertEquals("账号或密码错误", remind(login));
        assertFalse(login.isFinishing());
    }

    private static NewMainActivity home() throws Exception {
        AppRun.launch();
        return AppRun.waitFor(NewMainActivity.class, 4000);
    }

    private static LoginActivity openLogin(NewMainActivity home) throws Exception {
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        return AppRun.waitFor(LoginActivity.class, 2000);
    }

    private static String name(NewMainActivity home) {
        return ((TextView) home.findViewById(R.id.tv_name)).getText().toString();
    }

    private static String remind(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.tv_cell_verify)).getText().toString();
    }
}

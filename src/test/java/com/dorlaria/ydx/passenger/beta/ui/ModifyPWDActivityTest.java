/*
 * Robolectric test that logs an account in, changes its password through Settings with an SMS
 * code, logs out from the same Settings screen, and tries both passwords on the login screen. The
 * SettingActivity reference taken before ModifyPWDActivity opens is reused after that screen
 * finishes, so the steps have to run in this order. Backend.state() supplies the account and the
 * last SMS code sent to it.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** Change the password in Settings; then the new one logs in and the old one doesn't. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPWDActivityTest {

    @Test
    public void changesThePasswordBySmsCode() throws Exception {
        Backend.state().addUser("13512340001", "oldpw1");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.logIn(home, "13512340001", "oldpw1");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_setting));
        SettingActivity setting = AppRun.waitFor(SettingActivity.class, 1000);
        AppRun.tap(setting.findViewById(R.id.l_pwd));
        ModifyPWDActivity modify = AppRun.waitFor(ModifyPWDActivity.class, 1000);
        // The change screen opens with the logged-in number already filled in.
        assertEquals("13512340001", ((EditText) modify.findViewById(R.id.et_cell)).getText().toString());
        AppRun.tap(modify.findViewById(R.id.btn_get_code));
        AppRun.settle(1000);
        ((EditText) modify.findViewById(R.id.et_vcode)).setText(Backend.state().lastSmsCode("13512340001"));
        ((EditText) modify.findViewById(R.id.et_pwd)).setText("newpw2");
        AppRun.tap(modify.findViewById(R.id.btn_submit));
        AppRun.settle(1000);
        // A finishing screen shows that the code and the new password were accepted.
        assertTrue(modify.isFinishing());

        // log out in Settings, then log in again: the old password is refused, the new one works
        AppRun.tap(setting.findViewById(R.id.tv_exit));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        // Logging out from Settings hands a new intent to the home activity, which leads to
        // LoginActivity.
        AppRun.waitForNewIntent(home, 1000);
        LoginActivity login = AppRun.waitFor(LoginActivity.class, 1000);
        Thread.sleep(1000); // a person takes a moment before typing (the app ignores a tap within 1 s of opening it)
        ((TabLayout) login.findViewById(R.id.tl)).getTabAt(1).select();
        ((EditText) login.findViewById(R.id.et_cell)).setText("13512340001");
        ((EditText) login.findViewById(R.id.et_password_code)).setText("oldpw1");
        AppRun.tap(login.findViewById(R.id.btn_login));
        AppRun.settle(1000);
        // The old password is refused by the server and shown in the reminder view; the screen
        // stays open for the second attempt.
        assertEquals("账号或密码错误", ((TextView) login.findViewById(R.id.tv_cell_verify)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password_code)).setText("newpw2");
        AppRun.tap(login.findViewById(R.id.btn_login));
        AppRun.settle(1000);
        assertTrue(login.isFinishing());
    }
}

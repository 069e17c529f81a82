/*
 * Walks the registration path from home through login to the register screen and requests an SMS
 * code. It reads that code back from the backend state and submits it with the agreement box
 * ticked. Success means both the register and login screens finish, the backend holds a token for
 * the number, and the user record stores the same cell.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** Register from the login screen's link with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithTheSmsCodeAndIsLoggedIn() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        LoginActivity login = AppRun.waitFor(LoginActivity.class, 2000);
        AppRun.tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = AppRun.waitFor(RegisterActivity.class, 1000);
        ((EditText) register.findViewById(R.id.et_cell)).setText("13712345678");
        AppRun.tap(register.findViewById(R.id.btn_get_verify_code));
        // The settle gives the code request time to reach the backend, so lastSmsCode has a code
        // to return for this number.
        AppRun.settle(1500);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(Backend.state().lastSmsCode("13712345678"));
        AppRun.tap(register.findViewById(R.id.cb_agree));
        AppRun.tap(register.findViewById(R.id.btn_login));
        AppRun.settle(2000);
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertNotNull(Backend.state().tokenOf("13712345678"));
        assertEquals("13712345678", UserInfoDao.getUserInfoCell());
    }
}

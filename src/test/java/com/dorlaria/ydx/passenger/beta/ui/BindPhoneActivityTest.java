package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** An account from a WeChat login has no phone; ordering asks to bind one by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    @Test
    public void aNewPhoneIsBoundAndTheRideCalledRightAfterGoesOut() throws Exception {
        NewMainActivity home = bindAfterWeChatLogIn("oWx5d1e8a3c7b260", "13611113333");
        assertEquals("13611113333", UserInfoDao.getUserInfoCell());
        // the account stays the same, so STOMP stays connected and the ride called at once is dispatched
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13611113333") != null, 5000);
    }

    @Test
    public void bindingAPhoneWithAnAccountSwitchesToIt() throws Exception {
        Backend.state().addUser("13611112222", "pw1234");
        NewMainActivity home = bindAfterWeChatLogIn("oWx7c2b9e04a1f35", "13611112222");
        AppRun.settle(1500);
        assertEquals("13611112222", UserInfoDao.getUserInfoCell());
        assertEquals(Backend.state().userIdOf("13611112222"), UserInfoDao.getUserInfoUserId());

        // the ride now goes out as that account and reaches its driver
        AppRun.until(() -> Backend.state().isSubscribed("13611112222", "/queue/" + Backend.state().userIdOf("13611112222")), 5000);
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13611112222") != null, 5000);
        Backend.state().acceptOrder(Backend.state().lastOrderNo("13611112222"));
        AppRun.waitFor(WaitingDriverDetailActivity.class, 5000);
    }

    /** A WeChat login picks a destination and calls a car; the app asks for a phone, which is bound by SMS code. */
    private static NewMainActivity bindAfterWeChatLogIn(String openId, String cell) throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 4000);
        AppRun.weChatLogIn(home, openId, "小明");
        AppRun.tap(home.findViewById(R.id.tv_destination_address));
        View where = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoWhereDialog) where = f.getView();
        }
        ((EditText) where.findViewById(R.id.et_where)).setText("世界之窗");
        AppRun.settle(1000);
        AppRun.tap(((RecyclerView) where.findViewById(R.id.rv_address)).getChildAt(0));
        AppRun.settle(2000);
        AppRun.tap(home.findViewById(R.id.btn_verify_call));

        BindPhoneActivity bind = AppRun.waitFor(BindPhoneActivity.class, 1000);
        ((EditText) bind.findViewById(R.id.et_cell)).setText(cell);
        AppRun.tap(bind.findViewById(R.id.btn_get_verify_code));
        AppRun.settle(1000);
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(Backend.state().lastSmsCode(cell));
        AppRun.tap(bind.findViewById(R.id.btn_login));
        AppRun.settle(1500);
        AppRun.returnResult(home, bind);
        return home;
    }
}

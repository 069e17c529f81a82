/*
 * Sets up a fresh account with a known wallet balance, logs in through the app and opens the
 * wallet from the user centre. It then claims two vouchers: first a gift QR code from the backend,
 * typed into the scanner screen, and then a redemption code on the redeem screen after an invalid
 * code has been refused. The voucher count and the type shown in each claim dialog are checked
 * along the way.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.zxing.app.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** The wallet shows balance and vouchers; a scanned gift code and a typed code each claim a voucher. */
@RunWith(RobolectricTestRunner.class)
public class CardSelectActivityTest {

    @Test
    public void showsTheWalletAndClaimsVouchersByQrCodeAndByRedemptionCode() throws Exception {
        State backend = Backend.state();
        backend.addUser("13700000028", "abc123");
        // The balance of 88.5 must show as "88.50元", with two decimals.
        backend.setWalletBalance("13700000028", 88.5);
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.logIn(home, "13700000028", "abc123");

        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_roll));
        CardSelectActivity wallet = AppRun.waitFor(CardSelectActivity.class, 2000);
        // The wallet loads its data asynchronously, so the test polls until the voucher count and
        // the balance have both arrived.
        AppRun.until(() -> "2 张".equals(text(wallet, R.id.tv_card_show)) && "88.50元".equals(text(wallet, R.id.tv_balance)), 5000);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.banner).getVisibility());

        // a dispatcher shows a gift QR code; the user scans it
        String qr = backend.voucherGiftQr(501, 1);
        AppRun.tap(wallet.findViewById(R.id.iv_sao_mao));
        CaptureActivity scanner = AppRun.waitFor(CaptureActivity.class, 2000);
        ((EditText) scanner.findViewById(R.id.et_scan_result)).setText(qr);
        AppRun.tap(scanner.findViewById(R.id.btn_scan_confirm));
        // The scan result reaches the wallet only when it is handed back here; only after that
        // does the claim dialog appear.
        AppRun.returnResult(wallet, scanner);
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof ShowCardDialog, 5000);
        // The count goes from 2 to 3, one more voucher for the scanned gift.
        assertEquals("3 张", text(wallet, R.id.tv_card_show));
        assertEquals("服务点赠券", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_type)).getText().toString());
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        AppRun.waitFor(NewMainActivity.class, 1000);

        AppRun.tap(wallet.findViewById(R.id.tv_change));
        TakeCardActivity redeem = AppRun.waitFor(TakeCardActivity.class, 2000);
        ((EditText) redeem.findViewById(R.id.et_code)).setText("NOSUCHCODE");
        AppRun.tap(redeem.findViewById(R.id.btn_take));
        AppRun.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((EditText) redeem.findViewById(R.id.et_code)).setText("welcome10");
        AppRun.tap(redeem.findViewById(R.id.btn_take));
        // The null check runs first because the latest dialog may not yet be the claim dialog, and
        // other dialogs have no tv_type.
        AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_type) != null
                && "兑换专享".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_type)).getText().toString()), 5000);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

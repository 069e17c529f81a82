/*
 * Checks paying for an arrived trip through the trip screen's pay dialog. Each test books a ride
 * and drives it to arrival in the backend, then logs in so the home screen opens the unpaid trip.
 * Then it picks a voucher from the voucher screen, whose result is handed back to the trip. In the
 * first test Alipay, WeChat and the wallet each fail with their own toast and the order stays
 * status 5. It completes only after billing reports it paid and the activity is paused and
 * resumed. In the second, a voucher covering the fare brings the amount to 0.00, and confirming
 * settles the order without paying.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dialog.PayDialogNew;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Billing;
import standin.backend.State;

/** Paying for an arrived trip, with a voucher, by Alipay, WeChat or the wallet, or by the voucher alone. */
@RunWith(RobolectricTestRunner.class)
public class OrderJourneyDetailActivityPayTest {

    @Test
    public void aVoucherLowersTheFareBillingLeavesItUnpaidUntilPaid() throws Exception {
        // Registering a package under the WeChat name makes the app treat WeChat as installed, so
        // the WeChat path reaches the launch step and fails there.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        State backend = Backend.state();
        backend.addUser("13700000030", "abc123");
        // A balance of 500 lets the wallet path get as far as the payment attempt.
        backend.setWalletBalance("13700000030", 500);
        String ride = arrivedRide(backend, "13700000030");
        OrderJourneyDetailActivity trip = openTrip("13700000030");
        String fare = amount(trip);

        chooseVoucher(trip, 0);
        // The voucher in row 0 takes 10 off: a fare shown as "35.00" must become "25.00".
        // String.format uses the default locale, so the expected text depends on its decimal
        // separator.
        assertEquals(String.format("%.2f", Double.parseDouble(fare) - 10), amount(trip));
        pay(trip, R.id.rl_ali_pay);
        AppRun.until(() -> "支付宝支付未完成，订单仍未支付".equals(ShadowToast.getTextOfLatestToast()), 5000);
        pay(trip, R.id.rl_weixin_pay);
        AppRun.until(() -> "微信支付调起失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        pay(trip, R.id.rl_walllet_pay);
        AppRun.until(() -> "钱包支付未完成，订单仍未支付".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the three failures the order must still be status 5, and the pay dialog must stay
        // up.
        AppRun.settle(1000);
        assertEquals(5, backend.orderStatus(ride));
        assertEquals(View.VISIBLE, payDialog(trip).getView().getVisibility());

        // the payment goes through in the payment app; the user comes back to the trip
        Billing.paid(ride, 4);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(trip);
        device.callActivityOnResume(trip);
        // The pay dialog must go away and the title must show the finished order.
        AppRun.until(() -> payDialog(trip) == null && "订单已完成".equals(((TextView) trip.findViewById(R.id.tv_title)).getText().toString()), 5000);
    }

    @Test
    public void aVoucherThatCoversTheFareSettlesTheOrderWithoutPaying() throws Exception {
        State backend = Backend.state();
        backend.addUser("13700000031", "abc123");
        backend.giveVouchers("13700000031", "gift:2", System.currentTimeMillis());
        String ride = arrivedRide(backend, "13700000031");
        OrderJourneyDetailActivity trip = openTrip("13700000031");

        // The voucher in row 2 covers the whole fare, so the amount reads 0.00.
        chooseVoucher(trip, 2);
        assertEquals("0.00", amount(trip));
        // Confirming with any method settles the order: the dialog closes and the status becomes
        // 7.
        pay(trip, R.id.rl_ali_pay);
        AppRun.until(() -> payDialog(trip) == null, 5000);
        assertEquals(7, backend.orderStatus(ride));
    }

    /**
     * Takes a new ride through accept, start and arrive, so it is unpaid when the app sees it.
     */
    private static String arrivedRide(State backend, String cell) {
        String ride = backend.bookRide(cell, "深圳市民中心", "世界之窗");
        backend.acceptOrder(ride);
        backend.startTrip(ride);
        backend.arrive(ride);
        return ride;
    }

    /** Logged in, the home screen opens the unpaid trip, and its pay dialog shows. */
    private static OrderJourneyDetailActivity openTrip(String cell) throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.logIn(home, cell, "abc123");
        OrderJourneyDetailActivity trip = AppRun.waitFor(OrderJourneyDetailActivity.class, 20000);
        AppRun.until(() -> payDialog(trip) != null, 5000);
        return trip;
    }

    /**
     * The row must be laid out before it is tapped, hence the wait on the child count.
     * returnResult then hands the voucher screen's result to the trip, which updates the amount.
     */
    private static void chooseVoucher(OrderJourneyDetailActivity trip, int row) throws Exception {
        AppRun.tap(payDialog(trip).getView().findViewById(R.id.rl_card));
        CardUsedRuleActivity vouchers = AppRun.waitFor(CardUsedRuleActivity.class, 2000);
        RecyclerView rows = vouchers.findViewById(R.id.rv_orders);
        AppRun.until(() -> rows.getChildCount() > row, 5000);
        AppRun.tap(rows.getChildAt(row));
        AppRun.returnResult(trip, vouchers);
    }

    /** The user picks a way to pay, confirms, and confirms the amount. */
    private static void pay(OrderJourneyDetailActivity trip, int way) throws Exception {
        AppRun.tap(payDialog(trip).getView().findViewById(way));
        AppRun.tap(payDialog(trip).getView().findViewById(R.id.btn_verify));
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure) != null, 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
    }

    /**
     * The amount is read as the dialog shows it, as text.
     */
    private static String amount(OrderJourneyDetailActivity trip) {
        return ((TextView) payDialog(trip).getView().findViewById(R.id.tv_driver_spend)).getText().toString();
    }

    /**
     * Returns null when no pay dialog is added, which the until conditions use to tell it has
     * closed.
     */
    private static PayDialogNew<?> payDialog(OrderJourneyDetailActivity trip) {
        for (Fragment f : trip.getSupportFragmentManager().getFragments()) {
            if (f instanceof PayDialogNew && f.isAdded()) {
                return (PayDialogNew<?>) f;
            }
        }
        return null;
    }
}

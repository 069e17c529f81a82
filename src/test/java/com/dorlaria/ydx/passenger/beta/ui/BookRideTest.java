/*
 * Drives the home screen the way a logged-in passenger would and checks each booking path against
 * the backend's recorded state. Each test logs in a different account, so each reads back only its
 * own latest order through Backend.state(). An immediate call goes through AssignDriverActivity,
 * and the test then waits until the backend has an order number. A scheduled call opens
 * WaitingDriverDetailActivity directly. scheduleTomorrowAt10 and text are package-visible so the
 * charter and fare tests in this package reuse them.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.backend.Backend;

/** Book a special car or a taxi, now or scheduled. */
@RunWith(RobolectricTestRunner.class)
public class BookRideTest {

    @Test
    public void callsASpecialCarNowAtTheEstimateOfItsType() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000501", "abc123");
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");

        RecyclerView wheel = home.findViewById(R.id.wl_vehicles);
        // The special-car wheel has four vehicle types; the last one, index 3, is priced per
        // kilometre rather than by an estimate.
        assertEquals(4, wheel.getAdapter().getItemCount());
        // 经济型: 12 元 including 3 km, then 2.5 元 a km (fare_rules.tsv), so the distance shows in the fare
        View economy = AppRun.item(wheel, 0);
        assertEquals("经济型", text(economy, R.id.tv_car));
        Matcher price = Pattern.compile("约([0-9.]+)元").matcher(text(economy, R.id.tv_price));
        Matcher km = Pattern.compile("约(\\d+)公里").matcher(text(economy, R.id.tv_show));
        assertTrue(price.find() && km.find());
        // The shown kilometres are a whole number, so the real distance may be up to half a km
        // less; subtracting 0.5 keeps the lower bound under the true fare. For example, a shown 10
        // km gives 12 + 2.5 × (10 − 0.5 − 3) = 28.25, and the shown price must be at least that.
        assertTrue(Double.parseDouble(price.group(1)) >= 12 + 2.5 * (Integer.parseInt(km.group(1)) - 0.5 - 3));
        assertEquals("6.00元/公里", text(AppRun.item(wheel, 3), R.id.tv_price));

        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AssignDriverActivity dispatch = AppRun.waitFor(AssignDriverActivity.class, 3000);
        // The dispatch screen's title is read from its decor view, because the view belongs to
        // that activity's window rather than the home screen's.
        assertEquals("自动派单中...", text(dispatch.getWindow().getDecorView(), R.id.tv_title));
        AppRun.until(() -> Backend.state().lastOrderNo("13800000501") != null, 5000);
        String orderNo = Backend.state().lastOrderNo("13800000501");
        // Status 1 is read right after the order first appears, before any driver has accepted it.
        assertEquals(1, Backend.state().orderStatus(orderNo));
        // The latest dialog shown during dispatch must still be open at this point.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callsATaxiMetered() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000502", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_chartered_taxi));
        AppRun.pickDestination(home, R.id.tv_taxi_destination_address, "世界之窗");
        RecyclerView wheel = home.findViewById(R.id.wl_vehicles);
        assertEquals(1, wheel.getAdapter().getItemCount());
        assertEquals("打表计价", text(AppRun.item(wheel, 0), R.id.tv_price));

        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13800000502") != null, 5000);
        String orderNo = Backend.state().lastOrderNo("13800000502");
        assertEquals(1, Backend.state().orderStatus(orderNo));
        // a taxi takes it (drivers.tsv column 9: vehicle type 9): the order was sent with the taxi's type
        int driver = Backend.state().acceptOrder(orderNo);
        // driverHeld returns a driver's columns as an array, so index 9 is the column named in the
        // comment above.
        assertEquals("9", AssignDriverActivityTest.driverHeld(0, String.valueOf(driver))[9]);
        AppRun.waitFor(WaitingDriverDetailActivity.class, 5000);
    }

    @Test
    public void schedulesARideForTomorrowAndOpensTheWaitingScreen() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000503", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_appointment));
        AppRun.tap(home.findViewById(R.id.tv_destination_address));
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        scheduleTomorrowAt10(home);
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        WaitingDriverDetailActivity waiting = AppRun.waitFor(WaitingDriverDetailActivity.class, 3000);
        // A scheduled order skips the dispatch screen: the waiting screen opens at once with the
        // success flag set and the new order's data attached.
        assertTrue(waiting.getIntent().getBooleanExtra("isSucess", false));
        String orderNo = Backend.state().lastOrderNo("13800000503");
        assertEquals(orderNo, ((DriverAcceptOrder.Data) waiting.getIntent().getSerializableExtra("DriverAccept")).getOrderNo());
        assertEquals(1, Backend.state().orderStatus(orderNo));
    }

    @Test
    public void theDestinationSearchOffersPlacesPickedBeforeAndTheHomeAddress() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000504", "abc123");
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        AppRun.tap(home.findViewById(R.id.img_back));

        AppRun.tap(home.findViewById(R.id.tv_destination_address));
        View searched = AppRun.placeSearch(home).getDialog().getWindow().getDecorView();
        boolean pickedBefore = false;
        // The search dialog's list is read through its adapter's data, not its views, so items
        // scrolled off screen are counted too.
        for (Object place : ((BaseQuickAdapter<?, ?>) ((RecyclerView) searched.findViewById(R.id.rv_address)).getAdapter()).getData()) {
            // The flag is OR-ed across the whole list, so the place only has to appear somewhere
            // in it.
            pickedBefore |= "世界之窗".equals(((PoiItem) place).getTitle());
        }
        assertTrue(pickedBefore);
        // no home address yet: the shortcut leads to the saved addresses, where the user sets one
        AppRun.tap(searched.findViewById(R.id.ll_home));
        UsuallyAddressActivity addresses = AppRun.waitFor(UsuallyAddressActivity.class, 2000);
        AppRun.tap(AppRun.item(addresses.findViewById(R.id.rv_address), 0).findViewById(R.id.ll_address));
        AppRun.searchAndPick(addresses, "深圳北站");
        AppRun.tap(addresses.findViewById(R.id.tv_more_service));
        AppRun.tap(searched.findViewById(R.id.tv_cancel));

        AppRun.tap(home.findViewById(R.id.tv_destination_address));
        AppRun.tap(AppRun.placeSearch(home).getDialog().findViewById(R.id.ll_home));
        AppRun.settle(2000);
        // endsWith is used because the destination text may carry more text before the place name.
        assertTrue(text(home.getWindow().getDecorView(), R.id.tv_destination_address).endsWith("深圳北站"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_verify_call).getVisibility());
    }

    /** In "预约" mode the user opens the time picker, turns it to tomorrow 10:00 and confirms. */
    static void scheduleTomorrowAt10(NewMainActivity home) throws Exception {
        AppRun.tap(home.findViewById(R.id.ll_appointment_time));
        // the picker, whatever else the home screen has shown meanwhile
        Dialog picker = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Only a dialog that is still showing and holds the options1 wheel counts. When
            // several match, the last one in the shown list wins.
            if (shown.isShowing() && shown.findViewById(R.id.options1) != null) picker = shown;
        }
        ((WheelView) picker.findViewById(R.id.options1)).scrollToPos(1);
        ((WheelView) picker.findViewById(R.id.options2)).scrollToPos(10);
        AppRun.tap(picker.findViewById(R.id.tv_verify));
        // Only the time ending "10时0分" is checked here. The date this picker sets is checked
        // against the backend in HourlyCharteredCarActivityTest.halfADayBookedAheadIsScheduled.
        assertTrue(text(home.getWindow().getDecorView(), R.id.tv_appointment_time).endsWith("10时0分"));
    }

    static String text(View parent, int id) {
        // The view with this id must be a TextView under the given parent, or the cast or lookup
        // throws. CaculatPriceActivityTest and HourlyCharteredCarActivityTest rely on this helper
        // too.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

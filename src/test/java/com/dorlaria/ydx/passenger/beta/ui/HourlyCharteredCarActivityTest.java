/*
 * Runs the chartered-car flows from the home screen, which open HourlyCharteredCarActivity for a
 * full day, by the hour or for half a day. The test checks the package each vehicle row shows and
 * the fare screen opened from the per-km row. It also checks the order the backend records when a
 * car is called: either dispatched at once or scheduled for the next day at 10:00. assertPackage
 * reads one wheel row's type, package price and what the package includes.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import standin.backend.Backend;

/** A chartered car by the hour, for half a day or for a full day. */
@RunWith(RobolectricTestRunner.class)
public class HourlyCharteredCarActivityTest {

    @Test
    public void byTheHourThePackagesShowTheRuleLinkOpensTheFaresAndACallDispatchesNow() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000621", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_chartered_car));
        // Choosing chartered car and then full day opens the charter screen directly, with no
        // destination.
        AppRun.tap(home.findViewById(R.id.rb_one_day));
        HourlyCharteredCarActivity day = AppRun.waitFor(HourlyCharteredCarActivity.class, 2000);
        AppRun.settle(500);
        assertEquals("全日包租", BookRideTest.text(day.getWindow().getDecorView(), R.id.tv_have_car_select));
        // charter_rules.tsv: a full day of 经济型 is 580 元 including 8 hours and 120 km
        assertPackage(day, 0, "经济型", "套餐价580.00元", "(含8小时/120公里)");
        // Going back to the home screen lets the same test open the charter screen again in
        // by-the-hour mode.
        AppRun.back(home);

        AppRun.tap(home.findViewById(R.id.rb_hour));
        HourlyCharteredCarActivity hours = AppRun.waitFor(HourlyCharteredCarActivity.class, 2000);
        AppRun.settle(500);
        assertPackage(hours, 0, "经济型", "套餐价150.00元", "(含2小时/30公里)");
        ((TabLayout) hours.findViewById(R.id.tl)).getTabAt(1).select();
        AppRun.settle(500);
        assertPackage(hours, 0, "经济型", "套餐价210.00元", "(含3小时/45公里)");
        RecyclerView wheel = hours.findViewById(R.id.wl_vehicles);
        // By charter, 豪华型 costs 8.00 元 a km, against 6.00 元 for an immediate ride in BookRideTest.
        assertEquals("8.00元/公里", BookRideTest.text(AppRun.item(wheel, 3), R.id.tv_price));

        // 豪华型 goes by the km: its rule link opens the fare screen
        AppRun.tap(AppRun.item(wheel, 3).findViewById(R.id.ll_choice));
        CaculatPriceActivity fares = AppRun.waitFor(CaculatPriceActivity.class, 2000);
        AppRun.settle(500);
        assertEquals("包车车费预估", BookRideTest.text(fares.getWindow().getDecorView(), R.id.tv_title));
        // These are the extras the fare screen was opened with: vehicle id "8" and order type 11.
        // The order booked below records the same type 11.
        assertEquals("8", fares.getIntent().getStringExtra("vehicleId"));
        assertEquals(11, fares.getIntent().getIntExtra("orderType", 0));
        AppRun.back(hours);

        AppRun.tap(hours.findViewById(R.id.btn_call_car));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13800000621") != null, 5000);
        JsonObject order = Backend.state().orderDetail(Backend.state().lastOrderNo("13800000621"));
        JsonObject leg = order.getAsJsonArray("journeyList").get(0).getAsJsonObject();
        assertEquals(11, leg.getAsJsonObject("orderType").get("orderTypeNo").getAsInt());
        // A waiting time of 180 is 3 × 60, in line with the 3-hour package; the price of 210 is
        // that package's price.
        assertEquals(180, leg.get("waitingTime").getAsInt());
        assertEquals(210, order.get("orderPrice").getAsDouble(), 0.001);
    }

    @Test
    public void halfADayBookedAheadIsScheduled() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000622", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_chartered_car));
        // The time is set in appointment mode before half day is chosen, so the charter screen
        // inherits the scheduled time.
        AppRun.tap(home.findViewById(R.id.rb_appointment));
        BookRideTest.scheduleTomorrowAt10(home);
        AppRun.tap(home.findViewById(R.id.rb_half_day));
        HourlyCharteredCarActivity halfDay = AppRun.waitFor(HourlyCharteredCarActivity.class, 2000);
        AppRun.settle(500);
        assertEquals("半日包租", BookRideTest.text(halfDay.getWindow().getDecorView(), R.id.tv_have_car_select));
        // Row 1 is 舒适型, whose half-day package is 400 元 for 4 hours and 60 km.
        assertPackage(halfDay, 1, "舒适型", "套餐价400.00元", "(含4小时/60公里)");

        AppRun.tap(halfDay.findViewById(R.id.btn_call_car));
        // A scheduled call skips dispatch, just as in
        // BookRideTest.schedulesARideForTomorrowAndOpensTheWaitingScreen.
        WaitingDriverDetailActivity waiting = AppRun.waitFor(WaitingDriverDetailActivity.class, 3000);
        assertTrue(waiting.getIntent().getBooleanExtra("isSucess", false));
        String orderNo = ((DriverAcceptOrder.Data) waiting.getIntent().getSerializableExtra("DriverAccept")).getOrderNo();
        JsonObject order = Backend.state().orderDetail(orderNo);
        // A half-day order booked ahead is recorded with order type 3, unlike type 11 for the
        // hourly call.
        assertEquals(3, order.getAsJsonArray("journeyList").get(0).getAsJsonObject().getAsJsonObject("orderType").get("orderTypeNo").getAsInt());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(order.get("scheduledTime").getAsLong());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Only the day of the month is compared with tomorrow's, along with the hour, 10.
        assertEquals(tomorrow.get(Calendar.DATE), at.get(Calendar.DATE));
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
    }

    /** Row i of the charter screen's vehicle wheel shows the type, its package price and what the package includes. */
    private static void assertPackage(HourlyCharteredCarActivity screen, int i, String type, String price, String includes) {
        // Row i is read from the charter screen's own vehicle wheel, not from the home screen's
        // wheel.
        View row = AppRun.item(screen.findViewById(R.id.wl_vehicles), i);
        assertEquals(type, BookRideTest.text(row, R.id.tv_car));
        assertEquals(price, BookRideTest.text(row, R.id.tv_price));
        assertEquals(includes, BookRideTest.text(row, R.id.tv_show));
    }
}

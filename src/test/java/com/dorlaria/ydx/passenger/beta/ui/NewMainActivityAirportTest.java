/*
 * Robolectric tests of the airport-transfer tab on the home screen: a pick-up found by flight, the
 * warnings for a flight landing soon or already landed, a pick-up by hand for an unknown flight,
 * and a drop-off at a terminal. Each test logs a fresh account in with AppRun.loggedIn, switches
 * to the airport tab, and works the wheel-picker dialogs through AppRun.dialog, AppRun.turn and
 * each dialog's confirm button. A booked order is read back with Backend.state().orderDetail once
 * lastOrderNo has appeared. The check is on the first journey leg's order type: 2 for the pick-up,
 * 5 for the drop-off. lookUpFlight holds the shared steps of typing a flight number, picking a day
 * and searching.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import standin.backend.Backend;

/** Airport transfer, a pick-up at arrival found by flight or picked by hand, and a drop-off. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityAirportTest {

    @Test
    public void aPickUpByFlightTakesTheTerminalAndLandingTimeFound() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000601", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_airport));
        // CZ3536 lands at 深圳宝安国际机场 T3 at 20:35 every day (flights.tsv); the user asks for tomorrow's
        lookUpFlight(home, "CZ3536", 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals("深圳宝安国际机场T3航站楼", text(home, R.id.tv_leave_start_address));
        assertEquals(new SimpleDateFormat("MM月dd日").format(tomorrow.getTime()) + " 20:35", text(home, R.id.tv_airport_date));
        // The terminal found by lookup is fixed: its field is disabled, so it cannot be changed by
        // hand.
        assertFalse(home.findViewById(R.id.tv_leave_start_address).isEnabled());

        AppRun.tap(home.findViewById(R.id.et_leave_end_address));
        AppRun.searchAndPick(home, "世界之窗");
        AppRun.until(() -> home.findViewById(R.id.btn_verify_call).getVisibility() == View.VISIBLE, 8000);
        // the pick-up fare (fare_rules.tsv, order type 2): 88 元 for 经济型, including 30 km
        assertEquals("约88.00元", BookRideTest.text(AppRun.item(home.findViewById(R.id.wl_vehicles), 0), R.id.tv_price));
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        // The order number is polled for up to 5 s after AssignDriverActivity opens, because it
        // may not be on the backend yet.
        AppRun.until(() -> Backend.state().lastOrderNo("13800000601") != null, 5000);
        String orderNo = Backend.state().lastOrderNo("13800000601");
        JsonObject leg = Backend.state().orderDetail(orderNo).getAsJsonArray("journeyList").get(0).getAsJsonObject();
        assertEquals(2, leg.getAsJsonObject("orderType").get("orderTypeNo").getAsInt());
        assertEquals("CZ3536", leg.get("flightNo").getAsString());
        assertTrue(leg.getAsJsonObject("destination").get("address").getAsString().endsWith("世界之窗"));
    }

    @Test
    public void aFlightLandingSoonOrLandedIsWarnedOfAndAnUnknownOneIsPickedByHand() throws Exception {
        // the landing-time picker opens at the next 5 minutes and has no hour 24: it cannot open from 23:56 on,
        // so a run shortly before midnight waits for the new day
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23 && Calendar.getInstance().get(Calendar.MINUTE) >= 54) {
            Thread.sleep(1000);
        }
        NewMainActivity home = AppRun.loggedIn("13800000602", "abc123");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        long now = System.currentTimeMillis();
        // Both flights take off on today's midnight, matching day 0 in lookUpFlight; ZH1001 lands
        // an hour from now and ZH1002 landed a minute ago.
        Backend.state().addFlight("ZH1001", "深圳宝安国际机场", "T3航站楼", midnight.getTimeInMillis(), now + 3600_000);
        Backend.state().addFlight("ZH1002", "深圳宝安国际机场", "T3航站楼", midnight.getTimeInMillis(), now - 60_000);
        AppRun.tap(home.findViewById(R.id.rb_airport));

        lookUpFlight(home, "ZH1001", 0);
        AlertDialog soon = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) soon.findViewById(android.R.id.message)).getText().toString().startsWith("航班马上就要到达了"));
        // Confirming the landing-soon warning keeps the airport tab selected; the landed warning
        // below switches to the special-car tab instead.
        AppRun.tap(soon.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_airport)).isChecked());

        // a flight the table does not hold: the user is told, and picks the terminal and the landing time
        ((EditText) home.findViewById(R.id.tv_plane_num)).setText("ZH0000");
        AppRun.tap(home.findViewById(R.id.btn_select_airport));
        AppRun.settle(500);
        // An unknown flight shows the error row, and the terminal and landing time are then picked
        // by hand.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_airport_error).getVisibility());
        AppRun.tap(home.findViewById(R.id.tv_leave_start_address));
        DialogFragment terminals = AppRun.dialog(home);
        // The terminal wheel's first entry is what the confirm button takes when the wheel is not
        // turned.
        assertEquals("深圳宝安国际机场T3航站楼", ((WheelPicker) terminals.getDialog().findViewById(R.id.wp_time)).getData().get(0));
        AppRun.tap(terminals.getDialog().findViewById(R.id.tv_verify));
        assertEquals("深圳宝安国际机场T3航站楼", text(home, R.id.tv_leave_start_address));
        AppRun.tap(home.findViewById(R.id.tv_airport_date));
        DialogFragment landing = AppRun.dialog(home);
        // One step on the day wheel picks tomorrow; only the date part is checked, because the
        // hour and minute depend on when the test runs.
        AppRun.turn(landing.getDialog().findViewById(R.id.wp_day), 1);
        AppRun.tap(landing.getDialog().findViewById(R.id.tv_verify));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertTrue(text(home, R.id.tv_airport_date).startsWith(new SimpleDateFormat("MM月dd日").format(tomorrow.getTime())));

        ((EditText) home.findViewById(R.id.tv_plane_num)).setText("ZH1002");
        AppRun.tap(home.findViewById(R.id.btn_select_airport));
        AppRun.settle(500);
        AlertDialog landed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("航班飞机已经落地，不需要预约接机，请回到首页呼叫专车，谢谢", ((TextView) landed.findViewById(android.R.id.message)).getText().toString());
        AppRun.tap(landed.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(((RadioButton) home.findViewById(R.id.rb_special_car)).isChecked());
    }

    @Test
    public void aDropOffGoesToTheTerminalPicked() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000603", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_airport));
        AppRun.tap(home.findViewById(R.id.rb_arrive_airport));
        AppRun.tap(home.findViewById(R.id.et_arrive_end_address));
        DialogFragment terminals = AppRun.dialog(home);
        AppRun.tap(terminals.getDialog().findViewById(R.id.tv_verify));
        // Confirming the terminal list without turning it makes its first entry the destination,
        // which the order's leg must then carry.
        assertEquals("深圳宝安国际机场T3航站楼", text(home, R.id.et_arrive_end_address));
        AppRun.until(() -> home.findViewById(R.id.btn_verify_call).getVisibility() == View.VISIBLE, 8000);
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13800000603") != null, 5000);
        String orderNo = Backend.state().lastOrderNo("13800000603");
        JsonObject leg = Backend.state().orderDetail(orderNo).getAsJsonArray("journeyList").get(0).getAsJsonObject();
        assertEquals(5, leg.getAsJsonObject("orderType").get("orderTypeNo").getAsInt());
        assertEquals("深圳宝安国际机场T3航站楼", leg.getAsJsonObject("destination").get("address").getAsString());
    }

    /** The user types the flight number, picks the take-off day (0 today, 1 tomorrow...) and looks the flight up. */
    private static void lookUpFlight(NewMainActivity home, String flightNo, int day) throws Exception {
        ((EditText) home.findViewById(R.id.tv_plane_num)).setText(flightNo);
        AppRun.tap(home.findViewById(R.id.tv_plane_date));
        DialogFragment days = AppRun.dialog(home);
        AppRun.turn(days.getDialog().findViewById(R.id.wp_time), day);
        AppRun.tap(days.getDialog().findViewById(R.id.tv_verify));
        AppRun.tap(home.findViewById(R.id.btn_select_airport));
        // The 500 ms settle lets the lookup reply arrive before callers read the fields or the
        // latest dialog.
        AppRun.settle(500);
    }

    private static String text(NewMainActivity home, int id) {
        // Reads the text through the window's decor view with BookRideTest.text, as the other
        // screen tests do.
        return BookRideTest.text(home.getWindow().getDecorView(), id);
    }
}

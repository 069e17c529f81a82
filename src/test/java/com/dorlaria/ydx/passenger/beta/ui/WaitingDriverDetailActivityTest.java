/*
 * Drives the screen that waits for an accepted driver under Robolectric. AppRun moves the app, and
 * Backend.state() both drives server events and reports the order back. The first test checks the
 * driver card against the driver's row in drivers.tsv, moves the car twice, and cancels through
 * the confirm dialog. The second marks the chat button with a driver message, sees a toast for a
 * message on another screen, then starts the trip. After each server event the test polls with
 * AppRun.until under a time limit before it asserts.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.State;

/** Waiting for the driver who took the ride; order events and chat reach the app on other screens. */
@RunWith(RobolectricTestRunner.class)
public class WaitingDriverDetailActivityTest {

    @Test
    public void showsTheDriverMovesTheCarAndCancelsAfterConfirming() throws Exception {
        // One backend state serves the whole test: it takes the events (driveStep, driverSays,
        // startTrip) and answers the checks (order status, car position).
        State backend = Backend.state();
        NewMainActivity home = AppRun.loggedIn("13800000701", "abc123");
        WaitingDriverDetailActivity waiting = AppRun.rideAccepted(home, "13800000701", "世界之窗");
        // Read after rideAccepted, so for this number it is the order just accepted.
        String orderNo = backend.lastOrderNo("13800000701");
        // The driver card is read only once the waiting title shows, allowing up to 5 seconds.
        AppRun.until(() -> "等待司机接驾".equals(text(waiting, R.id.tv_title)), 5000);
        // drivers.tsv: id, userId, name, cell, plateNo, brand, model, color
        String[] driver = AssignDriverActivityTest.driverHeld(3, ((DriverAcceptOrder.Data) waiting.getIntent().getSerializableExtra("DriverAccept")).getCell());
        assertEquals(driver[2], text(waiting, R.id.tv_driver_name));
        // the plate is shown masked, as the Driver bean gives it for display
        assertEquals(driver[4].substring(0, 3) + "XX" + driver[4].substring(5), text(waiting, R.id.tv_driver_plate));
        // Columns 7, 5 and 6 are color, brand and model, joined by single spaces.
        assertEquals(driver[7] + " " + driver[5] + " " + driver[6], text(waiting, R.id.tv_driver_car_name));
        // Only the fixed prefix is compared, not the distance that follows it.
        assertTrue(text(waiting, R.id.tv_show_time).startsWith("司机过来接您，距离"));

        // the car reports its way to the pick-up point, and its marker follows
        for (int i = 0; i < 2; i++) {
            // Two steps make the marker follow a second position as well as the first.
            backend.driveStep(orderNo);
            double[] car = backend.carPosition(orderNo);
            // The marker is fetched from the screen's destinationMarker field again on each poll,
            // and must come within 1e-5 degrees of the reported car position.
            AppRun.until(() -> near(((Marker) AppRun.field(waiting, "destinationMarker")).getPosition(), car), 3000);
        }

        AppRun.tap(waiting.findViewById(R.id.tv_more_service));
        // The dialog's text is looked up in its decor view, because it is not part of the
        // activity's own layout.
        assertEquals(waiting.getString(R.string.remind_cancel_orde), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remind_content));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        AppRun.until(() -> "订单已取消".equals(text(waiting, R.id.tv_title)), 5000);
        // 10 is the backend status this test expects once the cancel is confirmed;
        // WalkNavActivityTest waits for the same value.
        assertEquals(10, backend.orderStatus(orderNo));
        assertEquals("订单状态：已取消", text(waiting, R.id.tv_show));
        // After the cancel, the back button is the way off this screen.
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.img_back).getVisibility());
    }

    @Test
    public void driverMessagesMarkTheChatAndTheTripStartLeavesTheChatForTheTrip() throws Exception {
        State backend = Backend.state();
        NewMainActivity home = AppRun.loggedIn("13800000702", "abc123");
        WaitingDriverDetailActivity waiting = AppRun.rideAccepted(home, "13800000702", "世界之窗");
        String orderNo = backend.lastOrderNo("13800000702");
        AppRun.until(() -> "等待司机接驾".equals(text(waiting, R.id.tv_title)), 5000);
        View chatButton = waiting.findViewById(R.id.img_chat);
        // Before any message the chat button is not selected, so the later selected state can only
        // come from the driver's message.
        assertFalse(chatButton.isSelected());
        backend.driverSays(orderNo, "我到上车点了");
        AppRun.until(chatButton::isSelected, 5000);

        // on another screen a new message is announced
        AppRun.tap(waiting.findViewById(R.id.img_safe));
        // With the SOS screen on top, the next message must be announced by a toast instead of the
        // chat button.
        Activity police = AppRun.waitFor(CallPoliceActivity.class, 2000);
        backend.driverSays(orderNo, "白色凯美瑞，在路边");
        AppRun.until(() -> "收到新的聊天信息".equals(ShadowToast.getTextOfLatestToast()), 5000);
        police.finish();
        // The SOS screen is closed first, so going back returns to the waiting screen.
        AppRun.back(waiting);

        AppRun.tap(chatButton);
        ChatActivity chat = AppRun.waitFor(ChatActivity.class, 2000);
        // Opening the chat clears the selected state at once.
        assertFalse(chatButton.isSelected());
        // the trip starts while the user reads the chat: chat and waiting close, the trip screen opens
        backend.startTrip(orderNo);
        // The trip screen must get the same order number under ORDER_NO, and both the chat and the
        // waiting screen must be finishing.
        OrderJourneyDetailActivity trip = AppRun.waitFor(OrderJourneyDetailActivity.class, 5000);
        assertEquals(orderNo, trip.getIntent().getStringExtra("ORDER_NO"));
        assertTrue(chat.isFinishing());
        assertTrue(waiting.isFinishing());
        backend.arrive(orderNo);
    }

    /**
     * Null-safe: no marker yet counts as not near. at[0] is latitude and at[1] is longitude, and
     * 1e-5 degrees of latitude is about a metre.
     */
    static boolean near(LatLng shown, double[] at) {
        return shown != null && Math.abs(shown.latitude - at[0]) < 1e-5 && Math.abs(shown.longitude - at[1]) < 1e-5;
    }

    /**
     * Throws if the id is missing or is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Overload for views outside an activity, such as a dialog's decor view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

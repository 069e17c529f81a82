/*
 * Follows one ride from the waiting screen to arrival. Once the backend starts the trip, the
 * waiting screen finishes and the trip screen opens with the same addresses and driver. Three
 * position steps must bring the moving car marker near the backend's car position. Arrival must
 * change the title, show the pay dialog and end the drawn track near the car. Two private fields
 * of the trip screen are read by name, so renaming them breaks this test.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivityTest.near;
import static com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dialog.PayDialogNew;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** The trip in progress, from the driver's start to the arrival that asks for payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderJourneyDetailActivityTest {

    @Test
    public void followsTheCarAlongTheTripAndAsksToPayOnArrival() throws Exception {
        State backend = Backend.state();
        NewMainActivity home = AppRun.loggedIn("13800000711", "abc123");
        // Logs in, books a ride to 世界之窗, and returns once the backend has accepted it and the
        // waiting screen is up.
        WaitingDriverDetailActivity waiting = AppRun.rideAccepted(home, "13800000711", "世界之窗");
        String orderNo = backend.lastOrderNo("13800000711");
        AppRun.until(() -> "等待司机接驾".equals(text(waiting, R.id.tv_title)), 5000);
        // The addresses and driver are kept from the waiting screen so the trip screen can be
        // compared with them.
        String from = text(waiting, R.id.tv_start);
        String to = text(waiting, R.id.tv_end);

        // Starting the trip must finish the waiting screen and open the trip screen in its place.
        backend.startTrip(orderNo);
        OrderJourneyDetailActivity trip = AppRun.waitFor(OrderJourneyDetailActivity.class, 5000);
        assertTrue(waiting.isFinishing());
        // The status line is filled only once the trip screen has its data, so the other texts are
        // compared after it.
        AppRun.until(() -> text(trip, R.id.tv_show_time).startsWith("行程进行中，车程"), 5000);
        assertEquals("行程进行中", text(trip, R.id.tv_title));
        assertEquals(from, text(trip, R.id.tv_start));
        assertEquals(to, text(trip, R.id.tv_end));
        assertEquals(text(waiting, R.id.tv_driver_name), text(trip, R.id.tv_driver_name));

        // the car moves along its reported positions, drawing the way it drove
        for (int i = 0; i < 3; i++) {
            // Each step moves the car to its next reported position in the backend.
            backend.driveStep(orderNo);
        }
        double[] car = backend.carPosition(orderNo);
        // The marker field is null until the screen first places the car, so it is checked before
        // its position is read. The wait allows 10 s for the smooth move to reach the last
        // reported position.
        AppRun.until(() -> AppRun.field(trip, "moveMarker") != null
                && near(((SmoothMoveMarker) AppRun.field(trip, "moveMarker")).getPosition(), car), 10000);

        // at the destination the trip's track is drawn and the fare is asked for
        backend.arrive(orderNo);
        AppRun.until(() -> payDialog(trip) != null, 5000);
        assertEquals(trip.getString(R.string.order_over), text(trip, R.id.tv_title));
        @SuppressWarnings("unchecked")
        List<LatLng> track = (List<LatLng>) AppRun.field(trip, "latLngs");
        // The last point of the drawn track must be near where the car stopped.
        assertTrue(near(track.get(track.size() - 1), backend.carPosition(orderNo)));
    }

    /**
     * Returns null when no pay dialog is added, so the wait above ends only once one shows.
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

/*
 * Checks what the home screen does with a user's open orders on login and on returning to the app.
 * An order booked before login that no driver took must be moved to status 10 by the app, with no
 * screen opened for it. A second order driven to arrival must open the trip screen with its number
 * once the activity is restarted and resumed. A later wait must find that same screen rather than
 * a new one.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;
import standin.backend.State;

/** Back on the home screen, the app resumes the user's open order. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityResumeOrderTest {

    @Test
    public void cancelsAnOrderNoDriverTookThenOpensTheTripOfAnArrivedOne() throws Exception {
        State backend = Backend.state();
        backend.addUser("13700000004", "abc123");
        // Booked before launch and never accepted, so the app meets it as an order no driver took.
        String waiting = backend.bookRide("13700000004", "深圳市民中心", "世界之窗");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.logIn(home, "13700000004", "abc123");
        // Polls up to 10 s for the app to move the order to status 10, then asserts it, so a
        // timeout fails here.
        for (long end = System.currentTimeMillis() + 10000; backend.orderStatus(waiting) != 10 && System.currentTimeMillis() < end; ) {
            AppRun.settle(100);
        }
        assertEquals(10, backend.orderStatus(waiting));
        // Nothing may be opened for the order the app cancelled.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // This ride is taken to arrival while the home screen is already running, so the app only
        // learns of it on the lifecycle pass below.
        String ride = backend.bookRide("13700000004", "深圳市民中心", "世界之窗");
        backend.acceptOrder(ride);
        backend.startTrip(ride);
        backend.arrive(ride);
        // the user leaves the app and comes back to it
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // The full pause, stop, restart, start and resume order is replayed, as the framework
        // would call it when the user leaves and comes back.
        device.callActivityOnPause(home);
        device.callActivityOnStop(home);
        device.callActivityOnRestart(home);
        device.callActivityOnStart(home);
        device.callActivityOnResume(home);
        OrderJourneyDetailActivity trip = AppRun.waitFor(OrderJourneyDetailActivity.class, 20000);
        assertEquals(ride, trip.getIntent().getStringExtra("ORDER_NO"));
        // the unpaid order leads there too: the open trip screen takes that start, no second copy opens
        assertSame(trip, AppRun.waitFor(OrderJourneyDetailActivity.class, 5000));
    }
}

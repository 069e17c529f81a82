/*
 * Takes a logged-in passenger through an accepted ride into the SOS screen. It then checks that
 * one tap both opens the phone dialer on 110 and adds an alarm to the backend. The alarm must
 * carry the passenger's phone number, the place shown on the SOS screen and the order number. At
 * the end the ride is advanced through start and arrival on the backend.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/** One-tap SOS during a ride: the alarm goes out with the place and the order, then the dialer shows 110. */
@RunWith(RobolectricTestRunner.class)
public class CallPoliceActivityTest {

    @Test
    public void raisesTheAlarmWithPlaceAndOrderThenDials110() throws Exception {
        State backend = Backend.state();
        NewMainActivity home = AppRun.loggedIn("13800000725", "abc123");
        WaitingDriverDetailActivity waiting = AppRun.rideAccepted(home, "13800000725", "世界之窗");
        String orderNo = backend.lastOrderNo("13800000725");
        AppRun.tap(waiting.findViewById(R.id.img_safe));
        CallPoliceActivity sos = AppRun.waitFor(CallPoliceActivity.class, 2000);
        String place = text(sos, R.id.tv_address);
        // The place shown here is checked again later inside the alarm text, so it must not be
        // empty.
        assertFalse(place.isEmpty());

        AppRun.tap(sos.findViewById(R.id.tv_more_service));
        AppRun.waitFor(UseInstructActivity.class, 2000);

        int before = backend.alarms().size();
        AppRun.tap(sos.findViewById(R.id.tv_police));
        // The dialer intent is read from the application's queue of started activities rather than
        // from a live screen.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
        AppRun.until(() -> backend.alarms().size() > before, 5000);
        List<String> alarms = backend.alarms();
        String alarm = alarms.get(alarms.size() - 1);
        // The alarm text is passed as the assertion message, so a failure prints what was actually
        // sent.
        assertTrue(alarm, alarm.contains("13800000725") && alarm.contains(place) && alarm.endsWith("订单" + orderNo));
        backend.startTrip(orderNo);
        backend.arrive(orderNo);
    }
}

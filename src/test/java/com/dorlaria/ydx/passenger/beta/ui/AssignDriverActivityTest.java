/*
 * Runs three dispatch scenarios for an immediate ride against the backend. Each test uses its own
 * phone number, so one test's order is never another's last order. They use AppRun helpers for
 * login, picking a destination and tapping, then read order numbers and statuses from
 * Backend.state() to check what the app sent. The third test swaps RxJava's computation scheduler
 * for a TestScheduler so that three minutes pass at once, and realClock resets the plugins after
 * every test.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.backend.Backend;

/** Dispatch of a "now" order, the driver's acceptance, cancelling, and trying again when no driver comes. */
@RunWith(RobolectricTestRunner.class)
public class AssignDriverActivityTest {

    @After
    public void realClock() {
        // RxJavaPlugins holds the scheduler handler set in the third test, and resetting it
        // restores the default computation scheduler for whatever runs next.
        RxJavaPlugins.reset();
    }

    @Test
    public void theDriverWhoAcceptsIsShownOnTheWaitingScreen() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000521", "abc123");
        WaitingDriverDetailActivity waiting = AppRun.rideAccepted(home, "13800000521", "世界之窗");
        String orderNo = Backend.state().lastOrderNo("13800000521");
        // 2 is the status expected for the order after the acceptance above.
        assertEquals(2, Backend.state().orderStatus(orderNo));
        DriverAcceptOrder.Data driver = (DriverAcceptOrder.Data) waiting.getIntent().getSerializableExtra("DriverAccept");
        assertEquals(orderNo, driver.getOrderNo());
        // the driver and car the backend holds (drivers.tsv: id, userId, name, cell, plateNo, ...)
        String[] held = driverHeld(3, driver.getCell());
        // The row is matched on column 3 by the cell the app received, so an unknown cell fails
        // inside driverHeld before these comparisons.
        assertEquals(held[2], driver.getFirstName());
        assertEquals(held[4], waiting.getIntent().getStringExtra("plateNo"));
    }

    @Test
    public void cancellingWhileDispatchingCancelsTheOrder() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000522", "abc123");
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AssignDriverActivity dispatch = AppRun.waitFor(AssignDriverActivity.class, 3000);
        // The order number exists only once the backend has recorded the order, so the test polls
        // for it before tapping cancel in the dispatch dialog.
        AppRun.until(() -> Backend.state().lastOrderNo("13800000522") != null, 5000);
        String orderNo = Backend.state().lastOrderNo("13800000522");

        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        AppRun.settle(500);
        // After the 500 ms settle the backend must hold status 10 for this order, and the dispatch
        // activity must be finishing.
        assertEquals(10, Backend.state().orderStatus(orderNo));
        assertTrue(dispatch.isFinishing());
        // the home screen gets the result and starts over
        Intent result = shadowOf(dispatch).getResultIntent();
        assertTrue(result.getBooleanExtra("orderFinish", false));
        // The result is delivered to home by hand, paired with the intent home started for a
        // result.
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_depart_destination).getVisibility());
        // An empty destination text shows that the home screen reset its booking form.
        assertEquals("", BookRideTest.text(home.getWindow().getDecorView(), R.id.tv_destination_address));
    }

    @Test
    public void whenNoDriverComesInThreeMinutesTheUserTriesAgain() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000523", "abc123");
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        // the waiting dialog counts device seconds
        TestScheduler clock = new TestScheduler();
        // Set before the call button is tapped, so the waiting dialog's timer is created on clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13800000523") != null, 5000);
        String orderNo = Backend.state().lastOrderNo("13800000523");
        // The backend marks the order as taken by no driver, and advancing 180 seconds then runs
        // the dialog's three-minute wait at once.
        Backend.state().noDriver(orderNo);
        clock.advanceTimeBy(180, TimeUnit.SECONDS);
        AppRun.settle(500);

        Dialog noDriver = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.not_found_driver), BookRideTest.text(noDriver.getWindow().getDecorView(), R.id.tv_content));
        AppRun.tap(noDriver.findViewById(R.id.tv_verify));
        AppRun.settle(1000);
        // the same order is dispatched again, and a driver takes it this time
        assertEquals(orderNo, Backend.state().lastOrderNo("13800000523"));
        // The order number is unchanged and the status is back to 1, so the retry dispatches the
        // same order again instead of creating a new one.
        assertEquals(1, Backend.state().orderStatus(orderNo));
        Backend.state().acceptOrder(orderNo);
        AppRun.waitFor(WaitingDriverDetailActivity.class, 5000);
    }

    /** The row of drivers.tsv whose column holds value. */
    static String[] driverHeld(int column, String value) throws Exception {
        // Returns the first row with enough fields whose given column equals value; the length
        // check skips short rows, for example column 3 needs at least 4 fields.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                AssignDriverActivityTest.class.getClassLoader().getResourceAsStream("server/drivers.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] row = line.split("\t");
                if (row.length > column && row[column].equals(value)) {
                    return row;
                }
            }
        }
        // No row matched, so the test fails and names the value it looked for.
        throw new AssertionError("no driver with " + value);
    }
}

/*
 * Creates a trip on the backend that is already accepted, started and finished, then logs in and
 * lands on the trip's detail screen. It then marks the trip paid and pauses and resumes that
 * screen so the rating entry appears. The test rates four stars by a touch on the star bar and
 * picks one tag. After sending the rating the same button returns home. Finally it reopens the
 * trip from the order list, where the rating shows read-only with only the chosen tag.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Billing;
import standin.backend.State;

/** Rating the driver of a paid trip with stars and tags from the backend, then home. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Test
    public void ratesFourStarsWithATagAndGoesHome() throws Exception {
        State backend = Backend.state();
        backend.addUser("13800000724", "abc123");
        String ride = backend.bookRide("13800000724", "深圳市民中心", "世界之窗");
        backend.acceptOrder(ride);
        backend.startTrip(ride);
        // The whole trip happens on the backend before the app starts, so after login the app must
        // find it and open it on its own.
        backend.arrive(ride);
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.logIn(home, "13800000724", "abc123");
        // After login the app opens the unpaid finished trip by itself; the long wait covers that
        // lookup.
        OrderJourneyDetailActivity trip = AppRun.waitFor(OrderJourneyDetailActivity.class, 20000);
        AppRun.until(() -> trip.getString(R.string.order_over).equals(text(trip, R.id.tv_title)), 5000);
        // paid in the payment app; back on the trip, it is complete and can be rated
        Billing.paid(ride, 4);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(trip);
        // Pausing and resuming the trip screen makes it check again after the payment; without
        // this the rating entry would not appear.
        device.callActivityOnResume(trip);
        AppRun.until(() -> trip.findViewById(R.id.rl_evaluate).getVisibility() == View.VISIBLE, 5000);
        AppRun.tap(trip.findViewById(R.id.rl_evaluate));
        EvaluateActivity rate = AppRun.waitFor(EvaluateActivity.class, 2000);
        assertEquals(text(trip, R.id.tv_driver_name), text(rate, R.id.tv_driver_name));
        View submit = rate.findViewById(R.id.btn_commit);
        // Submit stays disabled until a star is chosen.
        assertFalse(submit.isEnabled());

        // the fourth star: the tags of four stars (rating_tags.tsv) come up
        View stars = rate.findViewById(R.id.starBar);
        AppRun.settle(1000);
        // The touch lands in the middle of the fourth star. For example, a 500-pixel-wide bar
        // gives x = 350, which lies in the fourth fifth (300 to 400).
        float x = stars.getWidth() * 3.5f / 5;
        long down = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 5, 0));
        AppRun.settle(200);
        assertEquals("比较满意，但仍可改善", text(rate, R.id.tv_show));
        RecyclerView tags = rate.findViewById(R.id.rv_evaluate);
        // Four stars offer exactly two tags; the second one is chosen.
        assertEquals(2, tags.getAdapter().getItemCount());
        TextView tag = AppRun.item(tags, 1).findViewById(R.id.tv_item);
        assertEquals("车内整洁", tag.getText().toString());
        AppRun.tap(tag);
        assertTrue(tag.isSelected());
        AppRun.tap(submit);
        AppRun.until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // After a successful rating the same button leads home.
        AppRun.tap(submit);
        // assertSame proves the existing home activity came back rather than a new one.
        assertSame(home, AppRun.waitFor(NewMainActivity.class, 2000));
        assertTrue(rate.isFinishing());

        // the finished trip, opened again from the order list, shows the rating it was given, read-only
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_order_dispatcher));
        RecyclerView orders = AppRun.waitFor(OrderListActivity.class, 2000).findViewById(R.id.rv_orders);
        AppRun.until(() -> orders.getAdapter().getItemCount() == 1, 5000);
        AppRun.tap(AppRun.item(orders, 0));
        OrderJourneyDetailActivity finished = AppRun.waitFor(OrderJourneyDetailActivity.class, 5000);
        AppRun.until(() -> finished.findViewById(R.id.rl_evaluate).isShown(), 5000);
        AppRun.tap(finished.findViewById(R.id.rl_evaluate));
        EvaluateActivity rated = AppRun.waitFor(EvaluateActivity.class, 2000);
        // Opened again, the rating screen is read-only, and its button only leads home.
        assertEquals("返回首页", text(rated, R.id.btn_commit));
        assertEquals("比较满意，但仍可改善", text(rated, R.id.tv_show));
        RecyclerView given = rated.findViewById(R.id.rv_evaluate);
        // Of the two tags offered, only the one chosen is shown.
        assertEquals(1, given.getAdapter().getItemCount());
        assertEquals("车内整洁", ((TextView) AppRun.item(given, 0).findViewById(R.id.tv_item)).getText().toString());
    }
}

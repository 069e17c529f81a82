/*
 * Replays a restart with the walking choice stored. A ride is accepted, isWalk is set, and the app
 * is launched again; it must open WalkNavActivity over NewMainActivity with the same DriverAccept
 * data. The test then checks that the planned walk runs from the pick-up point to the service
 * point, and that call, chat and SOS each open their screens. Finally it cancels and waits for the
 * backend and the title to change.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.Backend;
import standin.backend.State;

/**
 * The user chose to walk to the driver's service point (the app keeps that choice as "isWalk"); started
 * again, the app resumes the accepted ride in the walking navigation, with call, chat, SOS and cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkNavActivityTest {

    @Test
    public void walksToTheServicePointAndCancels() throws Exception {
        State backend = Backend.state();
        NewMainActivity home = AppRun.loggedIn("13800000720", "abc123");
        AppRun.rideAccepted(home, "13800000720", "世界之窗");
        String orderNo = backend.lastOrderNo("13800000720");
        // Set after the ride is accepted and before the relaunch, so the relaunch reads it.
        SPUtils.getInstance().put("isWalk", true);
        // the app is started again and resumes the accepted ride
        AppRun.launch();
        AppRun.waitFor(NewMainActivity.class, 10000);
        // Both screens may take up to 10 seconds, since the accepted ride is found again after a
        // full launch.
        WalkNavActivity walk = AppRun.waitFor(WalkNavActivity.class, 10000);
        // The title must be the prepare_walk string while the walk has not been cancelled.
        assertEquals(walk.getString(R.string.prepare_walk), text(walk, R.id.tv_title));
        DriverAcceptOrder.Data driver = (DriverAcceptOrder.Data) walk.getIntent().getSerializableExtra("DriverAccept");
        assertEquals(orderNo, driver.getOrderNo());
        assertEquals(driver.getFirstName(), text(walk, R.id.tv_driver_name));

        // the walk is planned from the pick-up point to the driver's service point, and the emulator walks it
        AppRun.settle(1000);
        List<NaviLatLng> way = AMapNavi.getInstance(walk).getNaviPath().getCoordList();
        NaviLatLng start = way.get(0);
        NaviLatLng end = way.get(way.size() - 1);
        // The start is compared with the departure coordinates exactly as the order holds them,
        // within 1e-6 degrees.
        assertEquals(driver.getDepartLat(), start.getLatitude(), 1e-6);
        assertEquals(driver.getDepartLng(), start.getLongitude(), 1e-6);
        // The service place is held scaled by a million, so 22540000 becomes 22.54 degrees.
        assertEquals(driver.getServicePlaceLatitude() / 1e6, end.getLatitude(), 1e-6);
        assertEquals(driver.getServicePlaceLongitude() / 1e6, end.getLongitude(), 1e-6);

        AppRun.tap(walk.findViewById(R.id.img_call_driver));
        // Calling asks for confirmation first; only tv_verify starts the call.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        // getNextStartedActivity takes the newest started intent off the queue, which is the
        // ACTION_CALL to "tel:" plus the driver's cell.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + driver.getCell(), call.getDataString());
        AppRun.tap(walk.findViewById(R.id.img_chat));
        // Finished at once so the walk screen is back on top for the next tap.
        AppRun.waitFor(ChatActivity.class, 2000).finish();
        AppRun.tap(walk.findViewById(R.id.img_safe));
        AppRun.waitFor(CallPoliceActivity.class, 2000).finish();

        AppRun.tap(walk.findViewById(R.id.btn_cancel_order));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        // The backend status is awaited first; the title follows once the screen has learned of
        // the cancel.
        AppRun.until(() -> backend.orderStatus(orderNo) == 10, 5000);
        AppRun.until(() -> walk.getString(R.string.order_cancel).equals(text(walk, R.id.tv_title)), 5000);
        assertEquals(View.GONE, walk.findViewById(R.id.btn_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, walk.findViewById(R.id.img_back).getVisibility());
        // isShown also requires every parent to be visible, which the visibility check above does
        // not.
        assertTrue(walk.findViewById(R.id.img_back).isShown());
    }
}

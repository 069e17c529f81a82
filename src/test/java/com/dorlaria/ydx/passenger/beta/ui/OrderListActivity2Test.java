/*
 * Books a ride scheduled for tomorrow at 10:00, then calls a car for now. Calling now must bring a
 * reminder that one scheduled order has not started. From it, the order list must show that one
 * order with its departure time, scheduled type and destination. BookRideTest supplies the
 * scheduling step and the text reader.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The reminder of unstarted scheduled orders when calling for oneself, and their list. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivity2Test {

    @Test
    public void callingNowWithAScheduledRideRemindsOfItAndListsIt() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000511", "abc123");
        // The scheduled order is placed first, so it is pending when the user calls a car for now.
        AppRun.tap(home.findViewById(R.id.rb_appointment));
        BookRideTest.scheduleTomorrowAt10(home);
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(WaitingDriverDetailActivity.class, 3000);

        // back on home the user leaves the preview and calls a car now
        AppRun.tap(home.findViewById(R.id.img_back));
        AppRun.tap(home.findViewById(R.id.rb_user_now));
        AppRun.pickDestination(home, R.id.tv_destination_address, "深圳北站");
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        Dialog remind = ShadowDialog.getLatestDialog();
        // The reminder shows the count of unstarted scheduled orders as text, here "1".
        assertEquals("1", BookRideTest.text(remind.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("确定要下这个及时单吗?", BookRideTest.text(remind.getWindow().getDecorView(), R.id.tv_show_order_type));

        // The go button leads from the reminder to the list of scheduled orders.
        AppRun.tap(remind.findViewById(R.id.ll_go));
        OrderListActivity2 list = AppRun.waitFor(OrderListActivity2.class, 2000);
        RecyclerView orders = list.findViewById(R.id.rv_orders);
        assertEquals(1, orders.getAdapter().getItemCount());
        View row = AppRun.item(orders, 0);
        // The expected time is rebuilt as tomorrow at 10:00 in the default time zone. Seconds are
        // left as they are, because the pattern prints only month, day, hour and minute.
        Calendar tomorrow10 = Calendar.getInstance();
        tomorrow10.add(Calendar.DATE, 1);
        tomorrow10.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow10.set(Calendar.MINUTE, 0);
        assertEquals("[出发时间]：" + new SimpleDateFormat("MM月dd日 HH:mm").format(tomorrow10.getTime()),
                BookRideTest.text(row, R.id.tv_depart_time));
        assertEquals("预约", BookRideTest.text(row, R.id.call_car_type_second));
        assertTrue(BookRideTest.text(row, R.id.tv_destination_address).endsWith("世界之窗"));
    }
}

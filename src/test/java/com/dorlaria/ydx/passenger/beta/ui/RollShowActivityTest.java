/*
 * Seeds one user's vouchers in the backend, then opens the voucher list through the user center
 * and wallet. Among them is a batch dated forty days back and a voucher spent on a completed ride.
 * The tab titles must read 6 unused, 1 used and 1 expired. The unused list shows five rows first
 * and reaches six only after scrolling to the end and dragging the refresh view. Tapping the used
 * counter moves the pager to the second tab.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.backend.State;

/** The voucher list, unused, used and expired in three tabs, five to a page. */
@RunWith(RobolectricTestRunner.class)
public class RollShowActivityTest {

    @Test
    public void listsUnusedUsedAndExpiredVouchersInPages() throws Exception {
        State backend = Backend.state();
        backend.addUser("13700000029", "abc123");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            backend.giveVouchers("13700000029", "gift:1", now);
        }
        // 40 * 24 * 3600 is 3,456,000 as an int, and only the final multiplication by 1000L gives
        // 3,456,000,000 as a long, a value that would overflow an int.
        backend.giveVouchers("13700000029", "code:HALFOFF", now - 40 * 24 * 3600 * 1000L);
        // get(0) keeps the first id of this batch, so that exact voucher can pay the ride below.
        long free = backend.giveVouchers("13700000029", "gift:2", now).get(0);
        String ride = backend.bookRide("13700000029", "深圳市民中心", "世界之窗");
        backend.acceptOrder(ride);
        backend.startTrip(ride);
        backend.arrive(ride);
        // The ride is accepted, started and arrived before it is paid, and the test expects null
        // back from payWithVoucher.
        assertNull(backend.payWithVoucher(ride, free));
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.logIn(home, "13700000029", "abc123");

        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_roll));
        CardSelectActivity wallet = AppRun.waitFor(CardSelectActivity.class, 2000);
        AppRun.tap(wallet.findViewById(R.id.rl_card));
        RollShowActivity vouchers = AppRun.waitFor(RollShowActivity.class, 2000);
        // All three counters are checked in one condition, so the wait ends only when every tab
        // shows its expected count.
        AppRun.until(() -> "未使用 (6)".equals(text(vouchers, R.id.tv_nouse)) && "已使用 (1)".equals(text(vouchers, R.id.tv_used))
                && "已过期 (1)".equals(text(vouchers, R.id.tv_notime)), 5000);
        Fragment unused = vouchers.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = unused.getView().findViewById(R.id.rv_orders);
        // The first page holds five rows, so one of the six unused vouchers is not shown yet.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("新人专享", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        // Dragging repeats until the list cannot scroll further down. An upward drag on the
        // refresh view then loads the next page, bringing the count to six.
        while (rows.canScrollVertically(1)) {
            AppRun.drag(rows, 0, -400);
        }
        AppRun.drag(unused.getView().findViewById(R.id.refresh), 0, -400);
        AppRun.until(() -> rows.getAdapter().getItemCount() == 6, 5000);

        AppRun.tap(vouchers.findViewById(R.id.tv_used));
        // The pager index 1 is the used tab, whose list lives in the second fragment and must show
        // the free-order voucher first.
        assertEquals(1, ((ViewPager) vouchers.findViewById(R.id.vp_content_live_bill)).getCurrentItem());
        RecyclerView used = vouchers.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_orders);
        assertEquals("免单券", ((TextView) used.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

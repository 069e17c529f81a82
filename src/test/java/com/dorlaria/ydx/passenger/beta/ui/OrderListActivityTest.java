/*
 * Checks the order history reached from the drawer, which pages and refreshes by dragging. The
 * backend holds twenty paid orders and one a driver accepted. The first page must list 20 rows
 * with the accepted order on top, and tapping it opens its trip. A new booking shows on top after
 * a pull-down. Pulling up at the end loads the rest, so the oldest paid order is last and opens
 * its trip. The invoice entry opens the invoice screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.backend.Billing;
import standin.backend.State;

/** The order history from the drawer, in pages, and the invoice entry. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void pagesRefreshesOpensOrdersByStatusAndTheInvoice() throws Exception {
        State backend = Backend.state();
        backend.addUser("13700000022", "abc123");
        String first = null;
        // Twenty orders are paid; first keeps the earliest, which must come last in the full list.
        for (int i = 0; i < 20; i++) {
            String paid = backend.bookRide("13700000022", "深圳市民中心", "世界之窗");
            backend.acceptOrder(paid);
            backend.startTrip(paid);
            backend.arrive(paid);
            Billing.paid(paid, 4);
            first = first == null ? paid : first;
        }
        // Accepted but not started, this newest order must head the list as 司机已接单.
        String taken = backend.bookRide("13700000022", "深圳市民中心", "世界之窗");
        backend.acceptOrder(taken);
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.logIn(home, "13700000022", "abc123");

        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_order_dispatcher));
        OrderListActivity list = AppRun.waitFor(OrderListActivity.class, 2000);
        RecyclerView rows = list.findViewById(R.id.rv_orders);
        // The list holds 21 orders, but the first page must show only 20.
        AppRun.until(() -> rows.getAdapter().getItemCount() == 20, 5000);
        assertEquals("司机已接单", status(rows, 0));
        // an order a driver took is looked up first, then opened
        AppRun.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        OrderJourneyDetailActivity trip = AppRun.waitFor(OrderJourneyDetailActivity.class, 5000);
        assertEquals(taken, trip.getIntent().getStringExtra("ORDER_NO"));
        trip.finish();

        // the user books another ride elsewhere, then pulls the list down
        backend.bookRide("13700000022", "世界之窗", "深圳市民中心");
        // A 400-pixel pull-down on the refresh layout reloads the first page. The new order must
        // lead it, and the page stays at 20 rows.
        AppRun.drag(list.findViewById(R.id.refresh), 0, 400);
        AppRun.until(() -> "已创建".equals(status(rows, 0)), 5000);
        assertEquals(20, rows.getAdapter().getItemCount());

        // scrolled to its end, the list loads the next page
        scrollToEnd(rows);
        // At the end of the list, a pull-up loads the next page. With 22 orders in all, it must
        // bring exactly two more rows.
        AppRun.drag(list.findViewById(R.id.refresh), 0, -400);
        AppRun.until(() -> rows.getAdapter().getItemCount() == 22, 5000);
        scrollToEnd(rows);
        // Scrolling to the end again binds the last row, so its status can be read.
        assertEquals("已完成", status(rows, 21));

        AppRun.tap(rows.findViewHolderForAdapterPosition(21).itemView);
        assertEquals(first, AppRun.waitFor(OrderJourneyDetailActivity.class, 2000).getIntent().getStringExtra("ORDER_NO"));
        AppRun.tap(list.findViewById(R.id.tv_receipt));
        AppRun.waitFor(InvoiceActivity.class, 2000);
    }

    /**
     * Keeps dragging up until the list cannot scroll further down.
     */
    private static void scrollToEnd(RecyclerView rows) throws InterruptedException {
        while (rows.canScrollVertically(1)) {
            AppRun.drag(rows, 0, -400);
        }
    }

    private static String status(RecyclerView rows, int position) {
        // Returns null for a row not bound on screen, so the until conditions above simply wait
        // again.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_order_status)).getText().toString();
    }
}

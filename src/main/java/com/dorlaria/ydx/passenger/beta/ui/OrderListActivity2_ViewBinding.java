/*
 * Looks up OrderListActivity2's RecyclerView, receipt TextView and refresh layout by id, from the
 * window's decor view or a given root, and assigns them to its fields; a missing view makes the
 * lookup fail. unbind nulls the fields again.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;

public class OrderListActivity2_ViewBinding implements Unbinder {
  private OrderListActivity2 target;

  @UiThread
  public OrderListActivity2_ViewBinding(OrderListActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity2_ViewBinding(OrderListActivity2 target, View source) {
    this.target = target;

    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity2 target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrders = null;
    target.tvReceipt = null;
    target.refreshLayout = null;
  }
}

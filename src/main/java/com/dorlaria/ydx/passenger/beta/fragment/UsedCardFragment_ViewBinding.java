/*
 * Binds UsedCardFragment's list, refresh layout and empty view from the given source view, and
 * unbind resets those fields to null.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;

public class UsedCardFragment_ViewBinding implements Unbinder {
  private UsedCardFragment target;

  @UiThread
  public UsedCardFragment_ViewBinding(UsedCardFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is not found or the view is not of the requested class.
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCardFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrders = null;
    target.refreshLayout = null;
    target.ll_empty = null;
  }
}

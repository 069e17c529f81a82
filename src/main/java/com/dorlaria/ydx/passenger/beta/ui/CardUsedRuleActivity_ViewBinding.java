/*
 * Binds CardUsedRuleActivity's check icon, "no voucher" row, voucher list and refresh layout from
 * a view tree into its fields, and sends clicks on that row and on tv_show_first to onViewClicked.
 * The two clickable views are kept here so unbind can remove their listeners. unbind also nulls
 * every bound field and throws if it is called a second time.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;

public class CardUsedRuleActivity_ViewBinding implements Unbinder {
  private CardUsedRuleActivity target;

  private View rlIsChcekView;
  private View tvShowFirstView;

  @UiThread
  public CardUsedRuleActivity_ViewBinding(CardUsedRuleActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardUsedRuleActivity_ViewBinding(final CardUsedRuleActivity target, View source) {
    this.target = target;

    View view;
    target.ivIsCheck = Utils.findRequiredViewAsType(source, R.id.iv_is_check, "field 'ivIsCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_is_chcek, "field 'rlIsChcek' and method 'onViewClicked'");
    target.rlIsChcek = Utils.castView(view, R.id.rl_is_chcek, "field 'rlIsChcek'", RelativeLayout.class);
    rlIsChcekView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so the activity does not call finish twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tv_show_first has no field in the activity, only the click handler, so it is found without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_show_first, "method 'onViewClicked'");
    tvShowFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardUsedRuleActivity target = this.target;
    // A second unbind finds target null and throws, because the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIsCheck = null;
    target.rlIsChcek = null;
    target.rvOrders = null;
    target.refreshLayout = null;

    // Clearing these listeners releases the captured target, so the views no longer reference the
    // activity.
    rlIsChcekView.setOnClickListener(null);
    rlIsChcekView = null;
    tvShowFirstView.setOnClickListener(null);
    tvShowFirstView = null;
  }
}

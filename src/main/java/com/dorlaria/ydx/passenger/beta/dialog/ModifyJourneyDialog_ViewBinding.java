/*
 * Binds ModifyJourneyDialog's fields and click handler to a layout through ButterKnife. The
 * constructor finds the title, confirm and list views in source, and routes clicks on the confirm
 * and cancel views to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * the target's fields and both click listeners, and may run only once.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class ModifyJourneyDialog_ViewBinding implements Unbinder {
  private ModifyJourneyDialog target;

  /**
   * Kept so unbind can remove the confirm view's click listener; view7f0902e5 holds the cancel
   * view for the same reason.
   */
  private View view7f0903e0;

  private View view7f0902e5;

  @UiThread
  public ModifyJourneyDialog_ViewBinding(ModifyJourneyDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, using the quoted text to name
    // the field or method that needed it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    view7f0903e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvJourneys = Utils.findRequiredViewAsType(source, R.id.rv_journey, "field 'rvJourneys'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyJourneyDialog target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVerify = null;
    target.rvJourneys = null;

    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
  }
}

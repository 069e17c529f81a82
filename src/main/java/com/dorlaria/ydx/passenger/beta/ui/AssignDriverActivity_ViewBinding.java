/*
 * Connects an AssignDriverActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also gives five of those views a
 * debounced click listener, and every one of those listeners calls the activity's single
 * onViewClicked(View). The five clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after the activity's references are cleared. Construct it on
 * the UI thread once the content view exists, and call unbind only once, because a second call
 * throws.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;

public class AssignDriverActivity_ViewBinding implements Unbinder {
  private AssignDriverActivity target;

  /**
   * Kept apart from target.tvMoreService so that unbind can still reach the view and remove its
   * listener after that activity field is nulled; the four view fields below exist for the same
   * reason.
   */
  private View viewTvMoreService;

  private View viewBtnEmptyOk;

  private View viewBtnAssign;

  private View viewBtnWalk;

  private View viewKnowOk;

  @UiThread
  public AssignDriverActivity_ViewBinding(AssignDriverActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's current view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignDriverActivity_ViewBinding(final AssignDriverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted string names the field in that error message.
    target.rvDrivers = Utils.findRequiredViewAsType(source, R.id.rv_drivers, "field 'rvDrivers'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more_service, "field 'tvMoreService' and method 'onViewClicked'");
    target.tvMoreService = Utils.castView(view, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
    viewTvMoreService = view;
    // Clicks are debounced, and the handler receives the clicked view so that onViewClicked can
    // tell by its id which of the five views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llDrivers = Utils.findRequiredViewAsType(source, R.id.ll_drivers, "field 'llDrivers'", LinearLayout.class);
    // The layout id btn_ok is stored in the btnEmptyOk field; the id and field names differ, so
    // match by id when editing the layout.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnEmptyOk' and method 'onViewClicked'");
    target.btnEmptyOk = Utils.castView(view, R.id.btn_ok, "field 'btnEmptyOk'", Button.class);
    viewBtnEmptyOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_assgin, "field 'btnAssign' and method 'onViewClicked'");
    target.btnAssign = Utils.castView(view, R.id.btn_assgin, "field 'btnAssign'", Button.class);
    viewBtnAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_walk, "field 'btn_walk' and method 'onViewClicked'");
    target.btn_walk = Utils.castView(view, R.id.btn_walk, "field 'btn_walk'", Button.class);
    viewBtnWalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_show_rule = Utils.findRequiredViewAsType(source, R.id.ll_show_rule, "field 'll_show_rule'", LinearLayout.class);
    target.ll_create_order = Utils.findRequiredViewAsType(source, R.id.ll_create_order, "field 'll_create_order'", LinearLayout.class);
    target.tvDepartTime = Utils.findRequiredViewAsType(source, R.id.tv_depart_time, "field 'tvDepartTime'", TextView.class);
    target.tvOrderCarType = Utils.findRequiredViewAsType(source, R.id.tv_order_car_type, "field 'tvOrderCarType'", TextView.class);
    target.tvDepartAddress = Utils.findRequiredViewAsType(source, R.id.tv_depart_address, "field 'tvDepartAddress'", TextView.class);
    target.tvDestinationAddress = Utils.findRequiredViewAsType(source, R.id.tv_destination_address, "field 'tvDestinationAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.know_ok, "field 'knowOk' and method 'onViewClicked'");
    target.knowOk = Utils.castView(view, R.id.know_ok, "field 'knowOk'", Button.class);
    viewKnowOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPre = Utils.findRequiredViewAsType(source, R.id.ll_pre, "field 'llPre'", LinearLayout.class);
    target.flDriverDetail = Utils.findRequiredViewAsType(source, R.id.fl_driver_detail, "field 'flDriverDetail'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignDriverActivity target = this.target;
    // A null target means unbind already ran; target is nulled before the field resets, so any
    // repeated call fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDrivers = null;
    target.tvMoreService = null;
    target.llEmpty = null;
    target.llDrivers = null;
    target.btnEmptyOk = null;
    target.btnAssign = null;
    target.btn_walk = null;
    target.refreshLayout = null;
    target.ll_show_rule = null;
    target.ll_create_order = null;
    target.tvDepartTime = null;
    target.tvOrderCarType = null;
    target.tvDepartAddress = null;
    target.tvDestinationAddress = null;
    target.knowOk = null;
    target.llPre = null;
    target.flDriverDetail = null;

    // Removing each listener drops the anonymous class that holds the activity, so these views no
    // longer keep the activity reachable.
    viewTvMoreService.setOnClickListener(null);
    viewTvMoreService = null;
    viewBtnEmptyOk.setOnClickListener(null);
    viewBtnEmptyOk = null;
    viewBtnAssign.setOnClickListener(null);
    viewBtnAssign = null;
    viewBtnWalk.setOnClickListener(null);
    viewBtnWalk = null;
    viewKnowOk.setOnClickListener(null);
    viewKnowOk = null;
  }
}

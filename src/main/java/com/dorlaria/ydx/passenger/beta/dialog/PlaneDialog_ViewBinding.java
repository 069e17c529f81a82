/*
 * Connects PlaneDialog's layout to its fields and its click handler. The constructor finds the six
 * widget fields by id and assigns them into the target. It also wires five clickable views to
 * target.onViewClicked through DebouncingOnClickListener and keeps references to those views so
 * unbind can detach their listeners later. unbind may run only once; it clears the target's view
 * fields and these references.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class PlaneDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that is how a second unbind call is detected.
   */
  private PlaneDialog target;

  private View tvCancel;

  private View tvConfirm;

  private View flPrice;

  private View flAirportAcross;

  private View flTime;

  @UiThread
  public PlaneDialog_ViewBinding(PlaneDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.etPlaneNum = Utils.findRequiredViewAsType(source, R.id.et_plane_num, "field 'etPlaneNum'", EditText.class);
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.tvPriceArea = Utils.findRequiredViewAsType(source, R.id.tv_price_area, "field 'tvPriceArea'", TextView.class);
    target.tvAirportChannel = Utils.findRequiredViewAsType(source, R.id.tv_airport_across, "field 'tvAirportChannel'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
    // Every clickable view calls the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClicked'");
    flPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_airport_across, "method 'onViewClicked'");
    flAirportAcross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "method 'onViewClicked'");
    flTime = view;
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
    PlaneDialog target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPlaneNum = null;
    target.rgMenu = null;
    target.tvPriceArea = null;
    target.tvAirportChannel = null;
    target.tvTimeType = null;
    target.tvArriveTime = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // into the dialog.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
    flPrice.setOnClickListener(null);
    flPrice = null;
    flAirportAcross.setOnClickListener(null);
    flAirportAcross = null;
    flTime.setOnClickListener(null);
    flTime = null;
  }
}

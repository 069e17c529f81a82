/*
 * Connects WaitingDriverActivity to its layout: it looks up each view by id, stores it in the
 * matching activity field, and gives four views click listeners that all forward to onViewClicked.
 * unbind reverses this by nulling the activity fields and removing the listeners, so it must be
 * called once after binding and not again.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class WaitingDriverActivity_ViewBinding implements Unbinder {
  private WaitingDriverActivity target;

  private View cancelOrderView;
  private View chatView;
  private View callDriverView;
  private View safeView;

  @UiThread
  public WaitingDriverActivity_ViewBinding(WaitingDriverActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingDriverActivity_ViewBinding(final WaitingDriverActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is missing or has the wrong type, and the
    // quoted description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
    target.tvDriverCarName = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
    // The description names both the field and the method, because this one view fills
    // btnCancelOrder and also triggers onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onViewClicked'");
    target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    cancelOrderView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // a double tap cannot open the cancel dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_map = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'fl_map'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'img_chat' and method 'onViewClicked'");
    target.img_chat = Utils.castView(view, R.id.img_chat, "field 'img_chat'", ImageView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The call button has no activity field and is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_call_driver, "method 'onViewClicked'");
    callDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_safe, "method 'onViewClicked'");
    safeView = view;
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
    WaitingDriverActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llCancel = null;
    target.imgDriverHead = null;
    target.tvDriverName = null;
    target.tvDriverPlate = null;
    target.tvDriverCarName = null;
    target.btnCancelOrder = null;
    target.fl_map = null;
    target.img_chat = null;
    target.imgBack = null;

    // Each stored view's listener is removed, so the views no longer hold the anonymous classes
    // that point back at the activity.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;
    safeView.setOnClickListener(null);
    safeView = null;
  }
}

/*
 * Binds WalkNavActivity's annotated view fields and routes clicks on the call, cancel, chat and
 * safety views to its onViewClicked. The constructor finds each required view under a root view
 * and stores those with click handlers, so that unbind can detach their listeners and clear every
 * bound field once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class WalkNavActivity_ViewBinding implements Unbinder {
  private WalkNavActivity target;

  private View viewCallDriver;
  private View viewCancelOrder;
  private View viewChat;
  private View viewSafe;

  @UiThread
  public WalkNavActivity_ViewBinding(WalkNavActivity target) {
    // Uses the window's decor view as the root, so all of the activity's content can be searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type fails here with the quoted field or method name;
   * clicks go through DebouncingOnClickListener before reaching onViewClicked.
   */
  @UiThread
  public WalkNavActivity_ViewBinding(final WalkNavActivity target, View source) {
    this.target = target;

    View view;
    target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
    target.tvDriverCarName = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_call_driver, "field 'imgCallDriver' and method 'onViewClicked'");
    target.imgCallDriver = Utils.castView(view, R.id.img_call_driver, "field 'imgCallDriver'", ImageView.class);
    viewCallDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onViewClicked'");
    target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'img_chat' and method 'onViewClicked'");
    target.img_chat = Utils.castView(view, R.id.img_chat, "field 'img_chat'", ImageView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The safety view has a click handler but no activity field, so it is kept only in viewSafe
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_safe, "method 'onViewClicked'");
    viewSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null; otherwise it clears the activity's bound
   * fields and removes the four click listeners, so they no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalkNavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDriverHead = null;
    target.tvDriverName = null;
    target.tvDriverPlate = null;
    target.tvDriverCarName = null;
    target.imgCallDriver = null;
    target.btnCancelOrder = null;
    target.llCancel = null;
    target.imgBack = null;
    target.img_chat = null;

    viewCallDriver.setOnClickListener(null);
    viewCallDriver = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewSafe.setOnClickListener(null);
    viewSafe = null;
  }
}

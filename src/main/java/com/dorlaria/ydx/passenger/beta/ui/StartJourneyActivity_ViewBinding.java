/*
 * Fills the view fields of StartJourneyActivity from its layout and attaches debounced click
 * listeners that all forward to the single onViewClicked(View), which must tell the sources apart
 * by the view it receives. Seven views get listeners: five are also stored in activity fields,
 * while tv_contact and img_safe are wired only for clicks. This binding keeps each of those seven
 * views in a private field so unbind can detach its listener. Construction must follow setting the
 * content view, since every lookup is required and throws when the id is absent, and unbind may
 * run only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

/**
 * Binds the trip views of StartJourneyActivity and routes the seven clickable ones to
 * onViewClicked.
 */
public class StartJourneyActivity_ViewBinding implements Unbinder {
  private StartJourneyActivity target;

  /**
   * These seven View fields hold the views that got a click listener, kept only so unbind can
   * clear their listeners; they are set in the constructor and nulled in unbind.
   */
  private View imgCallDriverView;

  private View imgChatView;

  private View btnCancelOrderView;

  private View rlEvaluateView;

  private View starBarView;

  private View tvContactView;

  private View imgSafeView;

  @UiThread
  public StartJourneyActivity_ViewBinding(StartJourneyActivity target) {
    // The decor view as search root covers the whole window, including the content view set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartJourneyActivity_ViewBinding(final StartJourneyActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is looked up once as a plain View, cast
    // for the activity field, kept for unbind, then given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverCarName = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
    // The description string only goes into the exception ButterKnife throws when the id is
    // missing, so a layout without this view fails here at construction.
    view = Utils.findRequiredView(source, R.id.img_call_driver, "field 'imgCallDriver' and method 'onViewClicked'");
    target.imgCallDriver = Utils.castView(view, R.id.img_call_driver, "field 'imgCallDriver'", ImageView.class);
    imgCallDriverView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
    // runs, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'img_chat' and method 'onViewClicked'");
    target.img_chat = Utils.castView(view, R.id.img_chat, "field 'img_chat'", ImageView.class);
    imgChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'onViewClicked'");
    target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    btnCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_small = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tv_small'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate' and method 'onViewClicked'");
    target.rlEvaluate = Utils.castView(view, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
    rlEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // StarBar is a custom view class; castView throws if the layout's view under this id has
    // another type.
    view = Utils.findRequiredView(source, R.id.starBar, "field 'starBar' and method 'onViewClicked'");
    target.starBar = Utils.castView(view, R.id.starBar, "field 'starBar'", StarBar.class);
    starBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    target.fl_map = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'fl_map'", FrameLayout.class);
    // No activity field exists for tv_contact or img_safe, so the view is held only here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_safe, "method 'onViewClicked'");
    imgSafeView = view;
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
    StartJourneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree once unbinding is
    // done.
    target.tvTitle = null;
    target.imgBack = null;
    target.tvDriverPlate = null;
    target.tvDriverName = null;
    target.tvDriverCarName = null;
    target.imgCallDriver = null;
    target.img_chat = null;
    target.imgDriverHead = null;
    target.btnCancelOrder = null;
    target.tvPrice = null;
    target.tv_small = null;
    target.rlEvaluate = null;
    target.starBar = null;
    target.llCancel = null;
    target.llComplete = null;
    target.fl_map = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep it reachable from the views.
    imgCallDriverView.setOnClickListener(null);
    imgCallDriverView = null;
    imgChatView.setOnClickListener(null);
    imgChatView = null;
    btnCancelOrderView.setOnClickListener(null);
    btnCancelOrderView = null;
    rlEvaluateView.setOnClickListener(null);
    rlEvaluateView = null;
    starBarView.setOnClickListener(null);
    starBarView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    imgSafeView.setOnClickListener(null);
    imgSafeView = null;
  }
}

/*
 * Connects AboutYDActivity to its layout. The constructor looks up six rows, stores five of them
 * in the activity's fields and sends every row's click to onViewClicked, and unbind reverses this.
 * Each row's view is also kept here so its listener can be removed later. unbind must be called
 * once, after binding.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Binds AboutYDActivity's five rows and routes their clicks, and the lin_user row's, to
 * onViewClicked.
 */
public class AboutYDActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind fails on it.
   */
  private AboutYDActivity target;

  private View linUserGuideView;

  private View linLawView;

  private View linContactUsView;

  private View linShareView;

  private View linPlatformView;

  private View linUserView;

  @UiThread
  public AboutYDActivity_ViewBinding(AboutYDActivity target) {
    // Without a given root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutYDActivity_ViewBinding(final AboutYDActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails with the given description if the id is missing from source, so
    // every one of these rows must exist in the layout.
    view = Utils.findRequiredView(source, R.id.lin_user_guide, "field 'lin_user_guide' and method 'onViewClicked'");
    target.lin_user_guide = view;
    linUserGuideView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_law, "field 'lin_law' and method 'onViewClicked'");
    target.lin_law = view;
    linLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_contact_us, "field 'lin_contact_us' and method 'onViewClicked'");
    target.lin_contact_us = view;
    linContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share, "field 'lin_share' and method 'onViewClicked'");
    target.lin_share = view;
    linShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_platform, "field 'lin_platform' and method 'onViewClicked'");
    target.lin_platform = view;
    linPlatformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lin_user has no activity field, so only its view is kept and only its listener is bound.
    view = Utils.findRequiredView(source, R.id.lin_user, "method 'onViewClicked'");
    linUserView = view;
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
    AboutYDActivity target = this.target;
    // Guards against a second unbind; target is cleared before anything else, so this check trips
    // next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the five activity fields; lin_user has none to clear.
    target.lin_user_guide = null;
    target.lin_law = null;
    target.lin_contact_us = null;
    target.lin_share = null;
    target.lin_platform = null;

    // Each listener is removed before the stored view is dropped, so the rows no longer hold the
    // activity through their anonymous listeners.
    linUserGuideView.setOnClickListener(null);
    linUserGuideView = null;
    linLawView.setOnClickListener(null);
    linLawView = null;
    linContactUsView.setOnClickListener(null);
    linContactUsView = null;
    linShareView.setOnClickListener(null);
    linShareView = null;
    linPlatformView.setOnClickListener(null);
    linPlatformView = null;
    linUserView.setOnClickListener(null);
    linUserView = null;
  }
}

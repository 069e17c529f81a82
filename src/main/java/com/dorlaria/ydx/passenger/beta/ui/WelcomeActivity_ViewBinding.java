/*
 * Connects WelcomeActivity's annotated fields and click handler to its views. The constructors
 * look up each view by id in the source view, which defaults to the window's decor view, assign it
 * to the activity and attach debounced listeners that forward to onViewClicked. unbind releases
 * the same references and listeners, and it can run only once per binding.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View btnGoView;
  private View tvCountTimerView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Looks up views from the decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing from the layout or a view has the wrong type,
    // so layout edits must keep these ids.
    target.vpWelcome = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'vpWelcome'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    btnGoView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled
    // on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down_sec, "field 'tvCountTimer' and method 'onViewClicked'");
    target.tvCountTimer = Utils.castView(view, R.id.tv_count_down_sec, "field 'tvCountTimer'", TextView.class);
    tvCountTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpWelcome = null;
    target.btnGo = null;
    target.llContainer = null;
    target.tvCountTimer = null;

    btnGoView.setOnClickListener(null);
    btnGoView = null;
    tvCountTimerView.setOnClickListener(null);
    tvCountTimerView = null;
  }
}

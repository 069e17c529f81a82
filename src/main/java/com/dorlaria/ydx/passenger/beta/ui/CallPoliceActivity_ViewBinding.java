/*
 * Binds CallPoliceActivity's two text fields under a root view and sends clicks on tv_more_service
 * and tv_police to its onViewClicked through debouncing listeners. Both clicked views are
 * remembered so that unbind can remove their listeners. unbind clears the fields and listeners and
 * throws if it is called a second time.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class CallPoliceActivity_ViewBinding implements Unbinder {
  private CallPoliceActivity target;

  private View view2131297103;

  private View view2131297161;

  @UiThread
  public CallPoliceActivity_ViewBinding(CallPoliceActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallPoliceActivity_ViewBinding(final CallPoliceActivity target, View source) {
    this.target = target;

    View view;
    // Untyped lookup first so the same View can get a listener and be remembered, then cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_more_service, "field 'tvMoreService' and method 'onViewClicked'");
    target.tvMoreService = Utils.castView(view, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // tv_police is needed only for its listener, so it is neither cast nor stored on the activity,
    // but it must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_police, "method 'onViewClicked'");
    view2131297161 = view;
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
    CallPoliceActivity target = this.target;
    // Guards against a second call after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreService = null;
    target.tvAddress = null;

    // Listeners are cleared on the views because each one captures the activity.
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
  }
}

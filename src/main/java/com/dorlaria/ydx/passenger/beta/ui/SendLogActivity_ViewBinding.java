/*
 * Binds SendLogActivity's retry TextView from a layout root to its tvTryAgain field and routes
 * debounced clicks on it to onViewClicked. unbind clears the field and the listener and may be
 * called only once.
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

public class SendLogActivity_ViewBinding implements Unbinder {
  private SendLogActivity target;

  private View tvTryAgainView;

  @UiThread
  public SendLogActivity_ViewBinding(SendLogActivity target) {
    // The decor view serves as the root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendLogActivity_ViewBinding(final SendLogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain' and method 'onViewClicked'");
    target.tvTryAgain = Utils.castView(view, R.id.tv_try_again, "field 'tvTryAgain'", TextView.class);
    tvTryAgainView = view;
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
    SendLogActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTryAgain = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvTryAgainView.setOnClickListener(null);
    tvTryAgainView = null;
  }
}

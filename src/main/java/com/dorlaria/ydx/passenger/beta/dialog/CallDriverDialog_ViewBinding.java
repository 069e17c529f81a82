/*
 * Binds tv_info into CallDriverDialog and attaches a debouncing click listener to the call image
 * and another to the cancel text. Both forward the clicked view to onViewClicked, which tells them
 * apart by id. unbind clears the field and both listeners, and throws if called a second time.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class CallDriverDialog_ViewBinding implements Unbinder {
  private CallDriverDialog target;

  /**
   * Held only so unbind can remove the call image's listener; the next field does the same for the
   * cancel text.
   */
  private View view7f0901a7;

  private View view7f0904e4;

  @UiThread
  public CallDriverDialog_ViewBinding(CallDriverDialog target, View source) {
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_call_driver, "method 'onViewClicked'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked switch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f0904e4 = view;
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
    CallDriverDialog target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;

    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
  }
}

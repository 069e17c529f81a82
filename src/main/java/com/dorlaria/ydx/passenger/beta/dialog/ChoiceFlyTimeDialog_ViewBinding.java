/*
 * Connects a ChoiceFlyTimeDialog to its layout. It fills the dialog's text views and its single
 * wheel picker, and sends taps on the cancel and verify views to onViewClicked. unbind clears
 * those fields and listeners and may be called only once.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;

/**
 * 选择航班时间
 */

public class ChoiceFlyTimeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ChoiceFlyTimeDialog target;

  /**
   * The cancel view, kept so unbind can remove its listener.
   */
  private View view2131296997;

  /**
   * The verify view, kept for the same reason.
   */
  private View view2131297248;

  @UiThread
  public ChoiceFlyTimeDialog_ViewBinding(final ChoiceFlyTimeDialog target, View source) {
    this.target = target;

    View view;
    // Cancel is both a field and a click target, so it is looked up once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296997 = view;
    // Debounced, so a quick repeat tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Throws an exception naming wpTime if the layout lacks wp_time or that view is not a
    // WheelPicker.
    target.wpTime = Utils.findRequiredViewAsType(source, R.id.wp_time, "field 'wpTime'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceFlyTimeDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.tvVerify = null;
    target.wpTime = null;

    // Removing the listeners lets the dialog be released once it is unbound.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

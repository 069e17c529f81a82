/*
 * Connects a ChoicePaymentDialog2 to its layout by filling its two wheel pickers and sending taps
 * on cancel and verify to onViewClicked. unbind clears the wheels and detaches both listeners, and
 * it may be called only once.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;

/**
 * 选择支付方式---不含编号为 1 和 5 的支付方式
 */

public class ChoicePaymentDialog2_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings are already cleared.
   */
  private ChoicePaymentDialog2 target;

  /**
   * The cancel view, kept so its listener can be removed later.
   */
  private View view2131296997;

  /**
   * The verify view, kept for the same reason.
   */
  private View view2131297248;

  @UiThread
  public ChoicePaymentDialog2_ViewBinding(final ChoicePaymentDialog2 target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the view is missing or is not a WheelPicker.
    target.wpPayment = Utils.findRequiredViewAsType(source, R.id.wp_payment, "field 'wpPayment'", WheelPicker.class);
    target.wpPaymentStatus = Utils.findRequiredViewAsType(source, R.id.wp_payment_status, "field 'wpPaymentStatus'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
    // Debounced, so a rapid double tap reaches onViewClicked once; both buttons go to that one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onViewClicked'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePaymentDialog2 target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wpPayment = null;
    target.wpPaymentStatus = null;

    // Removing the listeners stops the views from holding on to the dialog.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

/*
 * Connects a ChoicePaymentDialog to its layout. It fills the payment and status wheels and sends
 * taps on cancel and verify to onViewClicked, which tells them apart by view id. unbind clears
 * everything it set and may be called only once.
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
 * 选择支付方式
 */

public class ChoicePaymentDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as released.
   */
  private ChoicePaymentDialog target;

  /**
   * The cancel view, kept only for detaching its listener.
   */
  private View view2131296997;

  /**
   * The verify view, kept for the same reason.
   */
  private View view2131297248;

  @UiThread
  public ChoicePaymentDialog_ViewBinding(final ChoicePaymentDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the id is absent or the view is not a WheelPicker.
    target.wpPayment = Utils.findRequiredViewAsType(source, R.id.wp_payment, "field 'wpPayment'", WheelPicker.class);
    target.wpPaymentStatus = Utils.findRequiredViewAsType(source, R.id.wp_payment_status, "field 'wpPaymentStatus'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
    // Debounced, so a quick double tap calls onViewClicked once.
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
    ChoicePaymentDialog target = this.target;
    // Calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wpPayment = null;
    target.wpPaymentStatus = null;

    // Removing the listeners keeps the views from holding the dialog.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

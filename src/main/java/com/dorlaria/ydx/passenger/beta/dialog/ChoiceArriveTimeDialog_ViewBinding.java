/*
 * Connects a ChoiceArriveTimeDialog to its layout. The constructor fills the dialog's title, its
 * hint and its three wheel pickers for day, hour and minute. It also sends taps on the cancel and
 * verify views to the dialog's onViewClicked. unbind undoes all of this and may be called only
 * once for each binding.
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
 * 选择到达时间
 */

public class ChoiceArriveTimeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private ChoiceArriveTimeDialog target;

  /**
   * The cancel view, kept only so unbind can remove its click listener.
   */
  private View view2131296997;

  /**
   * The verify view, kept for the same reason as the cancel view.
   */
  private View view2131297248;

  @UiThread
  public ChoiceArriveTimeDialog_ViewBinding(final ChoiceArriveTimeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if source lacks the id or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wpDay = Utils.findRequiredViewAsType(source, R.id.wp_day, "field 'wpDay'", WheelPicker.class);
    target.wpHour = Utils.findRequiredViewAsType(source, R.id.wp_hour, "field 'wpHour'", WheelPicker.class);
    target.wpMinute = Utils.findRequiredViewAsType(source, R.id.wp_minute, "field 'wpMinute'", WheelPicker.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
    // The listener is debounced, so a quick double tap reaches onViewClicked once; both buttons
    // share that handler, which tells them apart by view id.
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
    ChoiceArriveTimeDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wpDay = null;
    target.wpHour = null;
    target.wpMinute = null;
    target.tvHint = null;

    // Removing the listeners keeps the views from holding on to the dialog after unbinding.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

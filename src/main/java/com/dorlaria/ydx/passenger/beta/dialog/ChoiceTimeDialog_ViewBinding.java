/*
 * Wires a ChoiceTimeDialog to its inflated layout by storing the title view and the three wheels
 * in the dialog's fields. Clicks on the cancel and verify views go to onViewClicked through
 * debouncing listeners. unbind undoes the wiring and nulls the target, and calling it again throws
 * IllegalStateException.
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

public class ChoiceTimeDialog_ViewBinding implements Unbinder {
  private ChoiceTimeDialog target;

  private View view2131296997;

  private View view2131297248;

  @UiThread
  public ChoiceTimeDialog_ViewBinding(ChoiceTimeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wpDay = Utils.findRequiredViewAsType(source, R.id.wp_day, "field 'wpDay'", WheelPicker.class);
    target.wpHour = Utils.findRequiredViewAsType(source, R.id.wp_hour, "field 'wpHour'", WheelPicker.class);
    target.wpMinute = Utils.findRequiredViewAsType(source, R.id.wp_minute, "field 'wpMinute'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
    // DebouncingOnClickListener ignores a click that comes in quick succession after another
    // debounced click, so repeated taps are not delivered twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onViewClicked'");
    view2131297248 = view;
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
    ChoiceTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wpDay = null;
    target.wpHour = null;
    target.wpMinute = null;

    // Removing the listeners stops these views from calling into the dialog after unbinding.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

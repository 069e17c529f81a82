/*
 * Connects a ChoiceTimeDialog1 to its inflated view. It finds the title and wheel by id and stores
 * them in the dialog's fields, and routes clicks on the cancel and verify views to onViewClicked
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners, and
 * throws IllegalStateException if called a second time.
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

public class ChoiceTimeDialog1_ViewBinding implements Unbinder {
  private ChoiceTimeDialog1 target;

  /**
   * Kept only so unbind can remove the cancel view's listener; the next field does the same for
   * verify.
   */
  private View view2131296997;

  private View view2131297248;

  @UiThread
  public ChoiceTimeDialog1_ViewBinding(ChoiceTimeDialog1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wpTime = Utils.findRequiredViewAsType(source, R.id.wp_time, "field 'wpTime'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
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
    ChoiceTimeDialog1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wpTime = null;

    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}

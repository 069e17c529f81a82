/*
 * Binds the five view fields of ChoiceAirportDialog and wires cancel and confirm to onViewClicked
 * through debouncing listeners. Each listener passes the tapped view so the dialog can branch on
 * its id. The two clickable views are also held here so unbind can remove their listeners. unbind
 * then nulls every field and refuses a second call.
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

public class ChoiceAirportDialog_ViewBinding implements Unbinder {
  private ChoiceAirportDialog target;

  private View view7f0904e4;

  private View view7f090571;

  @UiThread
  public ChoiceAirportDialog_ViewBinding(ChoiceAirportDialog target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and reports the field if it is not.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0904e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wheel is typed as WheelPicker; a different kind of view under this id fails at bind
    // time.
    target.wpTime = Utils.findRequiredViewAsType(source, R.id.wp_time, "field 'wpTime'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceAirportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvHint = null;
    target.tvVerify = null;
    target.wpTime = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the released dialog.
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
  }
}

/*
 * Binds UseInstructActivity's two LinearLayout fields to their views and releases them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * any given root. A missing or wrongly typed view fails during construction with a message naming
 * the field.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class UseInstructActivity_ViewBinding implements Unbinder {
  private UseInstructActivity target;

  @UiThread
  public UseInstructActivity_ViewBinding(UseInstructActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseInstructActivity_ViewBinding(UseInstructActivity target, View source) {
    this.target = target;

    target.ll_show_rule = Utils.findRequiredViewAsType(source, R.id.ll_show_rule, "field 'll_show_rule'", LinearLayout.class);
    target.ll_safe_rule = Utils.findRequiredViewAsType(source, R.id.ll_safe_rule, "field 'll_safe_rule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseInstructActivity target = this.target;
    // A second unbind throws instead of nulling fields on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_show_rule = null;
    target.ll_safe_rule = null;
  }
}

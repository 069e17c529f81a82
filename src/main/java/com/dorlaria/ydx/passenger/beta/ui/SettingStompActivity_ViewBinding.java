/*
 * Finds the required sw_stomp SwitchCompat in the activity's layout and stores it in the
 * activity's swStomp field; unbind clears that field and the held target. The one-argument
 * constructor searches from the window's decor view, so the content view must already be set, or
 * the required lookup throws.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Binds the switch of SettingStompActivity.
 */
public class SettingStompActivity_ViewBinding implements Unbinder {
  private SettingStompActivity target;

  @UiThread
  public SettingStompActivity_ViewBinding(SettingStompActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingStompActivity_ViewBinding(SettingStompActivity target, View source) {
    this.target = target;

    target.swStomp = Utils.findRequiredViewAsType(source, R.id.sw_stomp, "field 'swStomp'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingStompActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail on the check above.
    this.target = null;

    target.swStomp = null;
  }
}

/*
 * Links ModifyPWDActivity's fields to views found under the window root and sends clicks on the
 * code and submit buttons to its onViewClicked. A missing id or a wrong view type makes
 * construction fail. unbind may run once; it nulls the activity's view fields and detaches both
 * listeners.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public class ModifyPWDActivity_ViewBinding implements Unbinder {
  private ModifyPWDActivity target;

  private View btnGetCodeView;

  private View btnSubmitView;

  @UiThread
  public ModifyPWDActivity_ViewBinding(ModifyPWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPWDActivity_ViewBinding(final ModifyPWDActivity target, View source) {
    this.target = target;

    View view;
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    // castView throws unless the view at btn_get_code is a CountDownButton, and the activity
    // relies on that type when it calls startCount.
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", CountDownButton.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    ModifyPWDActivity target = this.target;
    // Because target is nulled first, a repeated unbind throws instead of running the null
    // assignments again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCell = null;
    target.etVcode = null;
    target.btnGetCode = null;
    target.etPwd = null;
    target.btnSubmit = null;

    // Detaching the listeners removes their captured reference to the activity from the button
    // views.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

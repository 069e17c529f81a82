/*
 * Connects a BindPhoneActivity to its layout. Each required view is looked up by id and stored in
 * the activity's fields. Five of those views, including the phone EditText, get a debounced click
 * listener that calls the activity's onViewClicked(View). Those five views are also held here so
 * that unbind can remove their listeners after clearing the activity's references, and unbind may
 * run only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Holds the phone field because it is also clickable; without this reference unbind could not
   * detach its listener.
   */
  private View viewEtCell;

  private View viewIvClearPhone;

  private View viewIvClearPwd;

  private View viewBtnGetVerifyCode;

  private View viewBtnLogin;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that quotes this description if the id is missing, and
    // castView does the same if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_cell, "field 'etCell' and method 'onViewClicked'");
    target.etCell = Utils.castView(view, R.id.et_cell, "field 'etCell'", EditText.class);
    viewEtCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    viewIvClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code field is bound without a click listener, so clicks on it never reach onViewClicked.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    viewIvClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    // The cast requires the layout's btn_get_verify_code to be a CountDownButton, which the
    // activity needs in order to call startCount.
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", CountDownButton.class);
    viewBtnGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVerifyRemind = Utils.findRequiredViewAsType(source, R.id.tv_cell_verify, "field 'tvVerifyRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // The target is nulled before anything else, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCell = null;
    target.ivClearPhone = null;
    target.etVerifyCode = null;
    target.ivClearPwd = null;
    target.btnGetVerifyCode = null;
    target.btnLogin = null;
    target.tvVerifyRemind = null;

    // Listener removal goes through the held views because the activity's fields were just set to
    // null.
    viewEtCell.setOnClickListener(null);
    viewEtCell = null;
    viewIvClearPhone.setOnClickListener(null);
    viewIvClearPhone = null;
    viewIvClearPwd.setOnClickListener(null);
    viewIvClearPwd = null;
    viewBtnGetVerifyCode.setOnClickListener(null);
    viewBtnGetVerifyCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}

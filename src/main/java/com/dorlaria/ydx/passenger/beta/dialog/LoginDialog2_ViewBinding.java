/*
 * Connects `LoginDialog2`'s annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by ID in `source`, casts it into the target's field and, for
 * clickable views, installs a debouncing listener that forwards to `onViewClicked`. `unbind`
 * reverses this by nulling the target's fields and removing every listener it set. It can run only
 * once per binding.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public class LoginDialog2_ViewBinding implements Unbinder {
  /**
   * Held only until `unbind`, and set to null there; a second `unbind` then finds null and throws.
   */
  private LoginDialog2 target;

  /**
   * Each clickable view is kept so `unbind` can remove its listener even after the target's fields
   * are cleared.
   */
  private View imgBackClick;
  private View btnGetVerifyCodeClick;
  private View imgShowPwdClick;
  private View btnLoginClick;
  private View ivClearPhoneClick;
  private View ivClearPwdClick;
  private View llWechatLogClick;
  private View tvRegisterClick;

  @UiThread
  public LoginDialog2_ViewBinding(final LoginDialog2 target, View source) {
    this.target = target;

    View view;
    // If the ID is missing from the layout, ButterKnife throws, and the quoted field and method
    // names appear in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // `DebouncingOnClickListener` passes clicks to `doClick` only when not debounced, which
    // forwards the clicked view so `onViewClicked` can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views used only as fields get no listener; this file assigns 13 fields and eight click
    // listeners.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVerifyRemind = Utils.findRequiredViewAsType(source, R.id.tv_cell_verify, "field 'tvVerifyRemind'", TextView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPasswordCode = Utils.findRequiredViewAsType(source, R.id.et_password_code, "field 'etPasswordCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", CountDownButton.class);
    btnGetVerifyCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_show_pwd, "field 'imgShowPwd' and method 'onViewClicked'");
    target.imgShowPwd = Utils.castView(view, R.id.img_show_pwd, "field 'imgShowPwd'", ImageView.class);
    imgShowPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    ivClearPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_log, "field 'll_wechat_log' and method 'onViewClicked'");
    target.ll_wechat_log = Utils.castView(view, R.id.ll_wechat_log, "field 'll_wechat_log'", LinearLayout.class);
    llWechatLogClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // `tv_register` is bound for clicks only; the dialog has no field for it, so nothing is
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialog2 target = this.target;
    // Clears the reference before nulling fields, so unbinding a second time fails immediately
    // instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvVerifyRemind = null;
    target.tl = null;
    target.etCell = null;
    target.etVerifyCode = null;
    target.etPasswordCode = null;
    target.btnGetVerifyCode = null;
    target.imgShowPwd = null;
    target.btnLogin = null;
    target.ivClearPhone = null;
    target.ivClearPwd = null;
    target.ll_wechat_log = null;

    // Listener removal uses the saved view references, not the target's fields, which were already
    // set to null above.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    btnGetVerifyCodeClick.setOnClickListener(null);
    btnGetVerifyCodeClick = null;
    imgShowPwdClick.setOnClickListener(null);
    imgShowPwdClick = null;
    btnLoginClick.setOnClickListener(null);
    btnLoginClick = null;
    ivClearPhoneClick.setOnClickListener(null);
    ivClearPhoneClick = null;
    ivClearPwdClick.setOnClickListener(null);
    ivClearPwdClick = null;
    llWechatLogClick.setOnClickListener(null);
    llWechatLogClick = null;
    tvRegisterClick.setOnClickListener(null);
    tvRegisterClick = null;
  }
}

/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks on eight of them to
 * the activity's single onViewClicked method, then undoes both in unbind. The constructor looks up
 * each view by resource id under a root view and casts it to the field's type. For each clickable
 * view it also keeps its own reference, so that unbind can detach the listener after the activity
 * fields are cleared. The constructor must run before unbind, and unbind works only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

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

/**
 * Holds the activity and the eight clickable views between binding and unbind. tvRegister is never
 * stored on the activity, so the field here is the only place its listener can be reached from.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can remove that
   * listener.
   */
  private View imgBackView;
  private View btnGetVerifyCodeView;
  private View imgShowPwdView;
  private View btnLoginView;
  private View ivClearPhoneView;
  private View ivClearPwdView;
  private View llWechatLogView;
  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so every id must be inside the activity's current
    // content; call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, kept in its
    // own field and given a listener.
    View view;
    // findRequiredView throws if the id is not under source; the string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // A DebouncingOnClickListener ignores further clicks until its queued re-enable runs on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All clickable views share this handler; the activity tells them apart by the view passed
        // in, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; a missing view or a view of
    // the wrong class raises an error that names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVerifyRemind = Utils.findRequiredViewAsType(source, R.id.tv_cell_verify, "field 'tvVerifyRemind'", TextView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPasswordCode = Utils.findRequiredViewAsType(source, R.id.et_password_code, "field 'etPasswordCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    // The layout must use CountDownButton for this id, or the cast fails during binding.
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", CountDownButton.class);
    btnGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_show_pwd, "field 'imgShowPwd' and method 'onViewClicked'");
    target.imgShowPwd = Utils.castView(view, R.id.img_show_pwd, "field 'imgShowPwd'", ImageView.class);
    imgShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onViewClicked'");
    target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
    ivClearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
    target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
    ivClearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_log, "field 'll_wechat_log' and method 'onViewClicked'");
    target.ll_wechat_log = Utils.castView(view, R.id.ll_wechat_log, "field 'll_wechat_log'", LinearLayout.class);
    llWechatLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only a listener is attached here; the activity has no field for this view, so tvRegisterView
    // is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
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
    // Copied to a local before the field is nulled, so the clearing below still reaches the
    // activity.
    LoginActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to these views, so they are not used
    // after release.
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

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnGetVerifyCodeView.setOnClickListener(null);
    btnGetVerifyCodeView = null;
    imgShowPwdView.setOnClickListener(null);
    imgShowPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivClearPhoneView.setOnClickListener(null);
    ivClearPhoneView = null;
    ivClearPwdView.setOnClickListener(null);
    ivClearPwdView = null;
    llWechatLogView.setOnClickListener(null);
    llWechatLogView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}

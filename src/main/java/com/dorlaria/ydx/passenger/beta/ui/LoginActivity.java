/*
 * Login screen that offers verification-code login or password login on two tabs, plus
 * registration and a WeChat option. Taps go through onViewClicked, which checks the phone number
 * and the active mode's field before asking LoginPresenter to send a code or log in. Each request
 * carries a tag, CODE, VCODE_LOGIN or LOGIN, and sucess matches that tag to decide the next step.
 * codeLogin holds the current mode and decides which code field is shown, cleared and sent.
 * Messages appear in tvVerifyRemind with a short sideways shake.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dialog.WeChatDialog;
import com.dorlaria.ydx.passenger.beta.model.LogEventBus;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.presenter.LoginPresenter;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页 验证码登录/密码登录，LoginDialog2 的页面形式。登录成功后发送 LogEventBus 并关闭本页，
 * 微信登录的结果由 WXEntryActivity 处理（它会关闭本页）。
 */
public class LoginActivity extends BaseActivity<LoginPresenter> {

    @BindView(R.id.img_back)
    ImageView imgBack;  //返回按钮
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cell_verify)
    TextView tvVerifyRemind;  //提示
    @BindView(R.id.tl)
    TabLayout tl; //登录方式  验证码登录/密码登录
    @BindView(R.id.et_cell)
    EditText etCell;  //手机号

    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;  //验证码

    @BindView(R.id.et_password_code)
    EditText etPasswordCode; //密码

    @BindView(R.id.btn_get_verify_code)
    CountDownButton btnGetVerifyCode; //获取验证码

    @BindView(R.id.img_show_pwd)
    ImageView imgShowPwd; //显示密码

    @BindView(R.id.btn_login)
    Button btnLogin;  //登录按钮

    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;  //清除手机号

    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;   //清除验证码/密码

    @BindView(R.id.ll_wechat_log)
    LinearLayout ll_wechat_log;

    /**
     * These values serve as request tags: they are passed to the presenter with each call and
     * matched in sucess, so they must stay distinct.
     */
    public static final String CODE = "code";               // 获取验证码
    public static final String VCODE_LOGIN = "vcode_login"; // 验证码登录
    public static final String LOGIN = "login";             // 密码登录

    /**
     * Flipped by img_show_pwd; true means the next tap reveals the password.
     */
    private boolean hidePwd = true; //隐藏密码
    /**
     * Also read by iv_clear_pwd and btn_login to choose between the verify-code field and the
     * password field.
     */
    private boolean codeLogin = true; //验证码登录

    private WeChatDialog mWeChatDialog; //微信登陆dialog
    private IWXAPI api; //微信api

    @Override
    public boolean hasTitle() {
        // img_back is handled by onViewClicked, so the base title bar is not used.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    /**
     * 初始化
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // Created with signature checking off (last argument false) and kept for weCHatLogin.
        api = WXAPIFactory.createWXAPI(this, ParmConstant.weChatAppId, false);

        tvTitle.setText("登录");

        // Tab 0 is code login and any other tab is password login. Switching clears the typed code
        // and the reminder text but leaves the password field as it is.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                etVerifyCode.setText("");

                tvVerifyRemind.setText("");

                showCodeLogin(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The listener only reacts to later tab changes, so the starting views are set here to
        // match tab 0.
        showCodeLogin(true);

        judgeFocuse();
    }

    /**
     * 切换登录方式  true 验证码登录  false 密码登录
     */
    private void showCodeLogin(boolean isCodeLogin) {
        // Only visibility changes here. Neither field's text is cleared, so hidden text stays and
        // btn_login ignores it in the other mode.
        codeLogin = isCodeLogin;
        if (isCodeLogin) {
            btnGetVerifyCode.setVisibility(View.VISIBLE);
            etPasswordCode.setVisibility(View.GONE);
            etVerifyCode.setVisibility(View.VISIBLE);
            imgShowPwd.setVisibility(View.GONE);
        } else {
            etVerifyCode.setVisibility(View.GONE);
            etPasswordCode.setVisibility(View.VISIBLE);
            btnGetVerifyCode.setVisibility(View.GONE);
            imgShowPwd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断输入框光标焦点
     */
    private void judgeFocuse() {

        // Both clear icons follow one rule: focusing a field hides the other field's icon, and its
        // own icon shows only while it is focused and non-empty.
        etCell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                ivClearPwd.setVisibility(View.GONE);

                if (hasFocus && etCell.getText().toString().length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });

        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Unlike the focus listener, this ignores focus: any non-empty text, including
                // text set from code, shows the phone clear icon.
                if (s.length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 验证码与密码共用一个清除按钮
        TextWatcher pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // One watcher serves both fields, so whichever field changes decides the shared icon, even
        // when that field is hidden.
        etPasswordCode.addTextChangedListener(pwdWatcher);
        etVerifyCode.addTextChangedListener(pwdWatcher);

        View.OnFocusChangeListener pwdFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                ivClearPhone.setVisibility(View.GONE);

                // The view is cast back to EditText because one listener serves both fields.
                if (hasFocus && ((EditText) v).getText().toString().length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        };
        etPasswordCode.setOnFocusChangeListener(pwdFocus);
        etVerifyCode.setOnFocusChangeListener(pwdFocus);
    }

    @OnClick({R.id.img_back, R.id.btn_get_verify_code, R.id.img_show_pwd, R.id.ll_wechat_log,
            R.id.tv_register, R.id.btn_login, R.id.iv_clear_phone, R.id.iv_clear_pwd})
    public void onViewClicked(View view) {

        // The number is read before the switch because several cases need it.
        // DesUtils.spWrapDesPut then stores it under "cell" on every tap, including back and clear
        // taps, so an empty or partial number can be stored.
        String cell = etCell.getText().toString();

        DesUtils.spWrapDesPut("cell", cell);

        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.iv_clear_pwd:
                ivClearPwd.setVisibility(View.GONE);
                if (codeLogin) {
                    etVerifyCode.setText("");
                } else {
                    etPasswordCode.setText("");
                }
                break;

            case R.id.iv_clear_phone:
                ivClearPhone.setVisibility(View.GONE);
                etCell.setText("");
                break;

            case R.id.btn_get_verify_code: //获取验证码

                // checkCell returns true when the number is rejected, so true means stop here.
                if (checkCell(cell)) {
                    return;
                }

                // The code field is cleared even when isFastClick below skips the request.
                etVerifyCode.setText("");

                // The request is sent only when BusinessLogicUtil.isFastClick() returns true. The
                // tag CODE and the argument "2" go to the presenter, and the tag CODE is what
                // sucess checks for.
                if (BusinessLogicUtil.isFastClick()) {
                    getP().getVCode(cell, CODE, "2");
                }
                break;

            case R.id.tv_register: //注册
                if (BusinessLogicUtil.isFastClick()) {
                    ActivityUtils.startActivity(new Intent(this, RegisterActivity.class), R.anim.anim_bottom_to_top, R.anim.anim_top_to_bottom);
                }
                break;

            case R.id.ll_wechat_log: //微信登录
                isWeChatLogin();
                break;

            case R.id.btn_login:  //登录

                String password = etPasswordCode.getText().toString();

                String vcode = etVerifyCode.getText().toString();

                if (checkCell(cell)) {
                    return;
                }

                // Only the active mode's field is checked and sent; for example, in password mode
                // an empty code field is accepted.
                if (codeLogin) {
                    if (TextUtils.isEmpty(vcode)) {
                        remind("验证码不能为空");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(password)) {
                        remind("密码不能为空");
                        return;
                    }
                }

                // INVISIBLE rather than GONE keeps the reminder's space, so the form does not
                // shift when the message hides.
                tvVerifyRemind.setVisibility(View.INVISIBLE);

                if (BusinessLogicUtil.isFastClick()) {
                    if (codeLogin) {
                        getP().vcodeLogin(cell, vcode, VCODE_LOGIN);
                    } else {
                        getP().login(cell, password, LOGIN);
                    }
                }
                break;

            case R.id.img_show_pwd:

                // In code mode the eye icon is hidden, and a tap here does nothing.
                if (!codeLogin) {
                    String passwordText = etPasswordCode.getText().toString();
                    // When hidePwd is true, the password is shown as plain text with the open-eye
                    // icon, and hidePwd then becomes false; the next tap reverses both.
                    if (hidePwd) {
                        etPasswordCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        imgShowPwd.setImageResource(R.mipmap.eye_open);
                    } else {
                        etPasswordCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        imgShowPwd.setImageResource(R.mipmap.eye_closed);
                    }

                    // The length is taken from text read before the transformation change, and
                    // resetting the selection keeps the caret at the end after the swap.
                    etPasswordCode.setSelection(passwordText.length()); //光标移动最后
                    hidePwd = !hidePwd;
                }
                break;
        }
    }

    /**
     * 请求成功的回调，tag 区分获取验证码与登录
     */
    public void sucess(ResultModel<?> result, String tag) {
        // A null tag makes this string switch throw NullPointerException; any unknown tag is
        // ignored.
        switch (tag) {

            case CODE:  //获取验证码
                etVerifyCode.requestFocus();
                // The countdown starts only after a successful send, so a failed request leaves
                // the button usable.
                btnGetVerifyCode.startCount();
                // The response data is turned into text with String.valueOf, so null data is shown
                // as "null".
                remind(String.valueOf(result.getData()));
                break;

            case VCODE_LOGIN:
            case LOGIN:
                // 登录状态已由 LoginPresenter 保存，通知首页刷新后关闭登录页
                EventBus.getDefault().post(new LogEventBus());
                finish();
                break;
        }
    }

    /**
     * 请求失败的提示
     */
    public void errorRemind(String msg) {
        remind(msg);
    }

    /**
     * 微信登录dialog
     */
    private void isWeChatLogin() {

        // The dialog is created once and reused. The listener is set again on every call,
        // replacing the previous one.
        if (mWeChatDialog == null) {
            mWeChatDialog = new WeChatDialog(this, R.style.show_card_dialog);
        }

        if (!mWeChatDialog.isShowing()) {
            mWeChatDialog.show();
        }

        mWeChatDialog.setOnClickAlertDialogListener(new WeChatDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // The WeChat request starts before the dialog is dismissed and onDestory is called
                // on it; the same instance is shown again on the next tap.
                weCHatLogin();
                mWeChatDialog.dismiss();
                mWeChatDialog.onDestory();
            }

            @Override
            public void onClickBackButton() {
                mWeChatDialog.dismiss();
                mWeChatDialog.onDestory();
            }
        });
    }

    /**
     * 微信登陆调取
     */
    private void weCHatLogin() {

        // Without a network connection, only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.not_net);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for user-info authorization; state is a fixed string sent
        // along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

    }

    /**
     * 检查手机
     */
    private boolean checkCell(String cell) {
        // Returns true on failure. Empty input and badly formatted input get different messages,
        // both shown through remind.
        if (!RegexUtils.isTelSelf(cell)) {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(cell)) {
                remind("手机号不能为空!");
            } else {
                remind("请输入正确的手机号");
            }
            return true;
        }

        return false;
    }

    /**
     * 顶部提示文字以及抖动
     */
    public void remind(String error) {
        tvVerifyRemind.setVisibility(View.VISIBLE);
        tvVerifyRemind.setText(error);

        // The keyframes move the text 30 px left, back, 30 px right and back over 400 ms, and the
        // overshoot interpolator makes each swing go a little past those points.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvVerifyRemind, "translationX",
                0, -30, 0, 30, 0);
        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.setDuration(400);
        objectAnimator.start();

    }
}

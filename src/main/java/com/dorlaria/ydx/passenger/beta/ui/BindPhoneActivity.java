/*
 * Lets the user attach a phone number to a WeChat login by typing a number, requesting a
 * verification code and submitting both, while the presenter from newP performs the code request
 * and the binding. Focus and text listeners show each input's clear icon only when that input has
 * content, and each focus change hides the other input's icon. Validation failures and the
 * messages passed to success appear in one reminder line that shakes. successBind saves the login,
 * drops a STOMP connection opened under a different token, and finishes with RESULT_OK.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.presenter.BindPhonePressenter;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public class BindPhoneActivity extends BaseActivity<BindPhonePressenter> {
    private static final String TAG = "BindPhoneActivity";
    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.btn_get_verify_code)
    CountDownButton btnGetVerifyCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_cell_verify)
    TextView tvVerifyRemind;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("绑定手机号");
        judgeFocuse();
    }

    /**
     * 输入框输入事件和焦点改变事件监听
     */
    private void judgeFocuse() {
        // Gaining or losing focus on the phone field always hides the code field's clear icon, so
        // at most one clear icon shows after a focus change.
        etCell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 关闭密码的清除按钮
                ivClearPwd.setVisibility(View.GONE);
                // 有焦点且输入框有文字则显示清除按钮，否则不显示
                if (hasFocus && etCell.getText().toString().length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });
        // Unlike the focus listener, this shows the icon whenever the text is non-empty, whether
        // or not the field has focus; setting the text from code also fires it.
        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果输入框内容长度大于0，则显示清除按钮，否则不显示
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

        etVerifyCode.addTextChangedListener(new TextWatcher() {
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
        });

        etVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 关闭手机号的清除按钮
                ivClearPhone.setVisibility(View.GONE);
                // 有焦点且输入框有文字则显示清除按钮，否则不显示
                if (hasFocus && etVerifyCode.getText().toString().length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public BindPhonePressenter newP() {
        return new BindPhonePressenter();
    }

    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_pwd, R.id.btn_get_verify_code, R.id
            .btn_login,R.id.et_cell})
    public void onViewClicked(View v) {
        // The current phone text is saved under "cell" on every handled click, including clicks on
        // the phone field itself, before the switch checks which view was clicked; an invalid
        // number is saved as well.
        String phone = etCell.getText().toString();
        DesUtils.spWrapDesPut("cell",phone);
        switch (v.getId()) {
            case R.id.iv_clear_phone:
                // 清空输入框内容
                ivClearPhone.setVisibility(View.GONE);
                etCell.setText("");
                break;
            case R.id.iv_clear_pwd:
                // 清空输入框内容
                etVerifyCode.setText("");
                ivClearPwd.setVisibility(View.GONE);
                break;
            case R.id.btn_get_verify_code:
                if (checkCell(phone)) {
                    return;
                }
                // Clearing the code field fires its TextWatcher, which hides the code clear icon.
                // The request runs only when BusinessLogicUtil.isFastClick() returns true, and it
                // passes "0" as the second argument.
                etVerifyCode.setText("");
                if (BusinessLogicUtil.isFastClick()) {
                    getP().getVCode(phone, "0".trim());
                }
                break;
            case R.id.btn_login:
                // Checks run in order, phone validity first and then a non-empty code, so an
                // invalid phone shows only the phone message.
                String verifyCode = etVerifyCode.getText().toString();
                if (checkCell(phone)) {
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    remind("验证码不能为空");
                    return;
                }
                //微信绑定
                getP().wxBinding(phone,verifyCode);
                break;
            // R.id.et_cell lands here, so clicking the phone field only has the saving effect
            // above.
            default:
                break;
        }
    }

    /**
     * 手机号判空验证
     *
     * @param cell 手机号
     * @return 手机号无效时返回true
     */
    private boolean checkCell(String cell) {
        // Returns true for a rejected number so that callers return early on true; an empty number
        // gets its own message, tested with the project's TextUtils rather than Android's.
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
     * 弹出提示的方法
     *
     * @param tip 提示内容
     */
    public void remind(String tip) {
        tvVerifyRemind.setVisibility(View.VISIBLE);
        tvVerifyRemind.setText(tip);
        // translationX is in pixels, so the text moves 0 to -30 to 0 to 30 to 0 over 400 ms, with
        // an overshoot interpolator applied to the overall timing.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvVerifyRemind,
                "translationX", 0, -30,
                0, 30, 0);
        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.setDuration(400);
        objectAnimator.start();
    }

    public void success(String tips) {
        // Shows the tip through remind, so it shakes like an error message, then starts
        // btnGetVerifyCode's countdown.
        remind(tips);
        btnGetVerifyCode.startCount();
    }

    public void successBind(String token,String loginAccount) {
        //将登录状态存入sp中
        SPUtils.getInstance().put("loginStatus",true);
        //换了账号(令牌不同)时 STOMP 以新令牌重新连接
        boolean switched = !token.equals(DesUtils.spWrapDesGet("token", ""));
        //用户的令牌
        DesUtils.spWrapDesPut("token",token);
        //登录的账号
        DesUtils.spWrapDesPut("loginAccount",loginAccount);
        // Only a connection that is open while the stored token differs is dropped; an unchanged
        // token keeps the current connection.
        if (switched && StompClientFactory.getInstance().getIsOpen()) {
            StompClientFactory.getInstance().disconnect();
        }
        //返回结果—Activity
        tvVerifyRemind.setVisibility(View.INVISIBLE);
        // The result Intent carries no extras, and the token and account are kept only in DesUtils
        // storage.
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }
}

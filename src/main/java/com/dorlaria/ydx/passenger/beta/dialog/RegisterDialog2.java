/*
 * Registers a phone number with a texted code inside a dialog fragment. initData fills in the
 * number given through setCell, sets up clear icons that follow focus and text, and creates an
 * AloneApiUtils whose results are split by tag. "code" starts the resend countdown and shows the
 * server reply; any other tag counts as a finished registration, which stores a flag, sends the
 * returned token in a local broadcast and dismisses. Click handling checks the number, code and
 * agreement box before calling regNew, and remind shows every message in a shaking label.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.ui.AboutWebViewActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import java.io.Serializable;

public class RegisterDialog2 extends BaseDialogFragment {

    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.tv_cell_verify)
    TextView tvRemind;
    @BindView(R.id.btn_get_verify_code)
    CountDownButton btnGetVerifyCode;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set through setCell before the view exists and copied into etCell in initData.
     */
    private String cell;

    /**
     * Kept from onAttach for the local broadcast and null-checked before use.
     */
    private Context mContext;

    private AloneApiUtils aloneApiUtils;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_register2;
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void initData(View view) {
        tvTitle.setText(getResources().getString(R.string.register));
        etCell.setText(cell);

        // Both this watcher and the one in judgeFocuse toggle imgClear by text length.
        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length =  etCell.getText().length();
                imgClear.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // API errors are also shown in the label through remind.
        aloneApiUtils = new AloneApiUtils() {
            @Override
            public void onError(String str) {
                super.onError(str);
                remind(str);
            }
        };
        aloneApiUtils.setResultListener(new AloneApiUtils.ResultListener() {
            @Override
            public void result(ResultModel model, String name) {
                if ("code".equals(name)) {
                    // The countdown starts only after the code request reports a result.
                    btnGetVerifyCode.startCount();
                    etVerifyCode.requestFocus();
                    // The server message is shown one second later.
                    tvRemind.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            remind(model.getData().toString());
                        }
                    }, 1000);
                } else {
                    // Any tag other than "code" is treated as a successful registration; the flag
                    // is stored before the broadcast is sent.
                    SPUtils.getInstance().put("IS_SHOW_CARD",true);
                    // 发送广播
                    Intent intent = new Intent();
                    // getData is cast to Serializable, so a non-serializable result would throw
                    // ClassCastException here.
                    intent.putExtra("token", (Serializable) model.getData());
                    // The receiver must listen for this exact action. The local broadcast stays
                    // inside this app.
                    intent.setAction("android.log.close.LOG_CLOSE");
                    if (mContext != null) {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }

                    dismiss();
                }
            }
        });

        judgeFocuse();
    }

    /**
     * 判断焦点情况
     */
    private void judgeFocuse() {
        etCell.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus on the number field always hides the code's clear icon; the field's own
                // clear icon shows only with focus and text.
                ivClearPwd.setVisibility(View.GONE);
                if (hasFocus && RegisterDialog2.this.etCell.getText().toString().length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }
        });
        etCell.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the number field: focus here hides imgClear, and ivClearPwd shows only
                // with focus and text.
                imgClear.setVisibility(View.GONE);
                if (hasFocus && RegisterDialog2.this.etVerifyCode.getText().toString().length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A view in this list with no matching case below only causes the number to be saved.
     */
    @OnClick({R.id.img_back, R.id.btn_login, R.id.img_clear, R.id.iv_clear_pwd, R.id.btn_get_verify_code, R.id.tvfltk, 2131296345})
    public void onViewClicked(View view) {
        // Both fields are read and the number is saved through DesUtils on every click, back and
        // clear included, before the id is checked; on img_clear the saved number is the one
        // before clearing.
        String phone = etCell.getText().toString();
        String code = etVerifyCode.getText().toString();
        // 保存手机号码
        DesUtils.spWrapDesPut("cell", phone);

        switch (view.getId()) {
            case R.id.btn_get_verify_code: // 获取验证码
                // isTelSelf comes from this app's RegexUtils; empty input gets its own message
                // before the format message.
                if (!RegexUtils.isTelSelf(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        remind("手机号不能为空!");
                    } else {
                        remind("请输入正确的手机号");
                    }
                    return;
                }
                if (BusinessLogicUtil.isFastClick()) {
                    // Tag "code" routes the reply to the countdown branch of the result listener.
                    aloneApiUtils.getVCode(phone, "code", "1");
                }
                break;
            case R.id.btn_login: // 注册
                if (!RegexUtils.isTelSelf(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        remind("手机号不能为空!");
                    } else {
                        remind("请输入正确的手机号");
                    }
                    return;
                }
                // The framework TextUtils is named in full here because the imported TextUtils is
                // the app's own class.
                if (android.text.TextUtils.isEmpty(code)) {
                    remind("请输入验证码");
                    return;
                }
                if (!cbAgree.isChecked()) {
                    remind("请同意示例用车协议");
                    return;
                }
                // The reply comes back under a tag other than "code", which the listener treats as
                // success.
                aloneApiUtils.regNew(phone, code);
                break;
            case R.id.iv_clear_pwd:
                // 清空验证码
                ivClearPwd.setVisibility(View.GONE);
                etVerifyCode.setText("");
                break;
            case R.id.img_clear:
                imgClear.setVisibility(View.GONE);
                etCell.setText("");
                break;
            case R.id.img_back: // 返回
                dismiss();
                break;
            // Opens the legal and privacy page in the app's web view activity.
            case R.id.tvfltk:
                Intent intent = new Intent(getContext(), AboutWebViewActivity.class);
                intent.putExtra("url", UrlConstant.lawUrl);
                intent.putExtra("title", "法律声明及隐私政策");
                ActivityJumpUtils.jump(intent);
                break;
        }
    }

    public void setCell(String phone) {
        this.cell = phone;
    }

    /**
     * Shows the message and shakes the label sideways through 0, -30, 0, 30 and 0 pixels over 400
     * ms; the overshoot interpolator carries each swing past its target.
     */
    public void remind(String content) {
        tvRemind.setVisibility(View.VISIBLE);
        tvRemind.setText(content);
        ObjectAnimator oa = ObjectAnimator.ofFloat(tvRemind, "translationX", 0f, -30f, 0f, 30f, 0f);
        oa.setInterpolator(new OvershootInterpolator());
        oa.setDuration(400);
        oa.start();
    }
}

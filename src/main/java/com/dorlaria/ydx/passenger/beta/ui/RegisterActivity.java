/*
 * Registration screen that takes a phone number and an SMS verification code. onViewClicked is the
 * single click handler: it validates the inputs, then hands them to the presenter through getVCode
 * or regNew. Focus and text listeners set up in judgeFocuse show or hide the clear icons of the
 * two input fields. getCode, logginSucess and errorCode are public methods that display results.
 * getCode and errorCode report through remind, which shows a message at the top and shakes it;
 * logginSucess finishes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.model.LogEventBus;
import com.dorlaria.ydx.passenger.beta.presenter.RegisterPresenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity<RegisterPresenter> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cell_verify)
    TextView tvRemind;//顶部文字提示
    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @BindView(R.id.btn_get_verify_code)
    CountDownButton btnGetVerifyCode;
    /**
     * A new instance is created and posted on every successful registration; the field only holds
     * the most recent one.
     */
    private LogEventBus logEventBus;

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("注册");
        // Registers the input listeners once, after the base class has set up the views and the
        // title.
        judgeFocuse();
    }

    @Override
    public RegisterPresenter newP() {
        return new RegisterPresenter();
    }

    @OnClick({R.id.btn_get_verify_code, R.id.btn_login, R.id.img_clear, R.id.cb_agree,R.id.iv_clear_pwd,R.id.tvfltk})
    public void onViewClicked(View view) {
        // Both inputs are read before the switch, so every branch sees the text as it was at the
        // moment of the click.
        String cell = etCell.getText().toString();//手机号码
        String verifyCode = etVerifyCode.getText().toString();//验证码
        // Runs for every bound view, including the clear icons and the agreement box, so clicking
        // img_clear stores the number that was in the field just before it is emptied.
        DesUtils.spWrapDesPut("cell",cell);
        // cb_agree is in the click list but has no case here, so a click on the box only stores
        // the number; its checked state is read later by the register branch.
        switch (view.getId()) {
            //获取验证码
            case R.id.btn_get_verify_code:
                // An invalid number stops the request; an empty string gets the "cannot be empty"
                // message and any other rejected text gets the "enter a correct number" message.
                if (!RegexUtils.isTelSelf(cell)) {
                    if(TextUtils.isEmpty(cell)){
                        remind("手机号不能为空!");
                    }else{
                        remind("请输入正确的手机号");
                    }
                    return;
                }
                // The code request is sent only when isFastClick returns true; otherwise the click
                // is dropped without any message.
                if (BusinessLogicUtil.isFastClick()) {
                    getP().getVCode(cell, "code", "1");
                }
                break;
            //注册
            case R.id.btn_login:
                //手机号格式错误或手机号为空时作相应提示
                if (!RegexUtils.isTelSelf(cell)) {
                    if(TextUtils.isEmpty(cell)){
                        remind("手机号不能为空!");
                    }else{
                        remind("请输入正确的手机号");
                    }
                    return;
                }
                // Checks run in a fixed order (number, then code, then agreement), and each
                // returns on failure, so the user sees only the first problem. The code is checked
                // only for emptiness, not for length or format.
                if (android.text.TextUtils.isEmpty(verifyCode)) {
                    remind("请输入验证码");
                    return;
                }
                if (!cbAgree.isChecked()) {
                    remind("请同意悦道用车协议");
                    return;
                }
                //用户点击注册按钮时调用 注册接口
                getP().regNew(cell, verifyCode);
                break;
            //清除手机号输入框
            case R.id.img_clear:
                // setText("") also fires the TextWatcher, which hides the icon again; hiding it
                // here first makes that independent of the watcher.
                imgClear.setVisibility(View.GONE);
                etCell.setText("");
                break;
            //清除验证码输入框
            case R.id.iv_clear_pwd:
                ivClearPwd.setVisibility(View.GONE);
                etVerifyCode.setText("");
                break;
            case R.id.tvfltk:
                // Opens the legal and privacy page in the in-app web view, passing the URL and
                // title as extras.
                Intent intent1=new Intent(this,AboutWebViewActivity.class);
                intent1.putExtra("url", UrlConstant.lawUrl);
                intent1.putExtra("title","法律声明及隐私政策");
                ActivityJumpUtils.jump(intent1);
                break;
        }
    }

    /*设置输入框的焦点及文字监听*/
    private void judgeFocuse() {
        /*手机号输入框获得焦点时，如果右侧已输入文字，显示清除手机号按钮*/
        etCell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change on the phone field hides the code field's clear icon, so focus
                // moving into the phone field never leaves the other icon showing.
                ivClearPwd.setVisibility(View.GONE);
                //当EditText获得焦点并且输入框内的文字数量大于0时，显示清楚输入框的图标，其余情况隐藏
                if (hasFocus && etCell.getText().toString().length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }
        });
        /*通过监听手机号输入的字数判断清除按钮的显示与隐藏*/
        etCell.addTextChangedListener(new TextWatcher() {
            //在输入框中的文字改变之前还会调用的方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            //当EditText中的文字改变时 调用的方法
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果大于0时，显示清楚输入框的图标，其余情况隐藏
                if (s.length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /*监听验证码输入框中的字长判断右侧清楚按钮的显示与隐藏*/
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            //在输入框中的文字改变之前还会调用的方法
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            //当EditText中的文字改变时 调用的方法
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果大于0时，显示清楚输入框的图标，其余情况隐藏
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
        /*验证码输入框获得焦点时，如果右侧已输入文字，显示清除验证码按钮*/
        etVerifyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the phone field's focus listener, with the roles of the two icons
                // swapped.
                imgClear.setVisibility(View.GONE);
                //当EditText获得焦点并且输入框内的文字数量大于0时，显示清楚输入框的图标，其余情况隐藏
                if (hasFocus && etVerifyCode.getText().toString().length() > 0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });
    }
    /*顶部提示文字以及抖动*/
    public void remind(String str) {
        //判定网络提示
        if (str.contains("Connect") || str.contains("connect")){
            // Any message containing "Connect" or "connect", such as a connection error text, is
            // replaced by the not_net string resource.
            tvRemind.setText(getResources().getString(R.string.not_net));
        } else {
            tvRemind.setText(str);
        }
        // The message is only ever made visible here; nothing in this class hides it again.
        tvRemind.setVisibility(View.VISIBLE);
        /*实现顶部提示文字画面抖动*/
        ObjectAnimator animator = ObjectAnimator.ofFloat(tvRemind, "translationX", 0, -30, 0, 30, 0);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(400);
        animator.start();
    }

    //获取验证码后开始验证码计时并显示提示
    public void getCode(String str) {
        //开始计时
        btnGetVerifyCode.startCount();
        etVerifyCode.requestFocus();
        //延时显示信息
        tvRemind.postDelayed(new Runnable() {
            @Override
            public void run() {
                remind(str.toString());
            }
        }, 1000);
    }
    //注册成功后设置显示标识并结束注册页
    public void logginSucess(String s) {
        //将IS_SHOW_CARD标识设置为true存入sp
        SPUtils.getInstance().put("IS_SHOW_CARD",true);
        //发送登录事件
        logEventBus=new LogEventBus();
        EventBus.getDefault().post(logEventBus);
        // Closes the login screen if it is still in the back stack, so pressing back after
        // registering does not return to it.
        if (ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
            ActivityUtils.finishActivity(LoginActivity.class);
        }
        //结束当前注册Activity
        finish();
        // Called after finish so that the closing screen uses anim_top_to_bottom as the enter
        // animation and no exit animation.
        overridePendingTransition(R.anim.anim_top_to_bottom,0);
    }
    //错误提示
    public void errorCode(String s){
       // Server or request errors use the same display as the local validation messages.
       remind(s);
    }
}

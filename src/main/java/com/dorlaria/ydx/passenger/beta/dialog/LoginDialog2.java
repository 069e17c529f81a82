/*
 * Drives a login dialog in which a passenger enters a phone number and signs in with either an SMS
 * verification code or a password, or starts a WeChat authorization. `initData` wires the API
 * helper's result and error callbacks, the tab switch between the two modes, a local-broadcast
 * receiver and the clear-icon listeners. `onViewClicked` then validates input and dispatches each
 * request. The `codeLogin` flag, set by the tabs, decides which input field, clear action and
 * login path are used. A successful code login, or a close broadcast, stores the token and login
 * status, notifies `loginListener` and dismisses the dialog.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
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
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.ui.RegisterActivity;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

/**
 * Its content comes from `getLayoutID`, and its widgets are populated by
 * `LoginDialog2_ViewBinding` before `initData` uses them.
 */
public class LoginDialog2 extends BaseDialogFragment{

    private static final String TAG = "LoginDialog2";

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

    private LoginListener loginListener;

    private AloneApiUtils aloneApiUtils;
    private Context mContext;
    /**
     * True while the password text is masked; `img_show_pwd` flips it after each toggle, so it
     * always describes the state the next click will change.
     */
    private boolean hidePwd = true; //隐藏密码
    /**
     * True on tab 0 (SMS code) and false on tab 1 (password); it selects the field cleared by
     * `iv_clear_pwd`, the field validated on login and whether the eye icon works.
     */
    private boolean codeLogin = true; //验证码登录

    /**
     * Passed to `vcodeLogin` as the request tag and matched again in the result listener, so both
     * uses must stay equal.
     */
    public static final String VCODE_LOGIN = "vcode_login"; // 登录

    /**
     * Set to null once unregistered, either on broadcast receipt or in `onDestroyView`, so the two
     * unregister paths don't both run.
     */
    private CloseLoginReceiver mCloseLoginReceiver; //广播
    private WeChatDialog mWeChatDialog; //微信登陆dialog
    private IWXAPI api; //微信api


    @Override
    public void onAttach(Context context) {
        // Saved for the WeChat API, broadcast registration, the WeChat dialog and the register
        // intent; every later use depends on attach happening first.
        mContext = context;
        super.onAttach(context);
    }


    /**
     * 初始化
     * @param view
     */
    @Override
    public void initData(View view) {

        // Created once per `initData`; `weCHatLogin` sends its auth request through this instance.
        api = WXAPIFactory.createWXAPI(mContext, ParmConstant.weChatAppId, false);

        tvTitle.setText("登录");

        // Failures from any request made through this helper, whether verification-code fetch or
        // code login, are forwarded to `loginListener.codeLoginError` when a listener is set.
        aloneApiUtils = new AloneApiUtils(){

            /**
             * 请求失败
             * @param reason
             */
            @Override
            public void onError(String reason) {
                super.onError(reason);
                if (loginListener != null) {
                    loginListener.codeLoginError(reason);
                }
            }
        };

        // The second callback argument is the tag string passed with the request, which routes
        // each response; tags other than "code" and `VCODE_LOGIN` are ignored.
        aloneApiUtils.setResultListener((result, code) -> {

            switch (code) {

                // Sent by `getVCode(cell, "code", "2")`. The cursor moves to the code field, the
                // countdown starts and the response data's text is shown through `remind`.
                case "code":  //获取验证码
                    etVerifyCode.requestFocus();
                    btnGetVerifyCode.startCount();
                    remind(result.getData().toString());
                    break;

                case VCODE_LOGIN:
                    // The cast assumes a code-login response carries a `DataModel`; its token is
                    // stored before the login flag is set and the listener is told.
                    DataModel userInfoDataModel = (DataModel) result.getData();
                    DesUtils.spWrapDesPut("token", userInfoDataModel.getToken());
                    SPUtils.getInstance().put("loginStatus", true);
                    ToastUtils.showShort("登录成功！");
                    if (loginListener != null) {
                        loginListener.codeLogin();
                    }
                    dismiss();
                    break;

            }

        });

        // Switching tabs empties the code field and the reminder but leaves any typed password in
        // place; the position selects which input, clear target and eye icon are visible.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                etVerifyCode.setText("");

                tvVerifyRemind.setText("");

                switch (position) {

                    case 0:
                        codeLogin = true;
                        btnGetVerifyCode.setVisibility(View.VISIBLE);
                        etPasswordCode.setVisibility(View.GONE);
                        etVerifyCode.setVisibility(View.VISIBLE);
                        imgShowPwd.setVisibility(View.GONE);
                        break;

                    case 1:
                        codeLogin = false;
                        etVerifyCode.setVisibility(View.GONE);
                        etPasswordCode.setVisibility(View.VISIBLE);
                        btnGetVerifyCode.setVisibility(View.GONE);
                        imgShowPwd.setVisibility(View.VISIBLE);
                        break;

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Registered with `LocalBroadcastManager`, so only broadcasts sent in-process to the
        // action below reach it; it is skipped if no context was attached.
        mCloseLoginReceiver = new CloseLoginReceiver();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.log.close.LOG_CLOSE");

        if (mContext != null) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(mCloseLoginReceiver,intentFilter);
        }

        // Installs the focus and text listeners that show a field's clear icon only while it is
        // focused and non-empty.
        judgeFocuse();

    }

    /**
     * 判断输入框光标焦点
     */
    private void judgeFocuse() {

        // Each field's focus handler first hides the other group's clear icon, so moving focus
        // never leaves the previous field's icon showing.
        etCell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                ivClearPwd.setVisibility(View.GONE);

                if (hasFocus) {

                    if (etCell.getText().toString().length() > 0) {

                        ivClearPhone.setVisibility(View.VISIBLE);

                    }else {

                        ivClearPhone.setVisibility(View.GONE);
                    }
                }else {

                    ivClearPhone.setVisibility(View.GONE);
                }
            }
        });

        // Typing shows or hides the phone clear icon by length alone; for example, deleting the
        // last digit (length 0) hides it.
        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()>0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                }else {
                    ivClearPhone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The password and verification fields share `ivClearPwd`; the click handler uses
        // `codeLogin` to decide which of them it empties.
        etPasswordCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()>0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                }else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPasswordCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                ivClearPhone.setVisibility(View.GONE);

                if (hasFocus) {

                    if (etPasswordCode.getText().toString().length() > 0) {
                        ivClearPwd.setVisibility(View.VISIBLE);

                    }else {
                        ivClearPwd.setVisibility(View.GONE);
                    }
                }else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()>0) {
                    ivClearPwd.setVisibility(View.VISIBLE);
                }else {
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

                ivClearPhone.setVisibility(View.GONE);

                if (hasFocus) {

                    if (etVerifyCode.getText().toString().length() > 0) {
                        ivClearPwd.setVisibility(View.VISIBLE);

                    }else {
                        ivClearPwd.setVisibility(View.GONE);
                    }
                }else {
                    ivClearPwd.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * One handler serves all eight clickable views bound in `LoginDialog2_ViewBinding`. Back,
     * clear, register and WeChat clicks need no validation, while code and login clicks must pass
     * `checkCell` first.
     */
    @OnClick({R.id.img_back, R.id.btn_get_verify_code,  R.id.img_show_pwd, R.id.ll_wechat_log,
            R.id.tv_register, R.id.btn_login, R.id.iv_clear_phone, R.id.iv_clear_pwd})
    public void onViewClicked(View view) {

        String cell = etCell.getText().toString();

        // Runs before the switch, so every click, even back or clear, stores the current phone
        // text under "cell", including an empty or invalid number.
        DesUtils.spWrapDesPut("cell", cell);

        switch (view.getId()) {

            case R.id.img_back:
                dismiss();
                break;

            case R.id.iv_clear_pwd:
                ivClearPwd.setVisibility(View.GONE);
                if (codeLogin) {
                    etVerifyCode.setText("");
                }else {
                    etPasswordCode.setText("");
                }
                break;

            case R.id.iv_clear_phone:
                ivClearPhone.setVisibility(View.GONE);
                etCell.setText("");
                break;

            case R.id.btn_get_verify_code: //获取验证码

                // `checkCell` returns true on an invalid number (it has already shown the reason),
                // so the request is abandoned.
                if (checkCell(cell)) {
                    return;
                }

                etVerifyCode.setText("");

                // The request is sent only when `BusinessLogicUtil.isFastClick()` returns true;
                // otherwise the click does nothing beyond clearing the code field.
                if (BusinessLogicUtil.isFastClick()) {
                    aloneApiUtils.getVCode(cell, "code","2");
                }
                break;

            case R.id.tv_register: //注册

                FragmentManager fragmentManager = getFragmentManager();
                // Requires both the fast-click check and an attached fragment manager before
                // opening the registration screen with the slide animations.
                if (BusinessLogicUtil.isFastClick() && fragmentManager != null) {
                    ActivityUtils.startActivity(new Intent(mContext, RegisterActivity.class), R.anim.anim_bottom_to_top, R.anim.anim_top_to_bottom);
                }
                break;

            case R.id.ll_wechat_log: //微信登录
                isWeChatLogin();
                break;

            case R.id.btn_login:  //登录

                String password = etPasswordCode.getText().toString();

                String vcode = etVerifyCode.getText().toString();

                // Validation order is phone number first, then only the field for the current
                // mode; an empty password in code mode, for example, is not checked.
                if (checkCell(cell)) {
                    return;
                }

                if (codeLogin) {
                    if (TextUtils.isEmpty(vcode)) {
                        remind("验证码不能为空");
                        return;
                    }
                }else {
                    if (TextUtils.isEmpty(password)) {
                        remind("密码不能为空");
                        return;
                    }
                }

                // Hides any earlier error once local validation passes; `remind` makes it visible
                // again on a later error.
                tvVerifyRemind.setVisibility(View.INVISIBLE);

                // Both login paths need a listener. The code path goes through the API helper and
                // comes back to the `VCODE_LOGIN` case, while the password path is handed entirely
                // to `loginListener.login`.
                if (loginListener != null && BusinessLogicUtil.isFastClick()) {
                    if (codeLogin) {
                        aloneApiUtils.vcodeLogin(cell, vcode, VCODE_LOGIN);
                    }else {
                        loginListener.login(cell, password);
                    }
                }
                break;

            case R.id.img_show_pwd:

                // Ignored in code mode, where the eye icon is hidden. The text length is read
                // before the transformation swap so the cursor can be placed after the last
                // character.
                if (!codeLogin) {
                    String passwordText = etPasswordCode.getText().toString();
                    if (hidePwd) {
                        etPasswordCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        imgShowPwd.setImageResource(R.mipmap.eye_open);
                    }else {
                        etPasswordCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        imgShowPwd.setImageResource(R.mipmap.eye_closed);
                    }

                    etPasswordCode.setSelection(passwordText.length()); //光标移动最后
                    hidePwd = !hidePwd;
                }
                break;

        }
    }

    /**
     * 微信登录dialog
     */
    private void isWeChatLogin() {

        // The dialog is built once and reused; the click listener is replaced on each open.
        if (mWeChatDialog == null) {
            mWeChatDialog = new WeChatDialog(mContext, R.style.show_card_dialog);
        }

       if (!mWeChatDialog.isShowing()) {
           mWeChatDialog.show();
       }

       mWeChatDialog.setOnClickAlertDialogListener(new WeChatDialog.OnClickAlertDialogListener() {
           @Override
           public void onClickConfirmButton() {
               // Confirm starts the WeChat request before closing the dialog; both buttons call
               // `dismiss` followed by `onDestory` on the same instance.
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

        // Without a connection a toast is shown and no request is built.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.not_net);
            return;
        }

        // Asks the WeChat app for authorization with the "snsapi_userinfo" scope through the `api`
        // created in `initData`; this method handles no response.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req. state = "wechat_sdk_demo_test";
        api.sendReq(req);

    }

    /**
     * 检查手机
     * @param cell
     */
    private boolean checkCell(String cell) {
        // Returns true when the number fails `RegexUtils.isTelSelf`, choosing the empty-number
        // message when the project's own `TextUtils` reports it empty and the format message
        // otherwise.
        if (!RegexUtils.isTelSelf(cell)) {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(cell)) {
                remind("手机号不能为空!");
            }else {
                remind("请输入正确的手机号");
            }
            return true;
        }

        return false;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Shows the message and shakes the text horizontally: it moves from 0 to -30, back to 0, to 30
     * and back to 0 over 400 ms, with an overshoot at each segment.
     */
    public void remind(String error) {
        tvVerifyRemind.setVisibility(View.VISIBLE);
        tvVerifyRemind.setText(error);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvVerifyRemind, "translationX",
                0, -30, 0, 30, 0);
        objectAnimator.setInterpolator(new OvershootInterpolator());
        objectAnimator.setDuration(400);
        objectAnimator.start();

    }

    @Override
    public void onDestroyView() {
        // Skipped if the receiver already unregistered itself after a broadcast, since that path
        // nulls `mCloseLoginReceiver`.
        if (mContext != null && mCloseLoginReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCloseLoginReceiver);
            mCloseLoginReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_login2;
    }

    /**
     * Implemented by the host. `login` receives password sign-ins, `codeLogin` is called after a
     * successful code login or a close broadcast, and `codeLoginError` receives API failure
     * reasons.
     */
    public interface LoginListener {

        void login(String cell, String password);

        void register();

        void codeLogin();

        void codeLoginError(String error);

    }

    /**
     * 关闭登录界面
     */
    class CloseLoginReceiver extends BroadcastReceiver {


        /**
         * Any non-null intent is treated as a completed login: a toast is shown, the receiver
         * unregisters itself and the dialog closes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {

                ToastUtils.showShort("登录成功！");

                if (loginListener != null) {
                    // The token extra is stored and the login status set only when a listener
                    // exists; without one, the dialog still closes but nothing is saved.
                    DesUtils.spWrapDesPut("token", intent.getStringExtra("token"));
                    SPUtils.getInstance().put("loginStatus", true);
                    loginListener.codeLogin();
                    LogUtils.error(TAG, "----------------------------登录直接注册---------------------------");
                }

                // Unregistering here and nulling the field keeps `onDestroyView` from
                // unregistering the same receiver again.
                if (mContext != null && mCloseLoginReceiver != null) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCloseLoginReceiver);
                    mCloseLoginReceiver = null;
                }
                dismiss();
            }
        }
    }

}

/*
 * Runs an SMS verification-code dialog that serves two flows chosen by vcodeLogin: logging in with
 * a code, or recovering a password. The constructor at once requests a code, starts the countdown,
 * shows the phone number and wires the clicks and the code input. Once all digits are entered it
 * sends either a login or a recovery request. A single result listener on aloneApiUtils dispatches
 * on the request tag to finish that flow.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tuo.customview.VerificationCodeView;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public class FindPasswordDialog extends MDCustomDialog {
    private AloneApiUtils aloneApiUtils;

    /**
     * These tags go out with each request and come back to the result listener, which is how the
     * one listener tells the requests apart.
     */
    public static final String CODE = "code";
    public static final String FIND = "find";
    public static final String VCODE_LOGIN = "vcode_login";

    // 此字段 true 为短信验证码登录， false 为短信验证码找回密码
    private boolean vcodeLogin = false;

    private TextView tvInfo;
    private VerificationCodeView icv;
    private CountDownButton countDownButton;

    public VcodeLoginSuccessCallBack loginSuccessCallBack;

    public FindPasswordDialog(Context context, String cell,boolean vcodeLogin, VcodeLoginSuccessCallBack loginSuccessCallBack) {
        super(context, R.layout.dialog_findpassword);
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.vcodeLogin = vcodeLogin;
        aloneApiUtils = new AloneApiUtils();
        countDownButton = (CountDownButton) getView(R.id.btn_get_code);
        tvInfo = (TextView) getView(R.id.tv_info);
        icv = (VerificationCodeView) getView(R.id.icv);

        // Sends "2" in login mode and "3" in recovery mode. The resend button repeats the same
        // choice.
        aloneApiUtils.getVCode(cell, CODE, vcodeLogin ? "2" : "3");
        countDownButton.startCount();

        listener(cell);
        tvInfo.setText(String.format(context.getString(R.string.getcode_show), cell));

        listenerCodeInputComplete(cell);
    }

    public FindPasswordDialog(Context context, String cell) {
        // Recovery mode, with no login callback.
        this(context,cell,false,null);
    }

    private void listener(String cell) {

        aloneApiUtils.setResultListener((model, tag) -> {
            // Results tagged CODE fall through to default, so a successful code request changes
            // nothing here.
            switch (tag) {
                case FIND:
                    ToastUtils.showShort("密码找回成功！");
                    dismiss();
                    break;
                case VCODE_LOGIN:
                    // The token is stored through DesUtils and the loginStatus flag is set before
                    // the callback runs, so the callback can already read both.
                    DesUtils.spWrapDesPut("token",((com.dorlaria.ydx.passenger.beta.model.base.DataModel) model.getData()).getToken());
                    SPUtils.getInstance().put("loginStatus", true);
                    ToastUtils.showShort("登录成功！");

                    if (loginSuccessCallBack != null){
                        loginSuccessCallBack.loginSuccess();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        });

        viewClickListener(R.id.btn_get_code, () -> {
            countDownButton.startCount();
            aloneApiUtils.getVCode(cell, CODE,vcodeLogin ? "2" : "3");
        });
        viewClickListener(R.id.img_close, () -> dismiss());
        viewClickListener(R.id.tv_back, () -> dismiss());
    }

    private void listenerCodeInputComplete(String cell) {
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Sends a request only when the entered text is as long as the box count, so a
                // partial code sends nothing.
                if (icv.getInputContent().length() == icv.getEtNumber()) {
                    if (vcodeLogin){
                        aloneApiUtils.vcodeLogin(cell, icv.getInputContent(), VCODE_LOGIN);
                    }else {
                        aloneApiUtils.findPassword(cell, icv.getInputContent(), FIND);
                    }
                }
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    public void setLoginSuccessCallBack(VcodeLoginSuccessCallBack vcodeLoginSuccessCallBack) {
        this.loginSuccessCallBack = vcodeLoginSuccessCallBack;
    }

    public interface VcodeLoginSuccessCallBack{
        void loginSuccess();
    }
}

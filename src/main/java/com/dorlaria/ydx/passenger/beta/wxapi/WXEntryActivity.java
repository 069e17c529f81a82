/*
 * Receives callbacks from the WeChat SDK for payment, message sharing and authorization login, and
 * closes itself once each one is handled. initData creates the IWXAPI and passes the launch intent
 * to it, onNewIntent does the same for later intents, and the SDK then calls onReq or onResp on
 * this object. onResp branches on the response type and error code and shows a toast. A successful
 * login hands the code to wxLogin, whose asynchronous server callback stores the token, marks the
 * user logged in, closes the login screens and posts an event through EventBus.
 */
package com.dorlaria.ydx.passenger.beta.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.net.XApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.WeChatFinal;
import com.dorlaria.ydx.passenger.beta.model.WeChatLoginBrean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.presenter.WXEntryPresenter;
import com.dorlaria.ydx.passenger.beta.ui.LoginActivity;
import com.dorlaria.ydx.passenger.beta.ui.RegisterActivity;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录或分享的接收类，系统要求，
 */

public class WXEntryActivity extends BaseActivity<WXEntryPresenter> implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    /**
     * Created in initData. onNewIntent dereferences it, so initData must have run before a new
     * intent arrives.
     */
    private IWXAPI api;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // launch intent. handleIntent then dispatches it to onReq or onResp on this object.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        // The switch has only a default branch, so every incoming request type is ignored and the
        // activity closes right away.
        switch (baseReq.getType()) {
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Only pay, send-message and send-auth responses are handled. Any other type falls through
        // all branches without a toast and without finishing.
        int errCode = baseResp.errCode;
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) { //微信支付返回
            // ERR_COMM shows the SDK's own errStr and ERR_OK shows a fixed completion text. Any
            // other code, such as a user cancel, is reported as a payment failure.
            if (errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(getApplicationContext(), baseResp.errStr, Toast.LENGTH_SHORT).show();
                finish();
            } else if (errCode == BaseResp.ErrCode.ERR_OK) {//支付成功

                Toast.makeText(getApplicationContext(), "支付完成", Toast.LENGTH_SHORT).show();
                finish();
            } else {// 微信支付失败
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {  //分享返回
            // Maps the share error code to a string resource. For example, ERR_USER_CANCEL selects
            // errcode_cancel, and codes outside the four listed fall back to errcode_unknown.
            int stringId = R.string.errcode_unknown;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    stringId = R.string.errcode_deny;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    stringId = R.string.errcode_cancel;
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    stringId = R.string.errcode_success;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    stringId = R.string.errcode_unsupported;
                    break;
                default:
                    stringId = R.string.errcode_unknown;
                    break;
            }
            ToastUtils.showShort(getString(stringId));
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { //授权登录返回
            // Holds the resource id of the message for codes other than success. The ERR_OK branch
            // returns before this value is read.
            int result = 0;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = R.string.errcode_login_deny;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = R.string.errcode_login_cancel;
                    break;
                // wxLogin only starts the server call. Its own callbacks report the outcome, so
                // no login toast is shown here.
                case BaseResp.ErrCode.ERR_OK:
                    // On success the response is a SendAuth.Resp carrying the authorization code
                    // that wxLogin sends to the server.
                    final SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    final String code = authResp.code;
                    final String state = authResp.state;
                    // Without a connection the code is dropped after a no-network toast. In either
                    // case the activity finishes at once, without waiting for the server reply.
                    if (NetworkUtils.isConnected()) {
                        wxLogin(code);
                    } else {
                        ToastUtils.showShort(R.string.not_net);
                    }
                    finish();
                    return;
                default:
                    result = R.string.errcode_login_unsupported;
                    break;
            }
            ToastUtils.showShort(getString(result));
            finish();
        }
    }

    /**
     * Called from the wxLogin success callback. It finishes LoginActivity and RegisterActivity
     * when they are in the back stack, then posts the token as the msg of a WeChatLoginBrean on
     * the default EventBus for its subscribers.
     */
    public void loginSuccess(String token) {
        if (ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
            ActivityUtils.finishActivity(LoginActivity.class, false);
        }
        if (ActivityUtils.isActivityExistsInStack(RegisterActivity.class)) {
            ActivityUtils.finishActivity(RegisterActivity.class, false);
        }
        WeChatLoginBrean weChatLoginBrean = new WeChatLoginBrean();
        weChatLoginBrean.setMsg(token);
        EventBus.getDefault().post(weChatLoginBrean);
    }

    /**
     * Sends the authorization code under the key code, wrapped by Api.getRuestInfo, to the wxLogin
     * endpoint. The two compose calls apply the XApi response transformer and scheduler before
     * subscribing.
     */
    public void wxLogin(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        Api.getApiService().wxLogin(Api.getRuestInfo(map))
                .compose(XApi.<ResultModel<WeChatFinal>>getApiTransformer())
                .compose(XApi.<ResultModel<WeChatFinal>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<WeChatFinal>>() {
                    @Override
                    public void handleResult(ResultModel<WeChatFinal> resultModel) {
                        // The token is stored through DesUtils under the key token, and
                        // loginStatus is set to true before loginSuccess runs. Screens reacting to
                        // the posted event can therefore already read both values.
                        DesUtils.spWrapDesPut("token", resultModel.getData().getToken());
                        SPUtils.getInstance().put("loginStatus", true);
                        ToastUtils.showShort(R.string.login_success);
                        loginSuccess(resultModel.getData().getToken());
                    }

                    @Override
                    public void codeFalse(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Creates the WeChat API handle, then dispatches the launch intent. An exception thrown
        // while handling it is caught and printed instead of crashing the activity.
        api = WXAPIFactory.createWXAPI(this, "", false);
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WXEntryPresenter newP() {
        return new WXEntryPresenter();
    }


    @Override
    public int getLayoutId() {
        // This layout is seen only briefly, because every handled callback finishes the activity.
        return R.layout.layout_entry;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }
}

/*
 * Requests a verification code and registers a new account for RegisterActivity. Both requests
 * send any error code from codeFalse to the view's errorCode. The code request uses transformer,
 * while registration uses transformerWithLoading with false. A successful registration stores the
 * returned string as the token and marks the user as logged in before the view is told.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.RegisterActivity;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresent<RegisterActivity> {

    /**
     * 获取验证码
     */
    public void getVCode(String phone, String captchaType, String bussiness) {
        Map<String, Object> params = new HashMap<>();
        // The key is spelled "business" even though the parameter is named bussiness; the server
        // sees only business and cell.
        params.put("business", bussiness);
        params.put("cell", phone);
        transformer(Api.getApiService().getVerCode(Api.getRuestInfo(params))).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> result) {
                String data = result.getData();
                getV().getCode(data);
            }

            @Override
            public void codeFalse(String code) {
                getV().errorCode(code);
            }
        });
    }

    /**
     * 注册
     */
    public void regNew(String phone, String vCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcode", vCode);
        params.put("cell", phone);
        transformerWithLoading(Api.getApiService().regNew(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> result) {
                String data = result.getData();
                // The token is written through DesUtils and loginStatus is set before logginSucess
                // runs, so the view can rely on both being saved.
                DesUtils.spWrapDesPut("token", data);
                SPUtils.getInstance().put("loginStatus", true);
                ToastUtils.showShort("注册成功！");
                getV().logginSucess(data);
            }

            @Override
            public void codeFalse(String code) {
                getV().errorCode(code);
            }
        });
    }

}

/*
 * Runs the three login-screen requests: sending a verification code, logging in with that code,
 * and logging in with a password. Each method packs its fields into a map, wraps the map with
 * Api.getRuestInfo, and subscribes a HandleApiSubscriber. That subscriber's success and codeFalse
 * callbacks report back to the LoginActivity through getV(). Both login paths store the returned
 * token with DesUtils and set the loginStatus flag before notifying the view, so both are already
 * saved when sucess arrives.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.LoginActivity;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresent<LoginActivity> {
    /**
     * The tag comes back unchanged in sucess so the view can tell which request finished. Business
     * is sent as given.
     */
    public void getVCode(String cell, final String tag, String business) {
        Map<String, Object> param = new HashMap<>();
        param.put("business", business);
        param.put("cell", cell);
        transformer(Api.getApiService().getVerCode(Api.getRuestInfo(param))).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> loginBean) {
                getV().sucess(loginBean, tag);
            }

            @Override
            public void codeFalse(String msg) {
                getV().errorRemind(msg);
            }
        });
    }

    public void vcodeLogin(String cell, String vcode, final String tag) {
        Map<String, Object> param = new HashMap<>();
        param.put("vcode", vcode);
        param.put("cell", cell);
        // Unlike getVCode, this call goes through transformerWithLoading, with false as its second
        // argument.
        transformerWithLoading(Api.getApiService().verCodeLogin(Api.getRuestInfo(param)), false).subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
            @Override
            public void handleResult(ResultModel<DataModel> dataModel) {
                // The token is read straight from getData(), and the flag, toast and view callback
                // below run after it.
                DesUtils.spWrapDesPut("token", dataModel.getData().getToken());
                SPUtils.getInstance().put("loginStatus", true);
                ToastUtils.showShort(R.string.login_success);
                getV().sucess(dataModel, tag);
            }

            @Override
            public void codeFalse(String msg) {
                getV().errorRemind(msg);
            }
        });
    }

    /**
     * Along with the token, this path also stores the cell number and password through DesUtils,
     * under loginAccount and loginPwd.
     */
    public void login(String cell, final String password, final String tag) {
        Map<String, Object> param = new HashMap<>();
        param.put("cell", cell);
        param.put("password", password);
        transformerWithLoading(Api.getApiService().login(Api.getRuestInfo(param)),false).subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
            @Override
            public void handleResult(final ResultModel<DataModel> dataModel) {
                SPUtils.getInstance().put("loginStatus", true);
                DesUtils.spWrapDesPut("token", dataModel.getData().getToken());
                DesUtils.spWrapDesPut("loginAccount", cell);
                DesUtils.spWrapDesPut("loginPwd", password);
                ToastUtils.showShort(R.string.login_success);
                getV().sucess(dataModel, tag);
            }

            @Override
            public void codeFalse(String msg) {
                getV().errorRemind(msg);
            }
        });
    }
}

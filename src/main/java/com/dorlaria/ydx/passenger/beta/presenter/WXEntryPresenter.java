/*
 * Turns a WeChat auth code into a login. wxLogin uses the standard API service with a loading
 * dialog and HandleApiSubscriber, and wxLoginOnly uses the execute service with a plain Callback.
 * Both store the token with DesUtils.spWrapDesPut, set loginStatus to true, show a toast and pass
 * the token to view.loginSuccess.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.LoginDataModel;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.wxapi.WXEntryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXEntryPresenter extends BasePresent<WXEntryActivity> {

    /**
     * 微信登录，成功后保存token
     */

    public void wxLogin(String code) {
        transformerWithLoading(Api.getApiService().wxLogin(code), false)
                .subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
                    @Override
                    public void handleResult(ResultModel<DataModel> model) {
                        // The token and loginStatus are saved before the view is notified, so
                        // loginSuccess can rely on them already being stored.
                        DesUtils.spWrapDesPut("token", model.getData().getToken());
                        SPUtils.getInstance().put("loginStatus", true);
                        ToastUtils.showShort(R.string.login_success);
                        getV().loginSuccess(model.getData().getToken());
                    }

                    @Override
                    public void codeFalse(String msg) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void emptyData(ResultModel<DataModel> model) {
                        // Empty data shows getErrorMsg, while a false code shows the message
                        // passed to codeFalse.
                        ToastUtils.showShort(model.getErrorMsg());
                    }
                });
    }

    /**
     * Uses the execute API service with a plain Callback: no loading dialog, no
     * HandleApiSubscriber handling, and a failure only shows a toast.
     */
    public void wxLoginOnly(String code) {
        Api.getExecuteApiService().wxLogin(code)
                .enqueue(new Callback<LoginDataModel>() {
                    @Override
                    public void onResponse(Call<LoginDataModel> call, Response<LoginDataModel> response) {
                        // A missing body or missing data returns silently, with no toast and no
                        // view call.
                        if (response.body() == null || response.body().getData() == null) {
                            return;
                        }
                        DesUtils.spWrapDesPut("token", response.body().getData().getToken());
                        SPUtils.getInstance().put("loginStatus", true);
                        ToastUtils.showShort(R.string.login_success);
                        getV().loginSuccess(response.body().getData().getToken());
                    }

                    @Override
                    public void onFailure(Call<LoginDataModel> call, Throwable t) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        ToastUtils.showShort(String.valueOf(t.getMessage()));
                    }
                });
    }

}

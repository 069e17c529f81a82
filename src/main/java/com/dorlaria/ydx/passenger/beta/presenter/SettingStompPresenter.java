/*
 * Saves one named preference value for SettingStompActivity, sending the same request with the
 * same parameters as SafeCenterPresenter.setPreference.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.SettingStompActivity;

import java.util.HashMap;
import java.util.Map;

public class SettingStompPresenter extends BasePresent<SettingStompActivity> {

    /**
     * 设置乘客禁忌数据
     */
    public void setPreference(int userId, String name, String value) {
        Map<String, Object> params = new HashMap<>();
        // The user id is sent as a string, built by concatenation with "". The name and value go
        // in unchanged.
        params.put("userId", "" + userId);
        params.put("name", name);
        params.put("value", value);
        // Every callback either defers to the base subscriber or does nothing, so the view is
        // never told whether the save succeeded.
        transformerWithLoading(Api.getApiService().setPreference(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            protected void onFail(NetError error) {
                super.onFail(error);
            }

            @Override
            public void emptyData(ResultModel<String> result) {
                super.emptyData(result);
            }

            @Override
            public void handleResult(ResultModel<String> result) {
            }
        });
    }

}

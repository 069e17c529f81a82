/*
 * Sends one user preference, a name/value pair keyed by user id, to the server through the shared
 * API service, with the loading transformer from BasePresent applied. Failure and empty-data
 * callbacks fall through to HandleApiSubscriber's defaults.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.AddContentActivity;

import java.util.HashMap;
import java.util.Map;

public class AddContentPresenter extends BasePresent<AddContentActivity>{

    public void setPreference(int userId, String name, String value) {
        Map<String, String> map = new HashMap<>();
        // The map holds only strings, so the int id is turned into text by concatenation.
        map.put("userId", userId + "");
        map.put("name", name);
        map.put("value", value);

        // Api.getRuestInfo wraps the map into the request body. The false flag is passed on to
        // transformerWithLoading unchanged.
        transformerWithLoading(Api.getApiService().setPreference(
                Api.getRuestInfo(map)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>(){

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

/*
 * Fetches a user's passenger list and deletes passengers by id, reporting the outcome to the
 * PassengerInfoActivity22 view. Each method builds a parameter map, wraps it with
 * Api.getRuestInfo, passes the request through transformerWithLoading with false, and subscribes a
 * HandleApiSubscriber whose callbacks drive the view. Failures and empty responses from either
 * call, and a successful delete, end in setPassengerEmptyData.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.PassengerInfoActivity22;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengerInfoPresenter extends BasePresent<PassengerInfoActivity22> {
    public void getPassengerList(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        transformerWithLoading(Api.getApiService().getPassengerList(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<List<PassengerListBean>>>() {
            @Override
            public void handleResult(ResultModel<List<PassengerListBean>> result) {
                List<PassengerListBean> data = result.getData();
                // A zero-length list leaves the view untouched here; the empty state is shown only
                // from emptyData or onFail.
                if (data.size() > 0) {
                    getV().setPassengerData(data);
                }
            }
            @Override
            public void emptyData(ResultModel<List<PassengerListBean>> result) {
                getV().setPassengerEmptyData();
            }

            @Override
            protected void onFail(NetError error) {
                getV().setPassengerEmptyData();
            }
        });
    }

    public void deletePassengerList(int[] ids) {
        Map<String, Object> params = new HashMap<>();
        // The whole id array goes under one key, so a batch of passengers is removed in a single
        // request.
        params.put("ids", ids);
        transformerWithLoading(Api.getApiService().deletePassengerList(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
            @Override
            public void handleResult(ResultModel<Boolean> result) {
                Boolean data = result.getData();
                // A true result clears the view with the same empty-data call used for failures;
                // false leaves the view as it is.
                if (data) {
                    getV().setPassengerEmptyData();
                }
            }

            @Override
            public void emptyData(ResultModel<Boolean> result) {
                getV().setPassengerEmptyData();
            }

            @Override
            protected void onFail(NetError error) {
                getV().setPassengerEmptyData();
            }
        });
    }

}

/*
 * Sends a passenger alarm with an address and coordinates, optionally tied to an order, while a
 * loading dialog is shown.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.CallPoliceActivity;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CallPolicePressenter extends BasePresent<CallPoliceActivity> {

    public void psgAlarm(String address, double startLatitude, double startLongitude, String orderMentNo) {
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("address", address);
        stringMap.put("latitude", startLatitude);
        stringMap.put("longitude", startLongitude);
        // When the order number is empty, orderNo is left out of the request entirely, so an alarm
        // can be raised outside an order.
        if(!TextUtils.isEmpty(orderMentNo)){
            stringMap.put("orderNo", orderMentNo);
        }
        transformerWithLoading(Api.getApiService().psgAlarm(Api.getRuestInfo(stringMap)), false).subscribe(new  HandleApiSubscriber<ResultModel<String>>(){
            // The response body is ignored, so the activity gets no callback on success.
            @Override
            public void handleResult(ResultModel<String> model) {
            }

        });
    }
}

/*
 * Fetches the vouchers a user can apply to an order type and passes the list to the activity, with
 * a loading dialog shown meanwhile. Network failures are only logged under the "CardUsedRule" tag,
 * so the activity gets no callback and keeps whatever list it had.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.VouchersForOrderBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.CardUsedRuleActivity;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardUsedRulePresenter extends BasePresent<CardUsedRuleActivity> {
    public void getVouchersForOrder(int userId, int orderType) {
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        stringMap.put("orderTypeId", orderType);
        transformerWithLoading(Api.getApiService().getVouchersForOrder(Api.getRuestInfo(stringMap)), false).subscribe(new HandleApiSubscriber<ResultModel<List<VouchersForOrderBean>>>() {
            @Override
            public void handleResult(ResultModel<List<VouchersForOrderBean>> model) {
                List<VouchersForOrderBean> data = model.getData();
                // The list is passed on unchecked, so a null or empty list from the server reaches
                // getVouchersForOrder as it is.
                getV().getVouchersForOrder(data);
            }

            @Override
            protected void onFail(NetError error) {
                LogUtils.error("CardUsedRule","-----------"+error.getMessage());
            }
        });
    }
}

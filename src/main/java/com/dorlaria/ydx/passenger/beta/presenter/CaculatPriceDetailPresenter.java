/*
 * Loads the fare-rule detail for one city, order type and vehicle, plus the list of usable vehicle
 * types for the same screen. queryPriceRule shows a loading dialog and maps its failure callbacks
 * to setEorroDetail, except emptyData, which calls noService. getUsableVehicleList runs without a
 * dialog and falls back to setEmptyCarPhoto on any empty or failed result.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.model.EstimateBean;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeRuleBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.CaculatPriceDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaculatPriceDetailPresenter extends BasePresent<CaculatPriceDetailActivity> {
    public void queryPriceRule(String cityId, int vehicleTypeId, String vehicleRuleId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityCode", cityId);
        map.put("orderType", vehicleTypeId);//车型id
        map.put("vehicleId", vehicleRuleId);//车辆的id
        // false selects the one-argument IosLoadDialog constructor inside transformerWithLoading.
        transformerWithLoading(Api.getApiService().queryPriceRule(Api.getRuestInfo(map)), false).subscribe(new HandleApiSubscriber<ResultModel<EstimateBean>>() {

            @Override
            protected void onFail(NetError error) {
                getV().setEorroDetail();
            }

            @Override
            public void handleResult(ResultModel<EstimateBean> model) {
                EstimateBean data = model.getData();
                // A null data body is ignored here, leaving the screen as it was; only the failure
                // callbacks switch it to the error detail.
                if (data != null) {
                    // The fixed ParmConstant.FORWORKNAME value is passed along with every
                    // estimate.
                    getV().setEstimateDetail(data, ParmConstant.FORWORKNAME);
                }
            }

            @Override
            public void codeFalse(String msg) {
                getV().setEorroDetail();
            }

            @Override
            public void noDriver(ResultModel<EstimateBean> model) {
                getV().setEorroDetail();
            }
            @Override
            public void emptyData(ResultModel<EstimateBean> model) {
                getV().noService();
            }
        });
    }

    public void getUsableVehicleList() {
        transformer(Api.getApiService().getUsableVehicleList(Api.getRuestInfo())).subscribe(new HandleApiSubscriber<ResultModel<List<VehicleTypeRuleBean>>>() {
            @Override
            public void handleResult(ResultModel<List<VehicleTypeRuleBean>> model) {
                List<VehicleTypeRuleBean> data = model.getData();
                // Both null and an empty list count as no vehicles, so the activity gets
                // setEmptyCarPhoto instead of an empty list.
                if (data != null && data.size() > 0) {
                    getV().setCarPhoto(data);
                } else {
                    getV().setEmptyCarPhoto();
                }
            }

            @Override
            public void emptyData(ResultModel<List<VehicleTypeRuleBean>> model) {
                getV().setEmptyCarPhoto();
            }

            // This override handles stream errors, so a network failure also ends in the empty
            // vehicle state.
            @Override
            public void onError(Throwable e) {
                getV().setEmptyCarPhoto();
            }
        });
    }
}

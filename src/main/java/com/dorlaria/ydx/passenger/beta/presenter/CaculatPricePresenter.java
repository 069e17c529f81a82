/*
 * Requests the itemised fare estimate for a planned trip and shows it on the price screen. The
 * request map is copied field by field from an EmiateItem: city, vehicle type, departure time,
 * journey list, and start and end coordinates. Apart from a non-null result, every overridden
 * outcome ends in setErrorDetail: network failure, null data, empty data, a rejected code and the
 * no-driver case.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.EmiateItem;
import com.dorlaria.ydx.passenger.beta.model.EsmitateDetaliBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.CaculatPriceActivity;

import java.util.HashMap;
import java.util.Map;

public class CaculatPricePresenter extends BasePresent<CaculatPriceActivity> {
    public void getEstimateFeeDetalis(EmiateItem emiateItem) {
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("cityId", emiateItem.getCityId());
        stringMap.put("vehicleTypeId", emiateItem.getVehicleTypeId());
        stringMap.put("departTime", emiateItem.getDepartTime());
        // journeyList goes into the map as whatever object EmiateItem returns; its serialisation
        // is left to Api.getRuestInfo.
        stringMap.put("journeyList", emiateItem.getJourneyList());
        stringMap.put("startLatitude", emiateItem.getStartLatitude());
        stringMap.put("startLongitude", emiateItem.getStartLongitude());
        stringMap.put("endLatitude", emiateItem.getEndLatitude());
        stringMap.put("endLongitude", emiateItem.getEndLongitude());
        transformerWithLoading(Api.getApiService().getEstimateFeeDetalis(Api.getRuestInfo(stringMap)), false).subscribe(new HandleApiSubscriber<ResultModel<EsmitateDetaliBean>>() {

            @Override
            protected void onFail(NetError error) {
                getV().setErrorDetail();
            }

            @Override
            public void handleResult(ResultModel<EsmitateDetaliBean> model) {
                EsmitateDetaliBean data = model.getData();
                if (data != null) {
                    getV().setEstimateDetail(data);
                }else{
                    getV().setErrorDetail();
                }
            }

            @Override
            public void emptyData(ResultModel<EsmitateDetaliBean> model) {
                getV().setErrorDetail();
            }

            @Override
            public void codeFalse(String msg) {
                getV().setErrorDetail();
            }

            @Override
            public void noDriver(ResultModel<EsmitateDetaliBean> model) {
                getV().setErrorDetail();
            }
        });
    }
}

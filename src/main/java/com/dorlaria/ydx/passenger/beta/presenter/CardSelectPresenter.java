/*
 * Backs the card-selection screen with four independent requests: wallet balance, page
 * advertisements, voucher count and voucher gift. Only the balance request shows a loading dialog;
 * the others use transformer. Each result goes to the activity through its own setter. The
 * emptyData overrides first run the base handler and then add a toast or, for ads, clear the
 * advertisement area.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.WalletBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.CardSelectActivity;

import java.util.HashMap;
import java.util.Map;

public class CardSelectPresenter extends BasePresent<CardSelectActivity> {
    public void getWalletBalance() {
        transformerWithLoading(Api.getApiService().getWalletBalance(Api.getRuestInfo()), false).subscribe(new HandleApiSubscriber<ResultModel<WalletBean>>() {
            @Override
            public void handleResult(ResultModel<WalletBean> model) {
                getV().setWallet(model.getData());
            }

            @Override
            public void emptyData(ResultModel<WalletBean> model) {
                super.emptyData(model);
                // The server message is shown after the base empty-data handling has run.
                ToastUtils.showShort(model.getMsg());
            }
        });
    }

    public void getPageAds(String orderType, String userId) {
        Map<String, Object> stringMap = new HashMap<>();
        // The parameters are renamed on the way out: orderType is sent as "app" and userId as
        // "pageID".
        stringMap.put("app", orderType);
        stringMap.put("pageID", userId);
        transformer(Api.getApiService().getPageAds(Api.getRuestInfo(stringMap))).subscribe(new HandleApiSubscriber<ResultModel<AdvertisementBean>>() {
            @Override
            public void handleResult(ResultModel<AdvertisementBean> model) {
                AdvertisementBean data = model.getData();
                if (data != null) {
                    getV().setAdvertisementBean(data);
                }
            }

            @Override
            public void emptyData(ResultModel<AdvertisementBean> model) {
                super.emptyData(model);
                // The activity is told there is no advertisement; a null body in handleResult
                // instead leaves the screen untouched.
                getV().setNoAdvertisement();
            }
        });
    }

    public void getVouchersNum(int userId) {
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("userId", userId);
        // Status and order type are fixed to the string "0" for every count request.
        stringMap.put("voucherStatus", "0");
        stringMap.put("orderTypeId", "0");
        transformer(Api.getApiService().getVouchersNum(Api.getRuestInfo(stringMap))).subscribe(new HandleApiSubscriber<ResultModel<Integer>>() {
            @Override
            public void handleResult(ResultModel<Integer> model) {
                getV().setCardS(model.getData());
            }
        });
    }

    /**
     * 优惠券赠送
     */
    public void getVoucherGift(int mdispatcherUserId, String mguid, String mpassengerUserId, String mvoucherId, String mtimestamp) {
        // All five arguments go into the map under names without the m prefix; dispatcherUserId
        // stays an int and the rest are strings.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("dispatcherUserId", mdispatcherUserId);
        stringMap.put("guid", mguid);
        stringMap.put("passengerUserId", mpassengerUserId);
        stringMap.put("voucherId", mvoucherId);
        stringMap.put("timestamp", mtimestamp);
        transformer(Api.getApiService().getVoucherGift(Api.getRuestInfo(stringMap))).subscribe(new HandleApiSubscriber<ResultModel<VouchersByStatus.DataListBean>>() {
            @Override
            public void handleResult(ResultModel<VouchersByStatus.DataListBean> model) {
                VouchersByStatus.DataListBean mDataListBean = model.getData();
                // The success toast and the gift dialog appear only when the server returns the
                // gifted voucher; a null body passes silently.
                if (null != mDataListBean) {
                    ToastUtils.showShort("优惠券赠送成功！");
                    getV().showGIftDialog(mDataListBean);
                }
            }

            @Override
            public void emptyData(ResultModel<VouchersByStatus.DataListBean> model) {
                super.emptyData(model);
                ToastUtils.showShort(model.getMsg());
            }
        });
    }
}

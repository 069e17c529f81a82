/*
 * Redeems an exchange code: getVoucherGift sends the code and user id, and on success shows a
 * toast and opens the gift dialog with the returned voucher. Empty data and network failures both
 * end in view.showError.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.TakeCardActivity;

import java.util.HashMap;
import java.util.Map;

public class TakeCardtPresenter extends BasePresent<TakeCardActivity> {




    /**
     * 根据兑换码获取礼品
     *
     * @param code 兑换码
     * @param userId 用户id
     */
    public void getVoucherGift(String code, int userId) {
        Map<String,Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("code", code);
        paramsMap.put("userId", userId);

        transformerWithLoading(Api.getApiService().getVoucherByCode(Api.getRuestInfo(paramsMap)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<VouchersByStatus.DataListBean>>() {

                    @Override
                    public void handleResult(ResultModel<VouchersByStatus.DataListBean> model) {
                        VouchersByStatus.DataListBean giftListBean = model.getData();
                        // When the data is null, the request is treated as handled and shows
                        // neither a toast nor a dialog.
                        if (giftListBean != null) {
                            ToastUtils.showShort("优惠券赠送成功！");
                            getV().showGIftDialog(giftListBean);
                        }
                    }

                    @Override
                    public void emptyData(ResultModel<VouchersByStatus.DataListBean> model) {
                        // Empty data shows the server's own message, while a network failure below
                        // shows a fixed text instead.
                        getV().showError(model.getMsg());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showError("获取优惠券失败");
                    }
                });
    }
}

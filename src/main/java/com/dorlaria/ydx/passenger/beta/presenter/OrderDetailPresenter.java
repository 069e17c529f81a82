/*
 * Serves the order detail screen by loading one order, changing its payment method and cancelling
 * it. Each method posts a map through Api.getRuestInfo and reports to the OrderDetailActivity via
 * getV().
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.base.extract.OrderDetailActivity;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailPresenter extends BasePresent<OrderDetailActivity> {
    /**
     * The orderType argument is sent as orderNo. The show flag only decides between
     * transformerWithLoading (with false) and plain transformer; both branches pass the data to
     * the same view callback.
     */
    public void orderDetail(String orderType, boolean show) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderType);
        if (show) {
            transformerWithLoading(Api.getApiService().orderDetail(Api.getRuestInfo(param)), false).subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                @Override
                public void handleResult(ResultModel<OrderDetail> info) {
                    getV().orderDetail(info.getData());
                }
            });
        } else {
            transformer(Api.getApiService().orderDetail(Api.getRuestInfo(param))).subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                @Override
                public void handleResult(ResultModel<OrderDetail> info) {
                    getV().orderDetail(info.getData());
                }
            });
        }
    }

    /**
     * Type is always sent as 14, and intype is sent as realPrice. The view update and the toast
     * run only when the server returns true, so a false result ends with no feedback.
     */
    public void modifyPayment(int paymentType, String orderType, int intype) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderType);
        param.put("paymentMethodId", paymentType);
        param.put("type", 14);
        param.put("realPrice", intype);
        transformer(Api.getApiService().updateOrder(Api.getRuestInfo(param))).subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
            @Override
            public void handleResult(ResultModel<Boolean> b) {
                if (b.getData()) {
                    getV().update();
                    ToastUtils.showShort("修改成功！");
                }
            }
        });
    }

    /**
     * True calls orderCancelSuccess and shows a toast, and false shows a failure toast. An empty
     * result shows a try-later toast without touching the view.
     */
    public void cancelOrder(String orderNo) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(param))).subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
            @Override
            public void handleResult(ResultModel<Boolean> b) {
                if (b.getData()) {
                    getV().orderCancelSuccess();
                    ToastUtils.showShort("取消成功！");
                } else {
                    ToastUtils.showShort("订单取消失败！");
                }
            }

            @Override
            public void emptyData(ResultModel<Boolean> b) {
                ToastUtils.showShort("点击次数频繁，稍后尝试！");
            }
        });
    }
}

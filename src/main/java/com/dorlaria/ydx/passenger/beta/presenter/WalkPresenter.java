/*
 * Handles the walking-navigation screen's order calls: it cancels an order and loads its details
 * over HTTP, and passes the results to WalkNavActivity through getV().
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.WalkNavActivity;

import java.util.HashMap;
import java.util.Map;

public class WalkPresenter extends BasePresent<WalkNavActivity>{

	/**
	 * True data calls orderCancelSuccess and shows a success toast, false data shows a failure
	 * toast, and the emptyData override shows a try-later toast.
	 */
	public void cancelOrder(String orderNo) {

		Map<String, String> map = new HashMap<>();
		map.put("orderNo", orderNo);
		transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(map)))
				.subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
					@Override
					public void handleResult(ResultModel<Boolean> model) {
						if (model.getData()) {
							getV().orderCancelSuccess();
							ToastUtils.showShort("取消成功！");
						}
						else ToastUtils.showShort("订单取消失败！");
					}

					@Override
					public void emptyData(ResultModel<Boolean> model) {
						ToastUtils.showShort("点击次数频繁，稍后尝试！");
					}
				});
	}
	/**
	 * Loads the order without a loading dialog and passes getData() to the view unchecked.
	 */
	public void orderDetail(String orderNo) {

		Map<String, String> map = new HashMap<>();
		map.put("orderNo", orderNo);
		transformer(
				Api.getApiService().orderDetail(Api.getRuestInfo(map))
		)
				.subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
					@Override
					public void handleResult(ResultModel<OrderDetail> model) {

						getV().orderDetail(model.getData());

					}

				});
	}
}

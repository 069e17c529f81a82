/*
 * Binds each unstarted scheduled order to a row of item_passenger_order, filling in the status,
 * departure time, the tail of the order number, call badges, price, and the first journey's
 * addresses and car type. Every branch writes both outcomes (visible or gone, one label or the
 * other), so a recycled row never keeps values from the order it showed before.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.Date;
import java.util.List;

public class OrderListAdapter2 extends BaseQuickAdapter<UnStartScheduledOrder, BaseViewHolder> {

    public OrderListAdapter2(@Nullable List<UnStartScheduledOrder> data) {
        super(R.layout.item_passenger_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnStartScheduledOrder item) {
        UnStartScheduledOrder.OrderEntityBean orderEntity = item.getOrderEntity();
        // getDepartTime is treated as epoch milliseconds, since it goes straight into new Date and
        // is formatted as month, day, hour and minute.
        helper.setText(R.id.tv_order_status, item.getOrderStatusName())
                .setText(R.id.tv_depart_time, "[出发时间]：" + DateUtils.formatDate(new Date(orderEntity.getDepartTime()), "MM月dd日 HH:mm"))
                .setText(R.id.order_number, "订单尾号：" + getToken(orderEntity.getOrderNo()));
        // A positive passenger id shows the 代叫 badge; the else branch hides it again, because the
        // row may be reused from an order that showed it.
        if (orderEntity.getPassengerId() > 0) {
            helper.getView(R.id.call_car_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.call_car_type, "代叫");
        } else {
            helper.getView(R.id.call_car_type).setVisibility(View.GONE);
        }

        if (0 < orderEntity.getScheduledTime()) {
            helper.setText(R.id.call_car_type_second, "预约");
        } else {
            helper.setText(R.id.call_car_type_second, "实时");
        }

        // The real price wins once it is positive, so an order with realPrice 0 and orderPrice 35
        // shows ¥35.
        if (orderEntity.getRealPrice() > 0) {
            helper.setText(R.id.tv_order_type, "¥" + orderEntity.getRealPrice());
        } else {
            helper.setText(R.id.tv_order_type, "¥" + orderEntity.getOrderPrice());
        }
        // Only the first journey is shown. With an empty list the address and car-type views are
        // cleared.
        if (item.getJourneyEntityList().size() > 0) {
            UnStartScheduledOrder.JourneyEntityListBean journeyEntityListBean = item.getJourneyEntityList().get(0);
            helper.setText(R.id.tv_depart_address, "[起点]：" + journeyEntityListBean.getStartPlace())
                    .setText(R.id.tv_destination_address, "[终点]：" + journeyEntityListBean.getEndPlace())
                    .setText(R.id.tv_car_type, DateUtils.getCallType(journeyEntityListBean.getOrderTypeId()) + item.getVehicleTypeName());
        } else {
            helper.setText(R.id.tv_depart_address, "")
                    .setText(R.id.tv_destination_address, "")
                    .setText(R.id.tv_car_type, "");
        }
    }

    /**
     * Returns an empty string when TextUtils.isEmpty holds, the part from index 20 on for numbers
     * longer than 19 characters (a 24-character number yields its last 4 characters), and shorter
     * numbers whole.
     */
    private String getToken(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return "";
        }
        if (orderNo.length() > 19) {
            return orderNo.substring(20);
        } else {
            return orderNo;
        }
    }
}

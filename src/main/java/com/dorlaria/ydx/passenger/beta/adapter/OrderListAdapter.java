/*
 * Lists the passenger's orders as cards built from each order entity and its first journey. A card
 * shows the status, departure time, the tail of the order number, a 代叫 tag, booking kind, a price
 * and route text. When there is no data, the status-empty layout is shown instead.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.OrderList;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderList.DataListBean, BaseViewHolder> {

    public OrderListAdapter(@Nullable List<OrderList.DataListBean> data) {
        super(R.layout.item_passenger_order, data);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so the call
        // must come after super.
        super.bindToRecyclerView(recyclerView);
        setEmptyView(R.layout.layout_view_status_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderList.DataListBean item) {
        // Departure time, order number and every later branch read from this entity, so each item
        // must carry one.
        OrderList.DataListBean.OrderEntityBean entity= item.getOrderEntity();
        // The driver-refused status (司机拒单) is shown as cancelled (已取消); every other status name is
        // shown as received.
        helper.setText(R.id.tv_order_status,item.getOrderStatusName().equals("司机拒单")? "已取消" : item.getOrderStatusName())
                .setText(R.id.tv_depart_time,"[出发时间]："+ DateUtils.formatDate(new Date(entity.getDepartTime()),"MM月dd日 HH:mm"))
                .setText(R.id.order_number,"订单尾号："+getToken(entity.getOrderNo()));

        //判断有无代叫
        if(entity.getPassengerId()>0){
            helper.getView(R.id.call_car_type).setVisibility(View.VISIBLE);
            helper.setText(R.id.call_car_type,"代叫");
        }else{
            // Hidden explicitly because a recycled card may have shown the tag for an earlier
            // order.
            helper.getView(R.id.call_car_type).setVisibility(View.GONE);
        }

        //判断预约/实时
        if(0L<entity.getScheduledTime()){
            helper.setText(R.id.call_car_type_second,"预约");
        }else{
            helper.setText(R.id.call_car_type_second,"实时");
        }

        //判断实付/预计支付金额
        if(entity.getRealPrice()>0){
            // The real price is used once it is positive; zero or below falls back to the order
            // price.
            helper.setText(R.id.tv_order_type,"¥"+entity.getRealPrice());
        }else{
            helper.setText(R.id.tv_order_type,"¥"+entity.getOrderPrice());
        }

        // Only the first journey is shown; with an empty list these fields are cleared.
        if(item.getJourneyEntityList().size()>0){
            OrderList.DataListBean.JourneyEntityListBean journeyEntity= item.getJourneyEntityList().get(0);
            helper.setText(R.id.tv_depart_address,"[起点]："+journeyEntity.getStartPlace())
                .setText(R.id.tv_destination_address,"[终点]："+journeyEntity.getEndPlace())
                .setText(R.id.tv_car_type, DateUtils.getCallType(journeyEntity.getOrderTypeId())+item.getVehicleTypeName());
        }else{
            helper.setText(R.id.tv_depart_address,"")
                .setText(R.id.tv_destination_address,"")
                .setText(R.id.tv_car_type,"");
        }
    }

    /**
     * Numbers longer than 19 characters return everything from index 20 on, so a 24-character
     * number gives its last 4 characters and a 20-character one gives an empty string. Shorter
     * numbers come back whole, and an empty value gives an empty result.
     */
    private String getToken(String tramutu) {
        String result="";
        if(TextUtils.isEmpty(tramutu)){
            return result;
        }
        if(tramutu.length()>19){
            result=tramutu.substring(20);
        }else{
            result=tramutu;
        }
        return result;
    }
}

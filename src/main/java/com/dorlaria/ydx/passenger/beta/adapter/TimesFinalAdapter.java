/*
 * Binds each time segment of a finished order's mileage pricing to an item_long_road row, showing
 * the period with its duration in hours, plus the time fee.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import java.util.List;

public class TimesFinalAdapter extends BaseQuickAdapter<OrderDetail.MileagePriceVoBean.MileageSegmentBean.TimeListBean, BaseViewHolder> {

    private Activity activity;

    public TimesFinalAdapter(@Nullable List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.TimeListBean> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.MileagePriceVoBean.MileageSegmentBean.TimeListBean item) {
        //起止时间都为0时显示为普通时段
        helper.setText(R.id.tv_name, ((item.getStartTime() == 0 && item.getEndTime() == 0) ? "普通时段" : (DateUtils.getTimeFormInt(item.getStartTime()) + "-" + DateUtils.getTimeFormInt(item.getEndTime()))) + "(" + MathUtils.ToHour(item.getTime()) + ")").setText(R.id.tv_price, MathUtils.KeepTwoDouble(item.getTimeFee(), 0));
    }
}

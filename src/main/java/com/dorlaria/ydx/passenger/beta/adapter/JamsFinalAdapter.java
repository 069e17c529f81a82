/*
 * Renders the congestion charge lines for one mileage segment of a finished order, each with a
 * time label, the congestion duration in parentheses and the fee.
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

/**
 * description:最终费用堵车适配器
 */
public class JamsFinalAdapter extends BaseQuickAdapter<OrderDetail.MileagePriceVoBean.MileageSegmentBean.JamsListBean, BaseViewHolder> {

    private Activity activity;

    public JamsFinalAdapter(@Nullable List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.JamsListBean> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.MileagePriceVoBean.MileageSegmentBean.JamsListBean item) {
        String okTime;
        // Both bounds being zero marks a segment with no specific period, so a fixed label
        // replaces the time range.
        if(item.getStartTime()==0&&item.getEndTime()==0){
            okTime="普通时段";
        }else{
            // Otherwise each bound is converted separately by DateUtils.getTimeFormInt and the two
            // are joined with a hyphen.
            okTime= DateUtils.getTimeFormInt(item.getStartTime())+"-"+DateUtils.getTimeFormInt(item.getEndTime());
        }
        // The duration goes through MathUtils.ToHour before display, and the fee goes to
        // MathUtils.KeepTwoDouble with 0 as its second argument.
        helper.setText(R.id.tv_name, okTime+"("+ MathUtils.ToHour(item.getJams())+")")
                .setText(R.id.tv_price, MathUtils.KeepTwoDouble(item.getJamsFee(),0));
    }
}

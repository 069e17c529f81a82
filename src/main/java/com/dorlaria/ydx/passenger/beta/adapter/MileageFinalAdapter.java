/*
 * Renders the mileage charge lines for one segment of a finished order, each with a time label,
 * the distance in parentheses and the fee.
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

public class MileageFinalAdapter extends BaseQuickAdapter<OrderDetail.MileagePriceVoBean.MileageSegmentBean.MileageListBean, BaseViewHolder> {

    private Activity activity;

    public MileageFinalAdapter(@Nullable List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.MileageListBean> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.MileagePriceVoBean.MileageSegmentBean.MileageListBean item) {
        String okTime;
        // Start and end both zero means no particular period, so a fixed label is shown instead of
        // a range.
        if(item.getStartTime()==0&&item.getEndTime()==0){
            okTime="普通时段";
        }else{
            // Each bound is converted by DateUtils.getTimeFormInt and the two results are joined
            // with a hyphen.
            okTime= DateUtils.getTimeFormInt(item.getStartTime())+"-"+DateUtils.getTimeFormInt(item.getEndTime());
        }
        // The mileage goes to MathUtils.KeepTwoDouble with second argument 5 and the fee with
        // second argument 0.
        helper.setText(R.id.tv_name, okTime+"("+ MathUtils.KeepTwoDouble(item.getMileage(),5)+")")
                .setText(R.id.tv_price, MathUtils.KeepTwoDouble(item.getMileageFee(),0));
    }
}

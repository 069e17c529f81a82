/*
 * Shows the congestion pricing periods from an estimate, one row per period. Each row has a
 * time-range label, built by DateUtils.getTimeFormString from the start, end and work-day flag,
 * and a price line.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.EstimateBean;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import java.util.List;

public class JamsAdapter extends BaseQuickAdapter<EstimateBean.JamsBean, BaseViewHolder> {

    /**
     * Used only to read the yuan_hour string resource.
     */
    private Activity activity;

    public JamsAdapter(@Nullable List<EstimateBean.JamsBean> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, EstimateBean.JamsBean item) {
        // The price is first formatted with the 0.00 pattern and then substituted into the
        // yuan_hour format string.
        helper.setText(R.id.tv_name, DateUtils.getTimeFormString(item.getStartTime(),item.getEndTime(),item.getForWorkDay()))
                .setText(R.id.tv_price,String.format(activity.getString(R.string.yuan_hour), MathUtils.DecimalFormat(item.getPrice(),"0.00")));
    }
}

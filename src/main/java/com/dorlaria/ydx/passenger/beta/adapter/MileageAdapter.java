/*
 * Shows the per-kilometre pricing periods from an estimate. Each row has a time-range label from
 * DateUtils.getTimeFormString, using the start, end and work-day flag, and a price line.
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

public class MileageAdapter extends BaseQuickAdapter<EstimateBean.MileagesBean, BaseViewHolder> {

    /**
     * Used only to read the yuan_kilometer string resource.
     */
    private Activity activity;

    public MileageAdapter(@Nullable List<EstimateBean.MileagesBean> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, EstimateBean.MileagesBean item) {

        // Bound the same way as JamsAdapter except for the format string; the price is formatted
        // with the 0.00 pattern before it is substituted.
        helper.setText(R.id.tv_name, DateUtils.getTimeFormString(item.getStartTime(),item.getEndTime(),item.getForWorkDay()))
                .setText(R.id.tv_price,String.format(activity.getString(R.string.yuan_kilometer), MathUtils.DecimalFormat(item.getPrice(),"0.00")));
    }
}

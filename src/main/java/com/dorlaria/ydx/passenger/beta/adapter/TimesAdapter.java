/*
 * Binds each estimated time-period price entry to an item_long_road row. The period label is built
 * from the start time, end time and workday flag. The price is formatted with two decimals into
 * the yuan_minute_sec string template.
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

public class TimesAdapter extends BaseQuickAdapter<EstimateBean.TimesBean, BaseViewHolder> {

    private Activity activity;

    public TimesAdapter(@Nullable List<EstimateBean.TimesBean> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, EstimateBean.TimesBean item) {
        // The activity is needed to read the string resource. The price goes through the pattern
        // 0.00 first, so 1.5 is inserted as 1.50.
        helper.setText(R.id.tv_name, DateUtils.getTimeFormString(item.getStartTime(), item.getEndTime(),item.getForWorkDay())).setText(R.id.tv_price, String.format(activity.getString(R.string.yuan_minute_sec), MathUtils.DecimalFormat(item.getPrice(), "0.00")));

    }
}

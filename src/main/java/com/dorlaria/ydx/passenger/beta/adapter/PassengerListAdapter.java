/*
 * Shows each passenger as an item_passenger row holding the last name and the phone number wrapped
 * in parentheses.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;

import java.util.List;

public class PassengerListAdapter extends BaseQuickAdapter<PassengerListBean, BaseViewHolder> {

    private Activity activity;

    public PassengerListAdapter(@Nullable List<PassengerListBean> data, Activity activity) {
        super(R.layout.item_passenger, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PassengerListBean item) {
        // A cell of 12345 appears as (12345), and a null cell becomes (null) through string
        // concatenation.
        helper.setText(R.id.tv_name, item.getLastName())
                .setText(R.id.tv_cell, "(" + item.getCell() + ")");
    }
}

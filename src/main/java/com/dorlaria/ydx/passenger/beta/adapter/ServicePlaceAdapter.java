/*
 * Fills each item_airport_channel row with the service's short name, giving a plain read-only list
 * of services with no selection state.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Service;

import java.util.List;

public class ServicePlaceAdapter extends BaseQuickAdapter<Service, BaseViewHolder> {

    public ServicePlaceAdapter(@Nullable List<Service> data) {
        super(R.layout.item_airport_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Service item) {
        helper.setText(R.id.tv_airport_channel, item.getShortName());
    }
}

/*
 * Shows one airport name per row, filling tv_airport_channel from each AirportChannel through the
 * holder's setText.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;

import java.util.List;

public class AirportChannelAdapter extends BaseQuickAdapter<AirportChannel, AirportChannelAdapter.VHolder> {

    public AirportChannelAdapter(@Nullable List<AirportChannel> data) {
        super(R.layout.item_airport_channel, data);
    }

    @Override
    protected void convert(VHolder helper, AirportChannel item) {
        helper.setText(R.id.tv_airport_channel, item.getAirportName());
    }

    /**
     * Holder type the adapter is declared with; it finds the airport-name TextView once, when it
     * is created.
     */
    public class VHolder extends BaseViewHolder {

        TextView tvAirportChannel;

        public VHolder(View view) {
            super(view);
            tvAirportChannel = view.findViewById(R.id.tv_airport_channel);
        }
    }
}

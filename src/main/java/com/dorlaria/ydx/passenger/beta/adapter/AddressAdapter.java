/*
 * Shows saved addresses in a draggable list. The first two rows are labelled with home and company
 * text and icons, and every row shows its name as the address.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;

import java.util.List;

/**
 * Describe: 保存常用地址列表adapter
 */
public class AddressAdapter extends BaseItemDraggableAdapter<JourneyInfo, BaseViewHolder>{
    private Context context;

    public AddressAdapter(Context context, @Nullable List<JourneyInfo> data) {
        super(R.layout.item_address, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JourneyInfo item) {
        // Delete-button and address-area taps go to the adapter's child click listener, so the
        // host screen handles them.
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.ll_address);
        // Position 0 is labelled home and position 1 company. Rows after index 1 have their type
        // text and icon cleared, showing only the address.
        int adapterPosition = helper.getAdapterPosition();

        if (adapterPosition == 0) {
            helper.setText(R.id.tv_address_type, "家");
            helper.setImageResource(R.id.img_icon, R.mipmap.home);
        } else if (adapterPosition == 1) {
            helper.setText(R.id.tv_address_type, "公司");
            helper.setImageResource(R.id.img_icon, R.mipmap.company);
        } else {
            helper.setText(R.id.tv_address_type, "");
            // Resource id 0 clears any icon left on a recycled home or company row.
            helper.setImageResource(R.id.img_icon, 0);
        }
        helper.setText(R.id.tv_address, item.getName());
    }
}

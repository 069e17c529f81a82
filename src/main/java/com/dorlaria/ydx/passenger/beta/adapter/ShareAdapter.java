/*
 * Shows share targets as rows, each with a name label and an icon.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.ShareTypeBean;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareTypeBean, BaseViewHolder> {
    public ShareAdapter(List<ShareTypeBean> data) {
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareTypeBean item) {
        // Taps on the label reach the adapter's child click listener rather than an item click
        // listener.
        helper.setText(R.id.tv_item, item.getName())
                .addOnClickListener(R.id.tv_item);
        // getAddress is used as a drawable resource id for the icon background.
        helper.getView(R.id.iv_type).setBackgroundResource(item.getAddress());
    }
}

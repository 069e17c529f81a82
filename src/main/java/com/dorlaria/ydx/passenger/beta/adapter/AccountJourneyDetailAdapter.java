/*
 * Lists the stops of one journey inside an account row. The first row shows a start icon and the
 * last row a destination icon with the destination address; middle rows show their position
 * number, and all rows but the last show the departure address.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;

import java.util.List;

public class AccountJourneyDetailAdapter extends BaseQuickAdapter<OrderDetail.JourneyListBean, BaseViewHolder>{
    private Context context;

    public AccountJourneyDetailAdapter(Context context, @Nullable List<OrderDetail.JourneyListBean> data) {
        super(R.layout.item_account_detail_journey, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.JourneyListBean item) {
        helper.setText(R.id.tv_address, item.getDeparture().getAddress());
        int pos = helper.getAdapterPosition();
        // With a single item only this branch runs, so no destination row appears.
        if (pos == 0) {
            setStatus(helper, R.mipmap.positionstarticon);
        } else if (pos == mData.size() - 1) {
            setStatus(helper, R.mipmap.destination);
            helper.setText(R.id.tv_address, item.getDestination().getAddress());
        } else {
            helper.setText(R.id.tv_no, pos + "");
        }
    }

    /**
     * Replaces the one-character placeholder "0" with an image span so tv_no draws the drawable
     * instead of text.
     */
    public void setStatus(BaseViewHolder helper, @DrawableRes int resId) {
        ImageSpan imgSpan = new ImageSpan(context, resId);
        SpannableString spanString = new SpannableString("0");
        spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_no, spanString);
    }
}

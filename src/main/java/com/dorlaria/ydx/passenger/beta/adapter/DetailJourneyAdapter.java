/*
 * Lists an order's journey stops: a start icon on the first row, a destination icon and the
 * destination address on the last, and numbers on the middle rows. Rows after the first also show
 * the waiting time of the preceding stop, hidden when it is zero.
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

public class DetailJourneyAdapter extends BaseQuickAdapter<OrderDetail.JourneyListBean, BaseViewHolder> {

    private Context context;

    public DetailJourneyAdapter(Context context, @Nullable List<OrderDetail.JourneyListBean> data) {
        super(R.layout.item_detail_journey, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.JourneyListBean item) {
        helper.setText(R.id.tv_address, item.getDeparture().getAddress());
        int pos = helper.getAdapterPosition();
        if (pos == 0) {
            setStatus(helper, R.mipmap.positionstarticon);
        } else if (pos == mData.size() - 1) {
            setStatus(helper, R.mipmap.destination);
            helper.setText(R.id.tv_address, item.getDestination().getAddress());
        } else {
            helper.setText(R.id.tv_no, pos + "");
        }
        // The waiting time shown on a row comes from the item before it. If item 1 has waitingTime
        // 5, row 2 shows "5分钟".
        if (pos > 0) {
            OrderDetail.JourneyListBean listBean = getData().get(pos - 1);
            int waitingTime = listBean.getWaitingTime();
            helper.setVisible(R.id.tv_waiting_time, waitingTime != 0 ? true : false)
                    .setText(R.id.tv_waiting_time, waitingTime + "分钟");
        } else {
            // The first row has no preceding stop, so its waiting-time field is always hidden.
            helper.setVisible(R.id.tv_waiting_time, false);
        }
    }

    /**
     * Puts the given icon into tv_no as an image span over a one-character placeholder.
     */
    public void setStatus(BaseViewHolder helper, @DrawableRes int resId) {
        ImageSpan imgSpan = new ImageSpan(context, resId);
        SpannableString spanString = new SpannableString("0");
        spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_no, spanString);
    }
}

/*
 * Shows vouchers on the item_vouchers_status layout using the same binding rules as
 * NewCardAdapter. An image URL turns the card into that image. Otherwise the name, value or
 * discount, validity range and type are written as text.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.ImageUtils;

import java.util.List;

public class NoUseCardAdapter extends BaseQuickAdapter<VouchersByStatus.DataListBean, BaseViewHolder> {

    /**
     * Holds the FragmentActivity from the constructor, which is used as the context for image
     * loading.
     */
    Activity activity;
    public NoUseCardAdapter(@Nullable List<VouchersByStatus.DataListBean> data, FragmentActivity activity) {
        super(R.layout.item_vouchers_status, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VouchersByStatus.DataListBean item) {
        // An empty URL selects text mode; the background is cleared first because a recycled row
        // may still show an earlier card's image.
        if(TextUtils.isEmpty(item.getImageUrl())){
            helper.getView(R.id.rl_show).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_wrap).setBackgroundResource(0);
            // DateUtils.isShow on the voucher type chooses the fixed value or the discount times
            // 10.0, so a discount of 0.5 appears as 5.0.
            helper.setText(R.id.tv_where, DateUtils.getCardType(item,item.getName()))
                    .setText(R.id.tv_price,DateUtils.isShow(item.getVoucherType())?String.valueOf(item.getValue()):String.valueOf(item.getDiscount()*10.0))
                    .setText(R.id.tv_limit,DateUtils.getCardTime(item.getValidTo(),item.getValidFrom(),1))
                    .setText(R.id.tv_type,item.getName());
            // The two unit labels are toggled in opposite directions by the same isShow test.
            helper.getView(R.id.tv_zhe).setVisibility(DateUtils.isShow(item.getVoucherType())?View.GONE:View.VISIBLE);
            helper.getView(R.id.tv_yang).setVisibility(DateUtils.isShow(item.getVoucherType())?View.VISIBLE:View.GONE);
        }else{
            // INVISIBLE keeps the text block's space in the layout while it sits hidden behind the
            // image.
            helper.getView(R.id.rl_show).setVisibility(View.INVISIBLE);
            ImageUtils.LoadImgToBackground(activity,item.getImageUrl(),helper.getView(R.id.rl_wrap));
        }
    }
}

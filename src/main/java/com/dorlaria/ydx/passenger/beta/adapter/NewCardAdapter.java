/*
 * Shows vouchers as cards in two modes. A voucher with an image URL is drawn as that image loaded
 * into the card background; one without it is drawn from text fields. In text mode
 * DateUtils.isShow on the voucher type chooses between a fixed amount and a discount, and the
 * number and its two unit marks switch together.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.ImageUtils;

import java.util.List;

public class NewCardAdapter extends BaseQuickAdapter<VouchersByStatus.DataListBean, BaseViewHolder> {
    private Activity activity;
    public NewCardAdapter(@Nullable List<VouchersByStatus.DataListBean> data, Activity activity) {
        super(R.layout.item_new_card, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VouchersByStatus.DataListBean item) {
        // Rows are recycled, so text mode clears any background image an earlier card loaded and
        // makes the text block visible again.
        if(TextUtils.isEmpty(item.getImageUrl())){
            helper.getView(R.id.rl_show).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_wrap).setBackgroundResource(0);
            // When isShow is true the value is printed; otherwise the discount times 10.0 is
            // printed, so a discount of 0.5 reads 5.0. The validity line passes validTo, validFrom
            // and 1 to DateUtils.getCardTime.
            helper.setText(R.id.tv_where, DateUtils.getCardType(item,item.getName()))
                    .setText(R.id.tv_price,DateUtils.isShow(item.getVoucherType())?String.valueOf(item.getValue()):String.valueOf(item.getDiscount()*10.0))
                    .setText(R.id.tv_limit,DateUtils.getCardTime(item.getValidTo(),item.getValidFrom(),1))
                    .setText(R.id.tv_type,item.getName());
            // tv_zhe and tv_yang are always set opposite to each other, matching the number chosen
            // above.
            helper.getView(R.id.tv_zhe).setVisibility(DateUtils.isShow(item.getVoucherType())?View.GONE:View.VISIBLE);
            helper.getView(R.id.tv_yang).setVisibility(DateUtils.isShow(item.getVoucherType())?View.VISIBLE:View.GONE);
        }else{
            // INVISIBLE rather than GONE keeps the text block's space in the layout while the
            // image fills the card.
            helper.getView(R.id.rl_show).setVisibility(View.INVISIBLE);
            ImageUtils.LoadImgToBackground(activity,item.getImageUrl(),helper.getView(R.id.rl_wrap));
        }
    }
}

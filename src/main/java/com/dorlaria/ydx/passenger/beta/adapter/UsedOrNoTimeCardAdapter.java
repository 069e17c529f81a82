/*
 * Binds used or expired vouchers to item_vouchers_no_status rows. A voucher without an image URL
 * gets text details; one with an image URL gets that image as the row background with the text
 * block hidden. It matches UsedCardAdapter except for the layout and the getCardTime mode.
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

public class UsedOrNoTimeCardAdapter extends BaseQuickAdapter<VouchersByStatus.DataListBean, BaseViewHolder> {

    private Activity activity;
    public UsedOrNoTimeCardAdapter(@Nullable List<VouchersByStatus.DataListBean> data, FragmentActivity activity) {
        super(R.layout.item_vouchers_no_status, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VouchersByStatus.DataListBean item) {

        // Rows are recycled, so each branch resets what the other changes. The text branch shows
        // rl_show and clears the background; the image branch hides rl_show.
        if(TextUtils.isEmpty(item.getImageUrl())){
            // When isShow(voucherType) is true, the value is shown with tv_yang. Otherwise the
            // discount times 10 is shown with tv_zhe. The validity text uses mode 3 of
            // getCardTime.
            helper.setText(R.id.tv_type, item.getName()).setText(R.id.tv_price, DateUtils.isShow(item.getVoucherType()) ? String.valueOf(item.getValue()) : String.valueOf(item.getDiscount() * 10.0)).setText(R.id.tv_limit, DateUtils.getCardTime(item.getValidTo(), item.getValidFrom(), 3)).setText(R.id.tv_where, DateUtils.getCardType(item, item.getName()));
            helper.getView(R.id.tv_zhe).setVisibility(DateUtils.isShow(item.getVoucherType()) ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_yang).setVisibility(DateUtils.isShow(item.getVoucherType()) ? View.VISIBLE : View.GONE);
            helper.getView(R.id.rl_show).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_wrap).setBackgroundResource(0);
        }else{
            // INVISIBLE keeps rl_show's space while hiding its text.
            helper.getView(R.id.rl_show).setVisibility(View.INVISIBLE);
            ImageUtils.LoadImgToBackground(activity,item.getImageUrl(),helper.getView(R.id.rl_wrap));
        }
    }

}

/*
 * Binds voucher rows in item_for_order. A voucher without an image URL gets its name, amount,
 * validity, scope and a tappable checkbox. A voucher with an image URL has its text block hidden
 * and a background loaded through ImageUtils. The checkbox's selected state follows the item's
 * checkout flag.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.VouchersForOrderBean;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.ImageUtils;

import java.util.List;

public class VouchersForOrderAdapter extends BaseQuickAdapter<VouchersForOrderBean, BaseViewHolder> {

    private Activity activity;

    public VouchersForOrderAdapter(@Nullable List<VouchersForOrderBean> data, Activity activity) {
        super(R.layout.item_for_order, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, VouchersForOrderBean item) {
        if (TextUtils.isEmpty(item.getImageUrl())) {
            // When DateUtils.isShow accepts the voucher type, the amount is the face value;
            // otherwise it is the discount times ten, so a discount of 0.8 shows 8.0. The same
            // test picks which of tv_yang or tv_zhe is visible.
            helper.setText(R.id.tv_type, item.getName())
                    .setText(R.id.tv_price, DateUtils.isShow(item.getVoucherType()) ? String.valueOf(item.getValue()) : String.valueOf(item.getDiscount() * 10.0))
                    .setText(R.id.tv_limit, DateUtils.getCardTime(item.getValidTo(), item.getValidFrom(), 1))
                    .setText(R.id.tv_where, DateUtils.getCardType(item, item.getName()));
            // Registers iv_checkout for the adapter's child click callback; only text-style rows
            // get this registration.
            helper.addOnClickListener(R.id.iv_checkout);
            helper.getView(R.id.rl_show).setVisibility(View.VISIBLE);
            // Clears any background that a reused row kept from the image branch.
            helper.getView(R.id.rl_wrap).setBackgroundResource(0);
            helper.getView(R.id.tv_zhe).setVisibility(DateUtils.isShow(item.getVoucherType()) ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_yang).setVisibility(DateUtils.isShow(item.getVoucherType()) ? View.VISIBLE : View.GONE);
        } else {
            // INVISIBLE hides the text block but keeps its space in the layout.
            helper.getView(R.id.rl_show).setVisibility(View.INVISIBLE);
            ImageUtils.LoadImgToBackground(activity, R.mipmap.app_icon, helper.getView(R.id.rl_wrap));
        }
        // Set on every bind so that a reused row never keeps another item's checkbox state.
        if (item.isCheckout()) {
            helper.getView(R.id.iv_checkout).setSelected(item.isCheckout());
        } else {
            helper.getView(R.id.iv_checkout).setSelected(item.isCheckout());
        }
    }
}

/*
 * Payment dialog with wallet, WeChat and Alipay rows. Each pick sets payStatus and swaps the icons
 * so only the chosen row shows as selected. Confirm sends payStatus to selectedCallBack, while the
 * detail link and the coupon row forward their clicks to PayOnClick. Amount, coupon count and
 * visibility flags are stored by setters and drawn in onViewCreated. On each resume,
 * refreshWalletPay applies the wallet-enabled flag.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.other.PayOnClick;
import com.dorlaria.ydx.passenger.beta.other.PayStatus;
import com.dorlaria.ydx.passenger.beta.util.AnimationUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

public class PayDialogNew<T> extends BaseDialogFragment<PayStatus> {

    @BindView(R.id.tv_target)
    ImageView tvTarget;
    @BindView(R.id.iv_wallet_pay)
    ImageView ivWalletPay;
    @BindView(R.id.tv_wallet_pay)
    TextView tvWalletPay;
    @BindView(R.id.tv_not_enough)
    TextView tvNotEnough;
    @BindView(R.id.tv_wallet_safe)
    TextView tvWalletSafe;
    @BindView(R.id.rl_walllet_pay)
    RelativeLayout rlWallletPay;
    @BindView(R.id.iv_weixin_pay)
    ImageView ivWeixinPay;
    @BindView(R.id.rl_weixin_pay)
    RelativeLayout rlWeixinPay;
    @BindView(R.id.iv_ali_pay)
    ImageView ivAliPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout rlAliPay;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.tv_driver_spend)
    TextView tvDriverSpend;
    @BindView(R.id.tv_show_card)
    TextView tvShowCard;
    @BindView(R.id.tv_look_detail)
    TextView tv_look_detail;


    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    Unbinder unbinder;
    Unbinder unbinder1;
    private double paymentCount;
    private int num;
    private String text;
    private boolean isShow = true;
    private boolean isEnable = false;
    private boolean isLook = false;
    private PayOnClick mPayOnClick;

    private PayStatus payStatus;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_pay_new;
    }

    @Override
    public void initData(View view) {
        // Wallet is the default. It is moved to WeChat on resume if the wallet is disabled.
        payStatus = PayStatus.WALLET;
    }

    public void setPayOnClick(PayOnClick payOnClick) {
        mPayOnClick = payOnClick;
    }


    @OnClick({R.id.tv_look_detail, R.id.btn_verify, R.id.rl_walllet_pay, R.id.rl_weixin_pay, R.id.rl_ali_pay, R.id.rl_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_detail:
                // Both forwarding cases require setPayOnClick to have run before the tap.
                mPayOnClick.onClick(view);
                break;
            case R.id.btn_verify:
                if (selectedCallBack != null) {
                    selectedCallBack.selected(payStatus);
                }
                break;
            case R.id.rl_walllet_pay:
                choiceWallet();
                break;
            case R.id.rl_weixin_pay:
                choiceWeixin();
                break;
            case R.id.rl_ali_pay:
                choiceAli();
                break;
            case R.id.rl_card:
                mPayOnClick.onClick(view);
                break;
        }
    }

    /**
     * Each choice method marks its own icon with select_pre_icon and resets the other two to
     * select_icon, so exactly one row appears selected.
     */
    private void choiceAli() {
        payStatus = PayStatus.ALIPAY;
        ivAliPay.setImageResource(R.mipmap.select_pre_icon);
        ivWeixinPay.setImageResource(R.mipmap.select_icon);
        ivWalletPay.setImageResource(R.mipmap.select_icon);
    }

    private void choiceWeixin() {
        payStatus = PayStatus.WECHAT;
        ivWeixinPay.setImageResource(R.mipmap.select_pre_icon);
        ivWalletPay.setImageResource(R.mipmap.select_icon);
        ivAliPay.setImageResource(R.mipmap.select_icon);

    }

    private void choiceWallet() {
        payStatus = PayStatus.WALLET;
        ivWalletPay.setImageResource(R.mipmap.select_pre_icon);
        ivWeixinPay.setImageResource(R.mipmap.select_icon);
        ivAliPay.setImageResource(R.mipmap.select_icon);
    }

    public void setPaymentCount(double paymentCount) {
        this.paymentCount = paymentCount;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stored amount is drawn here, so setPaymentCount must run before the view is created.
        tvDriverSpend.setText(MathUtils.KeepTwoDouble(paymentCount, -1));
        tvShowCard.setText("您有" + num + "张可以使用的优惠券");
        if (isShow) {
            rlCard.setVisibility(View.VISIBLE);
        } else {
            rlCard.setVisibility(View.GONE);
        }
        // isLook defaults to false, so the detail link is hidden unless setCkeckoutDetail(true)
        // ran first.
        if (isLook) {
            tv_look_detail.setVisibility(View.VISIBLE);
        } else {
            tv_look_detail.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRlCardVIsibility(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Only stored; it takes effect through refreshWalletPay on the next onResume.
     */
    public void setWalletPayEnable(boolean isEnable) {
        this.isEnable = isEnable;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. An earlier pick is kept; only a wallet choice moves to WeChat while
        // wallet is disabled.
        refreshWalletPay();
    }

    /**
     * A disabled row gets no clicks, so the wallet cannot be picked by a tap. Example: with
     * isEnable false and the default WALLET, choiceWeixin makes payStatus WECHAT; an earlier
     * Alipay pick stays.
     */
    private void refreshWalletPay() {
        rlWallletPay.setEnabled(isEnable);
        if (isEnable) {
            tvNotEnough.setVisibility(View.GONE);
            if (payStatus == PayStatus.WALLET) {
                // Applying the wallet choice again redraws the icons so they match payStatus.
                choiceWallet();
            }
            tvWalletPay.setTextColor(getResources().getColor(R.color.black));
            tvWalletSafe.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvNotEnough.setVisibility(View.VISIBLE);
            if (payStatus == PayStatus.WALLET) {
                choiceWeixin();
            }
            tvWalletPay.setTextColor(getResources().getColor(R.color.gray_666666));
            tvWalletSafe.setTextColor(getResources().getColor(R.color.gray_666666));
        }

    }

    public void setTextContent(String content, int color) {
        tvShowCard.setText(content);
        tvShowCard.setTextColor(color);
    }

    public void setTextPrice(double price) {
        // Updates the amount after creation and plays the show animation on it; this needs the
        // view to be bound.
        tvDriverSpend.setText(MathUtils.KeepTwoDouble(price, -1));
        AnimationUtils.showAndHiddenAnimation(tvDriverSpend, AnimationUtils.AnimationState.STATE_SHOW, 3000L);
    }

    public String getTextPrice() {
        // The cast needs the view's text to be a String instance, otherwise it throws
        // ClassCastException.
        return (String) tvDriverSpend.getText();
    }

    public void setCkeckoutDetail(boolean isLook) {
        this.isLook = isLook;
    }

}

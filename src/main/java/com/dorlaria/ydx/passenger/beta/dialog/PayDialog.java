/*
 * Payment dialog that picks Alipay or WeChat through a radio group and sends the chosen PayStatus
 * to selectedCallBack when the confirm button is tapped. A tap on the coupon row goes to the
 * PayOnClick set through setPayOnClick. Amount, coupon count and coupon row visibility are stored
 * by setters and drawn in onViewCreated, so they must be set before the view is created.
 * setTextContent and setTextPrice write to the views directly and need the view to be bound.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.other.PayOnClick;
import com.dorlaria.ydx.passenger.beta.other.PayStatus;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

public class PayDialog<T> extends BaseDialogFragment<PayStatus> {
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_show_card)
    TextView tvShowCard;
    @BindView(R.id.tv_driver_spend)
    TextView tvDriverSpend;
    @BindView(R.id.rl_card)
    RelativeLayout rlCard;
    private int paymentCount;
    private int num;
    private String text;
    private boolean isShow=true;
    private PayOnClick mPayOnClick;

    private PayStatus payStatus;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_pay;
    }

    @Override
    public void initData(View view) {
        // Starts as WECHAT and changes only when the checked button changes.
        payStatus=PayStatus.WECHAT;
        tvDriverName.setText("");
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the current choice as it is.
                switch (checkedId){
                    case R.id.rb_alipay:
                        payStatus=PayStatus.ALIPAY;
                        break;
                    case R.id.rb_wechat_pay:
                        payStatus=PayStatus.WECHAT;
                        break;
                    default:
                        break;
                }
            }
        });



        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // mPayOnClick must be set before the row can be tapped.
                  mPayOnClick.onClick(view);
            }
        });

    }

    public void setPayOnClick(PayOnClick payOnClick) {
        mPayOnClick=payOnClick;
    }

    @OnClick(R.id.btn_verify)
    public void onViewClicked() {
        if (selectedCallBack!=null) {
            selectedCallBack.selected(payStatus);
        }
    }

    public void setPaymentCount(int paymentCount) {
        this.paymentCount = paymentCount;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDriverSpend.setText(MathUtils.DecimalFormat(paymentCount,"0.00")+"");
        tvShowCard.setText("您有"+num+"张可以使用的优惠券");
        // isShow defaults to true, so the coupon row is visible unless setRlCardVIsibility(false)
        // ran before this point.
        if (isShow){
            rlCard.setVisibility(View.VISIBLE);
        }else {
            rlCard.setVisibility(View.GONE);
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

    /**
     * Only stored, so a call after the view is created has no effect until the view is created
     * again.
     */
    public void setRlCardVIsibility(boolean isShow) {
        this.isShow=isShow;
    }

    public void setTextContent(String content,int color) {
        // Writes to the view right away, so this needs the view to be bound.
        tvShowCard.setText(content);
        tvShowCard.setTextColor(color);
    }

    public void setTextPrice(double price) {
        tvDriverSpend.setText(MathUtils.decimal(price,2)+"");
    }
}

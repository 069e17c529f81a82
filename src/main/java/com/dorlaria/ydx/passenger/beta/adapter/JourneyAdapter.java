/*
 * Draws an order's stops as a vertical route of full-width rows: a departure icon on the first
 * row, a destination icon on the last and the index on middle rows. Prices sit behind an eye icon.
 * Tapping the toggle in any row flips the shared openPrice flag and rebinds the whole list, so
 * every price shows or hides together.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;

import java.util.List;

public class JourneyAdapter extends BaseQuickAdapter<JourneyInfo, BaseViewHolder> {
    private Context context;
    /**
     * Shared by all rows and false at first, so prices start hidden.
     */
    private boolean openPrice;

    public JourneyAdapter(Context context, @Nullable List<JourneyInfo> data) {
        super(R.layout.view_journey, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, JourneyInfo item) {
        Airport airport=item.getAirport();
        if(airport!=null){
            if(airport.getType()==0){
                helper.setText(R.id.tv_address,item.getName());
            }else{
                helper.setText(R.id.tv_address,item.getName()+"("+type(airport.getType(),airport.getFlightNo())+")");
            }
        }else{
            helper.setText(R.id.tv_address,item.getName());
        }
        int position=helper.getAdapterPosition();
        // Price area visibility and the 60dp height are reset on every bind, because a recycled
        // view may have been the shorter last row without a price.
        helper.setVisible(R.id.fl_price,true);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,SizeUtils.dp2px(60));
        helper.itemView.setLayoutParams(lp);
        helper.getView(R.id.fl_show_price).setOnClickListener(view -> {
            changePriceStatus(!openPrice);
        });
        int waitingTime=item.getWaitingTime();
        // A zero waiting time hides the label instead of showing zero minutes.
        if(waitingTime!=0){
            helper.setText(R.id.tv_waiting_time,waitingTime+"分钟");
        }
        helper.setVisible(R.id.tv_waiting_time,waitingTime!=0);
        helper.setText(R.id.tv_price,item.getPrice()+"元");
        helper.setVisible(R.id.tv_price,openPrice);
        helper.setVisible(R.id.img_eye,!openPrice);
        // With a single stop, position 0 matches first, so that row gets the departure icon and
        // keeps its price area and 60dp height.
        if(position==0){
            setStatus(helper,R.mipmap.dispatchicon);
        }else if(position==mData.size()-1){
            setStatus(helper,R.mipmap.destinationicon);
            helper.setVisible(R.id.fl_price,false);
            LinearLayout.LayoutParams lp4=new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,SizeUtils.dp2px(40));
            helper.itemView.setLayoutParams(lp4);
        }else{
            helper.setText(R.id.tv_pos,position+"");
        }
    }

    /**
     * Shows a drawable inside the position text view by laying an ImageSpan over a one-character
     * placeholder string.
     */
    public void setStatus(BaseViewHolder helper,@DrawableRes int id){
        ImageSpan imgSpan = new ImageSpan(context, id);
        SpannableString spanString = new SpannableString("0");
        spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_pos,spanString);
    }

    private void changePriceStatus(boolean isSelect) {
        openPrice=isSelect;
        this.notifyDataSetChanged();
    }

    /**
     * Types 1 and 2 return their label, followed by "/" and the flight number when one is present.
     * Any other non-zero type returns an empty string, which leaves empty parentheses after the
     * stop name.
     */
    public String type(int type, String flightNo) {
        if(type==1){
            return "接机"+(TextUtils.isEmpty(flightNo)?"":"/"+flightNo);
        }else if(type==2){
            return "送机"+(TextUtils.isEmpty(flightNo)?"":"/"+flightNo);
        }else{
            return "";
        }
    }
}

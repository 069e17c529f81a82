/*
 * Lists driver conversations, one row per DiverMsg, with the driver's name, a preview of the
 * message, an optional date and the driver's avatar loaded through GlideUtils.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageTalkListAdapter extends BaseQuickAdapter<DiverMsg, BaseViewHolder> {

    private Activity activity;
    private List<MessageInfo> list=new ArrayList<>();

    public MessageTalkListAdapter(@Nullable List<DiverMsg> data, Activity activity) {
        super(R.layout.item_message_list, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiverMsg item) {
        helper.setText(R.id.tv_message_name,item.getDriverName());
        // A non-empty file path marks a voice message, so a fixed voice label replaces the text
        // content.
        if(TextUtils.isEmpty(item.getFilepath())){
            helper.setText(R.id.tv_message_content,item.getContent());
        }else{
            helper.setText(R.id.tv_message_content,"(语音)");
        }
        // Both visibility branches are set because recycled rows may keep an earlier message's
        // state; an empty time hides the date entirely.
        if(TextUtils.isEmpty(item.getMessageTIme())){
            helper.getView(R.id.tv_message_data).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.tv_message_data).setVisibility(View.VISIBLE);
            // The time value is turned into a Date and shown as year-month-day only, dropping the
            // time of day.
            helper.setText(R.id.tv_message_data,DateUtils.formatDate(new Date(item.getMessageTIme()),"yyyy-MM-dd"));
        }

        // The stored activity serves as the load context for the avatar image.
        GlideUtils.loadImg(activity, item.getDriverImageHead(), (ImageView) helper.getView(R.id.iv_message_head));

    }



}

/*
 * Binds a list of strings into item_usual_message rows, showing each string as the row's text. Any
 * entry equal to the literal "添加常用语" gets a distinct text color, and all other entries share one
 * common color.
 */
package com.dorlaria.ydx.passenger.beta.chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;

import java.util.List;

public class UsualMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;

    public UsualMessageAdapter(@Nullable List<String> data,Activity activity) {
        super(R.layout.item_usual_message, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Both branches set the color explicitly because RecyclerView reuses view holders, so a
        // recycled row would otherwise keep the previous item's color.
        if ("添加常用语".equals(item)) {
            helper.setTextColor(R.id.tv_usual_message,Color.parseColor("#caa066"));
            helper.setText(R.id.tv_usual_message, item);
        } else {
            helper.setTextColor(R.id.tv_usual_message,Color.parseColor("#333333"));
            helper.setText(R.id.tv_usual_message, item);
        }
    }
}

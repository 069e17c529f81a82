/*
 * Binds a list of strings to item_long_road rows, putting each string into the row's tv_name text
 * view.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;

import java.util.List;

public class longRoadAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity activity;

    public longRoadAdapter(List<String> data, Activity activity) {
        super(R.layout.item_long_road, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // BaseQuickAdapter calls this for each bound row, so a reused row always gets its own
        // string.
        helper.setText(R.id.tv_name,item);
    }
}

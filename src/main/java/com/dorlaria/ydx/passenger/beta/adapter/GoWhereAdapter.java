/*
 * Lists map search results (PoiItem) with title, snippet and an icon, using the custom VHolder
 * type. One adapter-wide flag marks the whole list as either history entries or fresh query
 * results.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;

import java.util.List;

public class GoWhereAdapter extends BaseQuickAdapter<PoiItem, GoWhereAdapter.VHolder> {
    /**
     * Starts true, so a new adapter shows the history icon until setHistory(false) is called.
     */
    private boolean isHistory = true;

    public GoWhereAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_go_where, data);
    }

    public boolean isHistory() {
        return isHistory;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old icon until the list is
     * refreshed.
     */
    public void setHistory(boolean history) {
        isHistory = history;
    }

    @Override
    protected void convert(VHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_address,item.getSnippet())
                .setImageResource(R.id.img_type,isHistory?R.mipmap.historyicon:R.mipmap.queryresulticon);

    }


    /**
     * Looks up the three row views once, when the holder is created for an item_go_where row.
     */
    public class VHolder extends BaseViewHolder{
        TextView tvAddress,tvName;
        ImageView imgType;

        public VHolder(View view) {
            super(view);
            tvAddress=view.findViewById(R.id.tv_address);
            tvName   =view.findViewById(R.id.tv_name);
            imgType  =view.findViewById(R.id.img_type);
        }
    }

}

/*
 * Lists services as selectable labels. The row at selectedPos gets the highlight text and
 * background colours, and every other row is painted black on the plain background, so reused rows
 * lose an old highlight.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Service;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<Service, BaseViewHolder> {
    private Context context;
    /**
     * Starts at 0, so the first service is highlighted until setSelectedPos is called.
     */
    private int selectedPos;

    public ServiceAdapter(Context context, @Nullable List<Service> data) {
        super(R.layout.item_service, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Service item) {
        helper.setText(R.id.cb_service, item.getShortName());
        if (helper.getAdapterPosition() == selectedPos) {
            helper.setTextColor(R.id.cb_service, context.getResources().getColor(R.color.normalTxtColor2));
            helper.setBackgroundColor(R.id.cb_service, context.getResources().getColor(R.color.gray_33333333));
        } else {
            helper.setTextColor(R.id.cb_service, context.getResources().getColor(R.color.black));
            helper.setBackgroundColor(R.id.cb_service, context.getResources().getColor(R.color.bg));
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Redraws all rows so the old row loses its highlight and the new one gains it.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }
}

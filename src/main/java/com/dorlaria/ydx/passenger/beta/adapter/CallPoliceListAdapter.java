/*
 * Lists passengers as rows of last name and cell number, with the cell wrapped in parentheses.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;

import java.util.List;

public class CallPoliceListAdapter extends BaseQuickAdapter<PassengerListBean, BaseViewHolder> {


    private Activity activity;

    public CallPoliceListAdapter(@Nullable List<PassengerListBean> data,Activity activity) {
        super(R.layout.item_police, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PassengerListBean item) {
        // A cell value X shows as "(X)"; through string concatenation a null cell would appear as
        // "(null)".
        helper.setText(R.id.tv_name, item.getLastName())
                .setText(R.id.tv_cell,"("+item.getCell()+")");

    }


}

/*
 * Shows drivers as read-only rows with name, plate number, vehicle brand, today's order count and
 * a status word. The status icon is visible only while the driver is listening.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Status;

import java.util.List;

public class PlaceDriverAdapter extends BaseQuickAdapter<Driver, BaseViewHolder> {
    public PlaceDriverAdapter(@Nullable List<Driver> data) {
        super(R.layout.place_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Driver item) {
        helper.setVisible(R.id.img_status, item.getStatus().isListen())
                .setText(R.id.tv_driver_name, item.getName())
                .setText(R.id.tv_car_id, item.getVehicle().getPlateNo())
                .setText(R.id.tv_car_name, item.getVehicle().getVehicleModel().getBrand())
                .setText(R.id.tv_count, item.getTodayOrderCount() + "")
                .setText(R.id.tv_status, checkContent(item.getStatus()));
    }

    /**
     * Service is checked first, so a driver who is both in service and listening shows 运营中. A
     * driver with neither flag gets 其他.
     */
    private String checkContent(Status status) {
        if (status.isService()) {
            return "运营中";
        } else if (status.isListen()) {
            return "待运";
        } else {
            return "其他";
        }
    }

}

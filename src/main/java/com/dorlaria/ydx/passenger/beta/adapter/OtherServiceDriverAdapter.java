/*
 * Lists drivers for picking one, where only drivers whose status is listening can be tapped and
 * the picked row turns gray. selectedPos and selectedView are shared between convert and the click
 * handler set in selected: the handler records the tapped row, and convert repaints rows from
 * selectedPos when they are rebound.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Status;

import java.util.List;

public class OtherServiceDriverAdapter extends BaseQuickAdapter<Driver, BaseViewHolder> {
    /**
     * -1 means nothing is picked, and getSelectedPos returns it unchanged, so callers must check
     * for -1.
     */
    private int selectedPos = -1;
    private View selectedView;

    public OtherServiceDriverAdapter(@Nullable List<Driver> data) {
        super(R.layout.item_other_service_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Driver item) {
        if (selectedPos != -1 && selectedPos == helper.getAdapterPosition()) {
            helper.itemView.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.gray_22222222));
        } else {
            helper.itemView.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.white));
        }

        // Taps on the call icon go to the adapter's child click listener, separately from row
        // selection.
        helper.addOnClickListener(R.id.img_call);
        boolean isListen = item.getStatus().isListen();
        helper.itemView.setEnabled(isListen);
        selected(helper, isListen);
        helper.setVisible(R.id.img_status, isListen)
                .setText(R.id.tv_driver_name, item.getName())
                .setText(R.id.tv_car_id, item.getVehicle().getPlateNo())
                .setText(R.id.tv_car_name, item.getVehicle().getVehicleModel().getBrand())
                .setText(R.id.tv_count, item.getTodayOrderCount() + "")
                .setText(R.id.tv_status, checkContent(item.getStatus()));
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Clears the pick without notifying the adapter, so rows already painted gray keep that colour
     * until they are rebound.
     */
    public void refresh() {
        selectedPos = -1;
        selectedView = null;
    }

    private String checkContent(Status status) {
        if (status.isService()) {
            return "运营中";
        } else if (status.isListen()) {
            return "待运";
        } else {
            return "其他";
        }
    }

    /**
     * The listener is replaced on each bind. For a non-listening driver it does nothing, so the
     * previous pick stays. Before highlighting the new row, it paints the previously picked view
     * white.
     */
    private void selected(BaseViewHolder helper, boolean isListen) {
        helper.itemView.setOnClickListener(v -> {
            if (isListen) {
                if (selectedView != null) {
                    selectedView.setBackgroundColor(selectedView.getContext().getResources().getColor(R.color.white));
                }
                selectedPos = helper.getAdapterPosition();
                selectedView = helper.itemView;
                helper.itemView.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.gray_22222222));
            }
        });
    }

}

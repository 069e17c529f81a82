/*
 * Shows a wheel picker of vehicle-type price entries and reports the confirmed one. A caller
 * passes the list and the current choice through setData. initData attaches an adapter over that
 * same list, and each scroll of the wheel overwrites selectedVehicle. onActivityCreated scrolls
 * the wheel to the entry passed in. Confirming hands selectedVehicle to selectedCallBack, while
 * cancelling only closes.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.VehicleTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceVehicleTypeDialog extends BaseDialogFragment<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> {

    @BindView(R.id.rv_vehicle_type)
    WheelView rvVehicleType;

    private VehicleTypeAdapter vehicleTypeAdapter;
    /**
     * The adapter shares this list by reference, so setData can fill it before or after the
     * adapter exists.
     */
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();
    /**
     * Holds the entry preselected by setData until the user scrolls, then the entry under the
     * wheel.
     */
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean selectedVehicle;
    private AloneApiUtils aloneApiUtils;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_choice_vehicle;
    }


    @Override
    public void initData(View view) {
        vehicleTypeAdapter = new VehicleTypeAdapter(vehicleTypes, getContext());
        rvVehicleType.setAdapter(vehicleTypeAdapter);

        rvVehicleType.setOnItemSelectedListener(position -> {
            // Guards the empty list, where get(position) would throw.
            if (vehicleTypes.size() > 0){
                selectedVehicle = vehicleTypes.get(position);
            }
        });

    }


    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:

                // With no preselection and no scroll, selectedVehicle stays null, so nothing is
                // reported and the dialog just closes.
                if (selectedCallBack != null && selectedVehicle != null){
                    selectedCallBack.selected(selectedVehicle);
                }
                dismiss();
                break;
        }
    }

    /**
     * Scrolls to the first index whose entry equals the given one. With a null argument or no
     * equal entry, the wheel stays where it is.
     */
    private void notifyDataChange(VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean pricesByVehicleTypeBean){

        if (vehicleTypes != null){
            for (int i = 0; i < vehicleTypes.size(); i++) {
                if (vehicleTypes.get(i).equals(pricesByVehicleTypeBean)){
                    rvVehicleType.scrollToPos(i);
                    break;
                }
            }
        }

    }

    public void setData(List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypeSec,VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean pricesByVehicleTypeBean){
        selectedVehicle = pricesByVehicleTypeBean;
        // Appends rather than replaces, so a second call keeps the entries from the first.
        vehicleTypes.addAll(vehicleTypeSec);
        if (vehicleTypeAdapter != null){
            vehicleTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyDataChange(selectedVehicle);
    }
}

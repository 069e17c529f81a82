/*
 * Lists drivers in a dialog fragment and, on a tap, opens a CallDriverDialog with that driver's
 * name and cell number; when that dialog reports back, this one passes the chosen Driver to its
 * own selectedCallBack. Drivers accumulate in a sorted set, which is copied into the list the
 * adapter shows.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.PlaceDriverAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.view.LinearDividerLine;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class PlaceDriverDialog extends BaseDialogFragment<Driver> {
    /**
     * Ordered by Driver's own ordering; entries that compare equal are kept once, and Driver must
     * be comparable or add throws ClassCastException.
     */
    private TreeSet<Driver> drivers = new TreeSet<>();
    private List<Driver> driverList = new ArrayList<>();

    @BindView(R.id.rv_drivers)
    RecyclerView rvDrivers;

    private PlaceDriverAdapter placeDriverAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_place_driver;
    }

    @Override
    public void initData(View view) {
        placeDriverAdapter = new PlaceDriverAdapter(driverList);
        placeDriverAdapter.bindToRecyclerView(rvDrivers);

        rvDrivers.addItemDecoration(new LinearDividerLine(getContext()));

        // The tap position indexes driverList directly, so it must match the order the adapter
        // shows.
        placeDriverAdapter.setOnItemClickListener((adapter, v, position) -> callDriver(position));
    }

    private void callDriver(int position) {
        Driver driver = driverList.get(position);
        CallDriverDialog callDriverDialog = new CallDriverDialog();
        Bundle bundle = new Bundle();
        bundle.putString("call_driver_name",driver.getName());
        bundle.putString("call_driver_cell",driver.getCell());
        callDriverDialog.setArguments(bundle);
        // The message is ignored; the driver captured from this tap is what gets reported.
        callDriverDialog.setSelectedCallBack((message)->{
            if(selectedCallBack!=null){
                selectedCallBack.selected(driver);
            }
        });
        callDriverDialog.show(getFragmentManager(),"");
    }

    @OnClick(R.id.vclose)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * The list is replaced by the whole set on every call. For example, [a] then [b] yields [a, b]. The
     * adapter holds this same list, so later calls are not redrawn unless it is refreshed.
     */
    public void setDrivers(List<Driver> values) {
        drivers.addAll(values);
        driverList.clear();
        driverList.addAll(drivers);
    }
}

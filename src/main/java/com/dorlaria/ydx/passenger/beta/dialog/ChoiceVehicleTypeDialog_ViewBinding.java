/*
 * Binds ChoiceVehicleTypeDialog to its inflated layout: it looks up the wheel and both buttons by
 * id and routes clicks on both buttons to onViewClicked. unbind detaches those listeners and drops
 * every reference it set.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

public class ChoiceVehicleTypeDialog_ViewBinding implements Unbinder {
    private ChoiceVehicleTypeDialog target;

    private View tvCancelView;
    private View tvVerifyView;

    @UiThread
    public ChoiceVehicleTypeDialog_ViewBinding(final ChoiceVehicleTypeDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from source or, here, if the view is not a
        // WheelView.
        target.rvVehicleType = Utils.findRequiredViewAsType(source, R.id.rv_vehicle_type, "field 'rvVehicleType'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onViewClicked'");
        tvVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceVehicleTypeDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVehicleType = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvVerifyView.setOnClickListener(null);
        tvVerifyView = null;
    }
}

/*
 * Connects a PlaceDriverDialog to its inflated layout: the driver RecyclerView goes into a field
 * and the close view's clicks go to onViewClicked(), and unbind reverses both. Each lookup throws
 * if its id is missing.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class PlaceDriverDialog_ViewBinding implements Unbinder {
    private PlaceDriverDialog target;

    private View vcloseView;

    @UiThread
    public PlaceDriverDialog_ViewBinding(final PlaceDriverDialog target, View source) {
        this.target = target;

        target.rvDrivers = Utils.findRequiredViewAsType(source, R.id.rv_drivers, "field 'rvDrivers'", RecyclerView.class);
        // The close view has no field on the dialog, so this reference is the only way unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.vclose, "method 'onViewClicked'");
        vcloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceDriverDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind fails at the check above.
        this.target = null;

        target.rvDrivers = null;

        vcloseView.setOnClickListener(null);
        vcloseView = null;
    }
}

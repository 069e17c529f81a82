/*
 * Connects a ScheduledDialog to the views inside a source view. The constructor fills ten typed
 * fields with views looked up by id, and sends debounced clicks on btn_ok to the dialog's
 * no-argument onViewClicked(). unbind() nulls those fields, removes the listener, and throws if it
 * is called a second time.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class ScheduledDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); null marks the bindings as cleared.
     */
    private ScheduledDialog target;
    /**
     * btn_ok has no field in the dialog, so this reference is the only way unbind() can reach it.
     */
    private View btnOkView;

    @UiThread
    public ScheduledDialog_ViewBinding(final ScheduledDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its description, if the id is missing from
        // source or the view is not of the given type.
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvDepartTime = Utils.findRequiredViewAsType(source, R.id.tv_depart_time, "field 'tvDepartTime'", TextView.class);
        target.tvDepartAddress = Utils.findRequiredViewAsType(source, R.id.tv_depart_address, "field 'tvDepartAddress'", TextView.class);
        target.tvDestinationAddress = Utils.findRequiredViewAsType(source, R.id.tv_destination_address, "field 'tvDestinationAddress'", TextView.class);
        target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", ImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
        target.tvDriverCarName = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
        target.imgCallDriver = Utils.findRequiredViewAsType(source, R.id.img_call_driver, "field 'imgCallDriver'", ImageView.class);
        target.tvTitlePassenger = Utils.findRequiredViewAsType(source, R.id.tv_title_passenger, "field 'tvTitlePassenger'", TextView.class);
        View view;
        // This view is bound only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The dialog's handler takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduledDialog target = this.target;
        // A repeated unbind() fails here before it touches any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCarType = null;
        target.tvDepartTime = null;
        target.tvDepartAddress = null;
        target.tvDestinationAddress = null;
        target.imgDriverHead = null;
        target.tvDriverName = null;
        target.tvDriverPlate = null;
        target.tvDriverCarName = null;
        target.imgCallDriver = null;
        target.tvTitlePassenger = null;

        // Removing the listener drops the anonymous class that captures the dialog.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}

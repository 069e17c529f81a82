/*
 * Connects HourlyCharteredCarActivity's view fields to its layout and routes taps on the call-car
 * button, the departure address and tvNo to the activity's onViewClicked, undoing both in unbind.
 * Views are looked up under the given root, or under the window's decor view when the one-argument
 * constructor is used. A missing or mistyped required view makes construction fail. The three
 * clickable views are kept in fields so that unbind can remove their debouncing listeners after it
 * clears the activity's fields.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

public class HourlyCharteredCarActivity_ViewBinding implements Unbinder {
    private HourlyCharteredCarActivity target;
    private View btnCallCarView;
    private View tvDepartAddressView;
    private View tvNoView;

    @UiThread
    public HourlyCharteredCarActivity_ViewBinding(HourlyCharteredCarActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public HourlyCharteredCarActivity_ViewBinding(final HourlyCharteredCarActivity target, View source) {
        this.target = target;

        // Field-only bindings get a typed lookup and no listener.
        target.tl=Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
        target.tv_have_car_select=Utils.findRequiredViewAsType(source, R.id.tv_have_car_select, "field 'tv_have_car_select'", TextView.class);
        // A view that is both a field and a click source is found once, cast for the field, and
        // kept for unbind.
        View view=Utils.findRequiredView(source, R.id.btn_call_car, "field 'btn_call_car' and method 'onViewClicked'");
        target.btn_call_car=Utils.castView(view, R.id.btn_call_car, "field 'btn_call_car'", Button.class);
        btnCallCarView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view=Utils.findRequiredView(source, R.id.tv_depart_address, "field 'tv_depart_address' and method 'onViewClicked'");
        target.tv_depart_address=Utils.castView(view, R.id.tv_depart_address, "field 'tv_depart_address'", TextView.class);
        tvDepartAddressView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // wl_vehicles, tvExtraKm, tvExtraHour and rl_rule_show are bound without any click
        // handling.
        target.wl_vehicles=Utils.findRequiredViewAsType(source, R.id.wl_vehicles, "field 'wl_vehicles'", WheelView.class);
        target.tvExtraKm=Utils.findRequiredViewAsType(source, R.id.tv_extra_km, "field 'tvExtraKm'", TextView.class);
        target.tvExtraHour=Utils.findRequiredViewAsType(source, R.id.tv_extra_hour, "field 'tvExtraHour'", TextView.class);
        view=Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onViewClicked'");
        target.tvNo=Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
        tvNoView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rl_rule_show=Utils.findRequiredViewAsType(source, R.id.rl_rule_show, "field 'rl_rule_show'", RelativeLayout.class);
    }

    /**
     * A second call throws IllegalStateException because target was already nulled. The activity's
     * fields are cleared first, and only then are the three listeners detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        HourlyCharteredCarActivity target=this.target;
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.tl=null;
        target.tv_have_car_select=null;
        target.btn_call_car=null;
        target.tv_depart_address=null;
        target.wl_vehicles=null;
        target.tvExtraKm=null;
        target.tvExtraHour=null;
        target.tvNo=null;
        target.rl_rule_show=null;

        btnCallCarView.setOnClickListener(null);
        btnCallCarView=null;
        tvDepartAddressView.setOnClickListener(null);
        tvDepartAddressView=null;
        tvNoView.setOnClickListener(null);
        tvNoView=null;
    }
}

/*
 * Binds six views of an inflated payment layout onto a PayDialog's fields and sends clicks on the
 * verify button to its no-argument onViewClicked(), undoing both in unbind. Each lookup throws if
 * the id is missing or the view has another class. Here rlCard is bound only as a field, with no
 * listener, so taps on it reach nothing through this binding; only btnVerify is kept for listener
 * removal.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class PayDialog_ViewBinding implements Unbinder {
    private PayDialog target;

    private View btnVerifyView;

    @UiThread
    public PayDialog_ViewBinding(final PayDialog target, View source) {
        this.target = target;

        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverSpend = Utils.findRequiredViewAsType(source, R.id.tv_driver_spend, "field 'tvDriverSpend'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
        target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
        btnVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The handler takes no view, since the verify button is its only source.
                target.onViewClicked();
            }
        });
        target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
        target.tvShowCard = Utils.findRequiredViewAsType(source, R.id.tv_show_card, "field 'tvShowCard'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind throws at the check above.
        this.target = null;

        target.tvDriverName = null;
        target.tvDriverSpend = null;
        target.btnVerify = null;
        target.rgPay = null;
        target.rlCard = null;
        target.tvShowCard = null;

        btnVerifyView.setOnClickListener(null);
        btnVerifyView = null;
    }
}

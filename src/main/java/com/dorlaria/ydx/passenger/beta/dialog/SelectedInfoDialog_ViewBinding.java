/*
 * Connects a SelectedInfoDialog to the views inside a source view. The constructor fills the three
 * view fields and sends debounced clicks on btn_verify to the dialog's onViewClicked(View).
 * unbind() nulls the fields and removes that listener, and it works only once.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class SelectedInfoDialog_ViewBinding implements Unbinder {
    private SelectedInfoDialog target;

    /**
     * The same object as the btnVerify field, kept here so unbind() can still detach the listener
     * after the dialog's field is nulled.
     */
    private View btnVerifyView;

    @UiThread
    public SelectedInfoDialog_ViewBinding(final SelectedInfoDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
        target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
        btnVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through because the dialog's handler switches on its
                // id.
                target.onViewClicked(p0);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedInfoDialog target = this.target;
        // A second call throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnVerify = null;
        target.rvContent = null;

        btnVerifyView.setOnClickListener(null);
        btnVerifyView = null;
    }
}

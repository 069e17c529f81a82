/*
 * Butter Knife binding for InputInfoDialog. The constructor finds the title, input, cancel and
 * submit views by id in the source view and writes them into the dialog's fields. The cancel and
 * submit views also get click listeners that forward to onViewClicked. Those two views are kept in
 * fields so unbind can detach their listeners. unbind also clears the dialog's fields and may be
 * called only once per binding.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class InputInfoDialog_ViewBinding implements Unbinder {
    private InputInfoDialog target;

    @UiThread
    public InputInfoDialog_ViewBinding(InputInfoDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etInputInfo = Utils.findRequiredViewAsType(source, R.id.et_input_info, "field 'etInputInfo'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        // Kept so unbind can remove this listener later, since the dialog's field is cleared.
        cancelView = view;
        // The debouncing listener ignores further clicks that arrive before the first is handled,
        // so a quick double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InputInfoDialog target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etInputInfo = null;
        target.tvCancel = null;
        target.tvSubmit = null;

        // Detaching the listeners drops the anonymous classes' hold on the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

    private View cancelView;
    private View submitView;
}

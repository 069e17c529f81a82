/*
 * Shows a phone number with cancel and call buttons. A subclass supplies call, which runs before
 * the dialog dismisses itself.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;

import com.dorlaria.ydx.passenger.beta.R;

public abstract class CallDialog extends MDCustomDialog {

    private String cell;

    public CallDialog(Context context, String cell) {
        super(context, R.layout.dialog_call, R.style.DialogStyle1);
        this.cell = cell;
        setText(R.id.tv_cell, cell);
        viewClickListener(R.id.tv_cancel, () -> {
            dismiss();
         });
        viewClickListener(R.id.tv_call, () -> {
            call(cell);
            dismiss();
        });
    }

    /**
     * Receives the number given to the constructor; only the call button invokes it.
     */
    protected abstract void call(String cell);

}

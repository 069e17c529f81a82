/*
 * Abstract confirm-or-cancel dialog that shows the given text and lets subclasses react to each
 * choice.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

public abstract class RemindNormalDialog extends MDCustomDialog {
    private TextView tvContent;

    public RemindNormalDialog(Context context, String remindContent) {
        super(context, R.layout.dialog_remind, R.anim.anim_remind);
        tvContent = (TextView) getView(R.id.tv_remind_content);
        tvContent.setText(remindContent);
        // On cancel, the dialog closes first and then the cancel() hook runs.
        viewClickListener(R.id.tv_cancel, () -> {
            dismiss();
            cancel();
        });
        // On confirm, verify() runs before the dismiss.
        viewClickListener(R.id.tv_verify, () -> {
            verify();
            dismiss();
        });
    }

    /**
     * Does nothing by default; subclasses override it only when cancelling needs an action.
     */
    public void cancel() {
    }

    public abstract void verify();
}

/*
 * A non-cancelable notice dialog that is shown as soon as it is constructed. It puts title into
 * its content view when title is non-empty. Each button dismisses the dialog first; confirm then
 * calls reTry, and cancel calls the cancel hook, which does nothing unless overridden.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * 通知dialog
 */

public abstract class NRemindDialog extends MDCustomDialog{
    private TextView tvContent;

    public NRemindDialog(Context context, String title, String subTitle) {
        super(context, R.layout.dialog_remind_assgin_driver);
        setCancelable(false);
        tvContent = (TextView) getView(R.id.tv_content);
        if(!TextUtils.isEmpty(title)){
            tvContent.setText(title);
        }
        viewClickListener(R.id.tv_verify, () -> {
            dismiss();
            reTry();
        });
        viewClickListener(R.id.tv_cancel, () -> {
                    dismiss();
                    cancel();
                }
        );

    }

    public void cancel(){

    }
    public abstract void reTry();
}

/*
 * Dialog built from a fixed layout whose tv_verify view simply dismisses it.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * 已更换司机提醒
 */
public class RemindDialog extends MDCustomDialog {

    public RemindDialog(Context context) {
        super(context, R.layout.dialog_remind_assgin_driver);
        viewClickListener(R.id.tv_verify, this::dismiss);
    }

}

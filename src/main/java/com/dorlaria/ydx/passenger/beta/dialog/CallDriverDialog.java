/*
 * Shows a driver's name and number read from the fragment arguments. When the call icon is tapped,
 * it passes the number to the inherited selectedCallBack. The caller must put call_driver_name and
 * call_driver_cell in the arguments before the dialog is shown.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;

public class CallDriverDialog extends BaseDialogFragment<String> {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    private String cell;
    private String name;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_call_driver;
    }

    @Override
    public void initData(View view) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            name = arguments.getString("call_driver_name");
            cell = arguments.getString("call_driver_cell");
        }

        // A missing name or number is concatenated as the text "null".
        tvInfo.setText("电话联系：" + name + "(" + cell + ")");
    }

    @OnClick({R.id.img_call_driver, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_call_driver:
                // The dialog stays open after a call tap; only cancel dismisses it.
                if (selectedCallBack != null) {
                    selectedCallBack.selected(cell);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}

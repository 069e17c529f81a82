/*
 * Shows the driver choice layout as a dialog; initData is empty, so this class adds no data or
 * handlers of its own.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.view.View;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;

public class ChoiceDriverDialog extends BaseDialogFragment {
    @Override
    public void initData(View view) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_choice_driver;
    }
}

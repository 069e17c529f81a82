/*
 * A dialog fragment that shows a title and an editable number, then hands the entered value to a
 * callback when the user submits. setTitleAndListener has to run before the views are set up,
 * because initData copies the stored title and number into the bound views. On submit, the text is
 * parsed as a double and cut down to an int for the listener. Both buttons close the dialog.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;

public class InputInfoDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.et_input_info) EditText etInputInfo;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.tv_submit) TextView tvSubmit;
    private SubmitListener submitListener;

    private String title;
    private double context;

    public void setTitleAndListener(double context, String title, SubmitListener submitListener) {
        this.submitListener = submitListener;
        this.title = title;
        this.context = context;
    }

    @Override
    public void initData(View view) {
        tvTitle.setText(title);
        // Adding "" to the double gives its decimal form, so 5 is shown as "5.0", never "5".
        etInputInfo.setText(context + "");
        // Puts the cursor after the last character so the user can edit from the end.
        etInputInfo.setSelection(etInputInfo.getText().length());
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_inputinfo;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                if (submitListener != null) {
                    String etStr = etInputInfo.getText().toString();
                    if (!TextUtils.isEmpty(etStr)) {
                        // The value is truncated toward zero, not rounded: "12.7" becomes 12 and
                        // "-3.9" becomes -3. Empty text skips the callback completely.
                        submitListener.submit((int) Double.parseDouble(etStr));
                    }
                }
                // Runs whether or not the listener was called, so an empty field simply closes the
                // dialog.
                dismiss();
                break;
        }
    }

    public interface SubmitListener {
        void submit(int info);
    }
}

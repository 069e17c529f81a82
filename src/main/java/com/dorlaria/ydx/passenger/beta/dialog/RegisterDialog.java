/*
 * Provides a registration dialog and leaves sending and checking the code to subclasses through
 * getVerCode and register. The constructor fills in the given phone number and closes on the close
 * and back views. It asks for a code only after the number passes a simple mobile check and the
 * agreement box is ticked, and it calls register once the code view is full.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tuo.customview.VerificationCodeView;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public abstract class RegisterDialog extends MDCustomDialog {

    private EditText etCell;
    private CheckBox cbAgree;
    private CountDownButton countDownButton;
    private VerificationCodeView icv; // 验证码

    public RegisterDialog(Context context, String cell) {
        super(context, R.layout.dialog_register);
        cbAgree = (CheckBox) getView(R.id.cb_agree);
        etCell = (EditText) getView(R.id.et_cell);
        etCell.setText(cell);
        countDownButton = (CountDownButton) getView(R.id.btn_get_code);
        icv = (VerificationCodeView) this.getView(R.id.icv);

        viewClickListener(R.id.img_close, () -> dismiss());
        viewClickListener(R.id.tv_back, () -> dismiss());
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Registers only when the typed code length equals the digit count the code view
                // is set up for.
                if (icv.getInputContent().length() == icv.getEtNumber()) {
                    register(etCell.getText().toString(), icv.getInputContent());
                }
            }

            @Override
            public void deleteContent() {
            }
        });

        // The number format is checked before the agreement box, so a bad number shows its own
        // message first.
        viewClickListener(R.id.btn_get_code, () -> {
            if (!RegexUtils.isMobileSimple(etCell.getText().toString())) {
                ToastUtils.showShort(R.string.not_cell);
            } else {
                if (!cbAgree.isChecked()) {
                    ToastUtils.showShort("请" + context.getString(R.string.agree_protocol));
                    return;
                }
                // The countdown starts before getVerCode, whatever the request later returns.
                countDownButton.startCount();
                getVerCode(etCell.getText().toString());
            }
        });
    }

    /**
     * Receives the number currently in the field and the complete code.
     */
    public abstract void register(String cell, String code);

    public abstract void getVerCode(String cell);

}

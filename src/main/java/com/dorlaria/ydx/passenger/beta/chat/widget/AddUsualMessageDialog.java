/*
 * Dialog with one text field plus cancel and confirm buttons, for writing or editing a saved quick
 * phrase. The constructor inflates the layout and wires both buttons to onClick, which forwards
 * them to the single listener. A cancel by back key or outside tap goes through the cancel
 * listener instead. setContentStr can prefill the field before the dialog is shown.
 */
package com.dorlaria.ydx.passenger.beta.chat.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;

/**
 * 添加/编辑常用语的弹窗
 * The dialog never dismisses itself on a button: the listener decides. Back or a tap outside
 * cancels it and is reported as outOfAlertDialog.
 */
public class AddUsualMessageDialog extends Dialog implements View.OnClickListener {

    private EditText etUsualMessage;
    /**
     * Stays null until setOnClickAlertDialogListener is called; while it is null, button taps are
     * ignored and cancels report nothing, though the dialog still closes on cancel.
     */
    private OnClickMessageDialogListener onClickAlertDialogListener;

    public interface OnClickMessageDialogListener {
        void outOfAlertDialog();

        void onClickCancle();

        /**
         * 点击确定，str 为输入框中的文字（已去掉首尾空格）
         */
        void onItemClickCancle(String str);
    }

    public AddUsualMessageDialog(ChatActivity activity) {
        super(activity);
        // Window features must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_usual_message, null);
        setContentView(rootView);
        etUsualMessage = (EditText) rootView.findViewById(R.id.et_usual_message);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_verify).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onClickAlertDialogListener != null) {
                    onClickAlertDialogListener.outOfAlertDialog();
                }
            }
        });
    }

    /**
     * 编辑已有常用语时先填入原文字
     */
    public void setContentStr(String contentStr) {
        etUsualMessage.setText(contentStr);
        // Puts the cursor after the prefilled text so typing continues at its end.
        etUsualMessage.setSelection(etUsualMessage.getText().length());
    }

    public void setOnClickAlertDialogListener(OnClickMessageDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    @Override
    public void onClick(View v) {
        if (onClickAlertDialogListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                onClickAlertDialogListener.onClickCancle();
                break;
            case R.id.tv_verify:
                // Passes the trimmed text, so "  hi " arrives as "hi"; an all-blank field arrives
                // as an empty string, which the listener must handle.
                onClickAlertDialogListener.onItemClickCancle(etUsualMessage.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}

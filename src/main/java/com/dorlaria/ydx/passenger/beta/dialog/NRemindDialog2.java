/*
 * A non-cancelable confirmation dialog that is shown on construction. It displays title when
 * non-empty and a question chosen by orderNature. Each of its three clickable views dismisses the
 * dialog before calling verify, go, or the cancel hook, which does nothing by default.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

public abstract class NRemindDialog2 extends MDCustomDialog {
    private TextView tvContent;
    private TextView tvShowOrderType;

    public NRemindDialog2(Context context, String title, int orderNature) {
        super(context, R.layout.dialog_remind_assgin_driver2);
        setCancelable(false);
        tvContent = (TextView) getView(R.id.tv_content);
        tvShowOrderType = (TextView) getView(R.id.tv_show_order_type);
        if (!TextUtils.isEmpty(title)) {
            tvContent.setText(title);
        }
        // Only 0, 1 and 2 set the question text; any other value leaves whatever text the layout
        // defines.
        switch (orderNature) {
            case 0:
                tvShowOrderType.setText("确定要下这个及时单吗?");
                break;
            case 1:
                tvShowOrderType.setText("确定要下这个预约单吗?");
                break;
            case 2:
                tvShowOrderType.setText("确定要下这个代叫单吗?");
                break;
        }
        viewClickListener(R.id.tv_verify, () -> {
            dismiss();
            verify();
                }
        );
        viewClickListener(R.id.ll_go, () -> {
                    dismiss();
                    go();
                }
        );
        viewClickListener(R.id.tv_cancel, () -> {
                    dismiss();
                    cancel();
                }
        );
    }


    public void cancel() {
    }

    public abstract void verify();

    public abstract void go();
}

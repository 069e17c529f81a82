/*
 * Modal sized to the screen, with a title and one confirm button; only the caller can close it,
 * because touches outside are ignored and the back key is swallowed. The confirm button notifies
 * OnClickAlertDialogListener but does not close the dialog itself. The title is set through
 * setTitleContent or through the public tv_dm_title field.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.util.ScreenUtills;

public class TaxiDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private Button bt_dm_sure;
    public TextView tv_dm_title;

    private OnClickAlertDialogListener onClickAlertDialogListener;

    public TaxiDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Requires an Activity; other Context types fail the cast.
        this.mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtills.getScreenWidth(mContext);
            params.height = ScreenUtills.getScreenHeight(mContext);
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.showcarddialog;
        }
        setCanceledOnTouchOutside(false);
        // inflate returns the LinearLayout wrapper rather than the layout's own root, so the view
        // lookups below search inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.taxi_dialog, new LinearLayout(mContext));
        setContentView(rootView);
        bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);
        tv_dm_title = (TextView) rootView.findViewById(R.id.tv_dm_title);
        initListener();
    }

    private void initListener() {
        this.bt_dm_sure.setOnClickListener(this);
    }

    public interface OnClickAlertDialogListener {

        void onClickConfirmButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_dm_sure:
                // Expects setOnClickAlertDialogListener to have been called first, as the listener
                // is used unchecked.
                onClickAlertDialogListener.onClickConfirmButton();
                break;
        }
    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * Drops the Activity, listener, root view and button references; tv_dm_title keeps its view.
     */
    public void onDestory() {
        mContext = null;
        onClickAlertDialogListener = null;
        rootView = null;
        bt_dm_sure = null;
    }

    public void setTitleContent(String content) {
        this.tv_dm_title.setText(content);
    }

    /**
     * Left empty so the back key neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
    }

}

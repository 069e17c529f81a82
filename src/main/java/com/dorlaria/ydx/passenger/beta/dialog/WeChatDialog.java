/*
 * Two-button confirmation dialog that reports cancel and confirm presses, and the back key,
 * through OnClickAlertDialogListener. initView inflates the layout, finds the title and both
 * buttons, and wires their clicks; the setters let the caller change the title and button labels
 * after construction. Neither button closes the dialog on its own, so dismissal is up to the
 * listener. The back key both runs the default back handling and reports onClickBackButton.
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
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

public class WeChatDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private View rootView;
    private TextView tv_dm_title;
    private Button bt_dm_cancel, bt_dm_sure;
    private View v_title, v_bottom, v_left, v_right;

    private OnClickAlertDialogListener onClickAlertDialogListener;

    public WeChatDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Requires an Activity context; any other Context fails this cast.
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
        // inflate returns the LinearLayout wrapper holding the layout, and the lookups below
        // search inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.wechat_login_dialog, new LinearLayout(mContext));
        setContentView(rootView);
        bt_dm_cancel = (Button) rootView.findViewById(R.id.bt_dm_cancel);
        tv_dm_title = (TextView) rootView.findViewById(R.id.tv_dm_title);
        bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);
        initListener();
    }

    public void setBtDmSureText(String text) {
        this.bt_dm_sure.setText(text);
    }

    public void setBtDmCancelText(String text) {
        // Empty text keeps the existing label and only turns it gray; non-empty text replaces the
        // label and leaves the color as is.
        boolean isEmpty = TextUtils.isEmpty(text);
        if (isEmpty) {
            bt_dm_cancel.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
        } else {
            this.bt_dm_cancel.setText(text);
        }
    }

    public void setTvTitle(String title) {
        this.tv_dm_title.setText(title);
    }

    private void initListener() {
        this.bt_dm_cancel.setOnClickListener(this);
        this.bt_dm_sure.setOnClickListener(this);
    }

    public interface OnClickAlertDialogListener {
        void onClickBackButton();

        void onClickConfirmButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener has to be set before either button is tapped, as it is called
            // unchecked.
            case R.id.bt_dm_cancel:
                onClickAlertDialogListener.onClickBackButton();
                break;
            case R.id.bt_dm_sure:
                onClickAlertDialogListener.onClickConfirmButton();
                break;
            default:
                break;
        }
    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }


    @Override
    public void onBackPressed() {
        // Default handling runs first, then the same callback as the cancel button, so callers see
        // back and cancel alike.
        super.onBackPressed();
        onClickAlertDialogListener.onClickBackButton();
    }


    /**
     * Clears every held reference, including the four v_ view fields.
     */
    public void onDestory() {
        mContext = null;
        onClickAlertDialogListener = null;
        rootView = null;
        bt_dm_cancel = null;
        bt_dm_sure = null;
        v_title = null;
        v_bottom = null;
        v_left = null;
        v_right = null;
    }
}

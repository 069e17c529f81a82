/*
 * Tip popup with a title, a second text line and one confirm button. initView inflates the layout
 * and finds the three views. The confirm button notifies OnClickAlertDialogListener without
 * closing the dialog, while the back key dismisses it. setTitleContent wraps short titles in the
 * tip_content format string and shows longer ones as given, and both setters leave the text
 * unchanged when passed empty content.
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

public class TipDIalog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View rootView;
    private Button bt_dm_sure;
    public TextView tv_dm_title;
    public TextView tv_commen_title;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public TipDIalog(Context context, int themeResId) {
        super(context, themeResId);
        // Requires an Activity context for this cast.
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
        rootView = LayoutInflater.from(mContext).inflate(R.layout.tip_dialog, new LinearLayout(mContext));
        setContentView(rootView);
        bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);
        tv_dm_title = (TextView) rootView.findViewById(R.id.tv_dm_title);
        tv_commen_title = (TextView) rootView.findViewById(R.id.tv_commen_title);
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
                // The listener must be set via setOnClickAlertDialogListener before the button is
                // tapped, since it is called unchecked.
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
     * Unlike the confirm path, back closes the dialog without calling the listener.
     */
    @Override
    public void onBackPressed() {
        this.dismiss();
    }

    /**
     * Clears held references but leaves the two public TextView fields set.
     */
    public void onDestory() {
        mContext = null;
        onClickAlertDialogListener = null;
        rootView = null;
        bt_dm_sure = null;
    }

    public void setTitleContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Example: a 14-character title is shown as is, while a 5-character one is substituted
            // into the placeholder of the tip_content string.
            if (content.length() > 13) {
                this.tv_dm_title.setText(content);
            } else {
                this.tv_dm_title.setText(String.format(getContext().getString(R.string.tip_content), content));
            }
        }
    }

    public void setCommenContent(String content) {
        // An empty string keeps whatever the layout or an earlier call put there.
        if (!TextUtils.isEmpty(content)) {
            this.tv_commen_title.setText(content);
        }
    }

}

/*
 * Shows a full-screen confirm dialog with a title and two buttons, each forwarding to an
 * OnClickAlertDialogListener. The constructor inflates the layout, finds the buttons and the
 * title, and makes the dialog their click handler. The caller then sets the texts and the
 * listener, and onDestory drops the held references.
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

public class DeleteCacheDialog extends Dialog implements View.OnClickListener{
    private Activity mContext;

    private OnClickAlertDialogListener onClickAlertDialogListener;

    private View rootView;
    private Button bt_dm_cancel;
    private Button bt_dm_sure;
    private TextView tv_dm_title;
    private View v_title,v_bottom,v_left,v_right;

    public DeleteCacheDialog(Context context, int resourceID) {
        super(context, resourceID);
        // The cast throws ClassCastException unless the dialog is built from an Activity context.
        mContext = (Activity) context;
        initView();
    }
    private void initView() {

        // 此处可以动态地宽高
        Window window = getWindow();
        if (window != null) {
            // 获取对话框当前的参数值
            WindowManager.LayoutParams p = window.getAttributes();
            // Width and height are taken from the screen size, so the window parameters ask for a
            // dialog covering the whole screen.
            p.width = ScreenUtills.getScreenWidth(mContext);
            p.height = ScreenUtills.getScreenHeight(mContext);
            p.gravity = Gravity.CENTER;
            p.windowAnimations = R.style.showcarddialog;
        }

        // With a non-null root and no attach flag, inflate attaches the layout to this new
        // LinearLayout and returns the LinearLayout. That LinearLayout becomes the content view,
        // and findViewById still reaches the buttons inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cache_dialog,
                new LinearLayout(mContext));
        this.setContentView(rootView);
        bt_dm_cancel = (Button) rootView.findViewById(R.id.bt_dm_cancel);
        tv_dm_title = (TextView) rootView.findViewById(R.id.tv_dm_title);
        bt_dm_sure = (Button) rootView.findViewById(R.id.bt_dm_sure);

        initListener();

    }

    //设置Button文字 （此处只是添加几个常用的方法）
    public void setBtDmSureText(String text) {
        bt_dm_sure.setText(text);
    }

    //设置Button文字 （此处只是添加几个常用的方法）
    public void setBtDmCancelText(String text) {
        // Null or empty text keeps the old label and only greys the cancel button.
        if(TextUtils.isEmpty(text)){
            bt_dm_cancel.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
        }else {
            bt_dm_cancel.setText(text);
        }
    }

    //设置Title文字 （此处只是添加几个常用的方法）
    public void setTvDmTitle(String text) {
        tv_dm_title.setText(text);
    }

    //设置标题
    public void setTvTitle(String title) {

        tv_dm_title.setText(title);
    }




    private void initListener() {
        bt_dm_cancel.setOnClickListener(this);
        bt_dm_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so it must be set before either button can
        // be clicked.
        switch (v.getId()){
            //取消
            case R.id.bt_dm_cancel:
                // Cancel only notifies. The dialog stays open unless the listener dismisses it.
                onClickAlertDialogListener.onClickBackButton();
                break;

            //确定
            case R.id.bt_dm_sure:
                onClickAlertDialogListener.onClickConfirmButton();
                break;

            default:
                break;
        }
    }

    public interface OnClickAlertDialogListener{
        void onClickConfirmButton();
        void onClickBackButton();
    }

    public OnClickAlertDialogListener getOnClickAlertDialogListener() {
        return onClickAlertDialogListener;
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog when it is cancelable. The listener then gets the same
        // onClickBackButton as the cancel button, and a missing listener throws here too.
        super.onBackPressed();
        onClickAlertDialogListener.onClickBackButton();
    }

    /**
     * After this the button setters and any button click would throw on the nulled fields.
     * tv_dm_title is kept, so the title setters still work.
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

/*
 * Shows a full-screen two-button prompt whose title can carry a highlighted amount, and forwards
 * each button press and the back key to one OnClickAlertDialogListener. getInstance keeps one
 * shared instance in a static field and rebuilds it whenever a different context is passed; the
 * constructor inflates the layout and wires the buttons at once. A caller sets the texts and
 * listener, shows the dialog, and later calls onDestory to release the cache and references. The
 * buttons do not dismiss the dialog themselves; the listener has to.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

public class PermissDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private OnClickAlertDialogListener onClickAlertDialogListener;
    private View rootView;
    private Button bt_dm_cancel;
    private TextView tv_dm_title;
    private Button bt_dm_sure;
    private View v_title;
    private View v_bottom;
    private View v_left;
    private View v_right;

    /**
     * Shared instance, kept until getInstance replaces it for another context or onDestory on this
     * same instance clears it.
     */
    public static PermissDialog mPermissDialog;

    /**
     * Later calls with the same context return the existing instance and ignore their theme.
     */
    public static PermissDialog getInstance(Context context, int themeDialog) {
        // Contexts are compared by identity. An instance replaced here is not dismissed.
        if (mPermissDialog == null || mPermissDialog.mContext != context) {
            synchronized (PermissDialog.class) {
                if (mPermissDialog == null || mPermissDialog.mContext != context) {
                    mPermissDialog = new PermissDialog(context, themeDialog);
                }
            }
        }
        return mPermissDialog;
    }

    public PermissDialog(Context context, int theme) {
        super(context, theme);
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        initView();
    }

    private void initView() {
        Window dialogWindow = this.getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtills.getScreenWidth(mContext);
            lp.height = ScreenUtills.getScreenHeight(mContext);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.showcarddialog;
        }

        // Inflating with a root attaches the layout inside that new LinearLayout and returns the
        // wrapper, so rootView is the wrapper and the lookups below search inside it.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.perssion_dialog, new LinearLayout(mContext));
        setContentView(rootView);

        bt_dm_cancel = rootView.findViewById(R.id.bt_dm_cancel);
        tv_dm_title = rootView.findViewById(R.id.tv_dm_title);
        bt_dm_sure = rootView.findViewById(R.id.bt_dm_sure);

        initListener();
    }

    public void setBtDmSureText(String msg) {
        bt_dm_sure.setText(msg);
    }

    public void setBtDmCancelText(String msg) {
        // An empty message leaves the current label as it is and only greys its color.
        if (TextUtils.isEmpty(msg)) {
            bt_dm_cancel.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
        } else {
            bt_dm_cancel.setText(msg);
        }
    }

    public void setTvDmTitle(String msg) {
        tv_dm_title.setText(setTextColor(msg));
    }

    public void setTvTitle(String msg) {
        tv_dm_title.setText(msg);
    }

    /**
     * msg must contain a space with a 元 after it; otherwise indexOf gives -1 or a reversed range
     * and setSpan throws IndexOutOfBoundsException. For "Pay 12元 now" the first space is at 3 and
     * the first 元 at 6, so " 12" (3 to 6) is colored normalTxtColor2, bold and 20dp, while "Pay"
     * and "元 now" are black.
     */
    private SpannableString setTextColor(String msg) {
        int indexOfFirstEmpty = msg.indexOf(" ");
        int indexOfLastEmpty = msg.indexOf("元");

        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.normalTxtColor2)),
                indexOfFirstEmpty,
                indexOfLastEmpty,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.black)),
                0,
                indexOfFirstEmpty,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.black)),
                indexOfLastEmpty,
                msg.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(
                new AbsoluteSizeSpan(20, true),
                indexOfFirstEmpty,
                indexOfLastEmpty,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOfFirstEmpty, indexOfLastEmpty,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initListener() {
        bt_dm_cancel.setOnClickListener(this);
        bt_dm_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dm_cancel:
                // setOnClickAlertDialogListener must have been called first, since the listener is
                // used directly here and in onBackPressed.
                onClickAlertDialogListener.onClickBackButton();
                break;
            case R.id.bt_dm_sure:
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

    public interface OnClickAlertDialogListener {
        void onClickBackButton();

        void onClickConfirmButton();
    }

    @Override
    public void onBackPressed() {
        // The base call cancels the dialog when it is cancelable; the listener is then told as if
        // the cancel button had been pressed.
        super.onBackPressed();
        onClickAlertDialogListener.onClickBackButton();
    }

    public void onDestory() {
        // Clears the cache only if it still points here, so destroying an older instance leaves a
        // newer one cached.
        if (mPermissDialog == this) {
            mPermissDialog = null;
        }
        this.mContext = null;
        this.onClickAlertDialogListener = null;
        this.rootView = null;
        this.bt_dm_cancel = null;
        this.bt_dm_sure = null;
        this.v_title = null;
        this.v_bottom = null;
        this.v_left = null;
        this.v_right = null;
    }
}

/*
 * Shows a centered dialog that announces how many vouchers were received and lists them. The
 * constructor copies the given vouchers into its own list. initView then sizes the window,
 * inflates the layout, wires the close button, and fills both the count text and a NewCardAdapter
 * bound to the RecyclerView. Clicks are forwarded to an OnClickAlertDialogListener supplied
 * through setOnClickAlertDialogListener. onDestory drops the held activity, listener and root
 * view.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.util.ScreenUtills;

import java.util.ArrayList;
import java.util.List;

public class ShowCardDialog extends Dialog implements View.OnClickListener {


    public RecyclerView cardOrders;
    private ImageView iv_close;
    private TextView tvShowNewNum;

    private Activity mActivity;
    private NewCardAdapter mNewCardAdapter;
    /**
     * The dialog's own copy of the vouchers. Because the constructor clears it and refills it with
     * addAll, later changes to the caller's list do not alter this list.
     */
    private List<VouchersByStatus.DataListBean> mVouchersByStatuLists = new ArrayList<>();


    private View rootView;


    private OnClickAlertDialogListener onClickAlertDialogListener;

    public ShowCardDialog(List<VouchersByStatus.DataListBean> vouchersByStatuLists, Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity or this cast throws. The activity is used later for dp
        // conversion, inflation and the adapter.
        this.mActivity = (Activity) context;
        mVouchersByStatuLists.clear();
        mVouchersByStatuLists.addAll(vouchersByStatuLists);
        initView();
    }

    //初始化布局
    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is the full screen width and 300dp tall (converted to pixels for the
            // device density), centered, and uses the showcarddialog window animation.
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = (int) ScreenUtills.dip2px(mActivity, 300f);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.showcarddialog;
            window.setAttributes(lp);
        }
        // With a non-null root, inflate attaches the layout to that new LinearLayout and returns
        // the LinearLayout. rootView is therefore the wrapper, not the layout's own top view.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_card, new LinearLayout(mActivity));
        setContentView(rootView);
        cardOrders = rootView.findViewById(R.id.card_orders);
        iv_close = rootView.findViewById(R.id.iv_close);
        tvShowNewNum = rootView.findViewById(R.id.tv_show_new_num);
        initListener();
        // Runs only after the views are looked up, because it writes to tvShowNewNum and binds to
        // cardOrders.
        initDataOrders();
    }

    //初始化抵用券列表
    private void initDataOrders() {
        // The count comes from the copied list, so three vouchers give 恭喜您，获取了3张抵用券~.
        tvShowNewNum.setText("恭喜您，获取了" + mVouchersByStatuLists.size() + "张抵用券~");

        mNewCardAdapter = new NewCardAdapter(mVouchersByStatuLists, mActivity);
        mNewCardAdapter.bindToRecyclerView(cardOrders);

    }

    //初始化事件
    private void initListener() {
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only iv_close registers this listener here. The default branch reports any other view
        // given this listener as an outside tap.
        switch (view.getId()) {
            case R.id.iv_close:
                onClickAlertDialogListener.onClickCancle();
                break;
            default:
                onClickAlertDialogListener.outOfAlertDialog();
                break;
        }
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    public interface OnClickAlertDialogListener {

        void onClickCancle();

        void outOfAlertDialog();

    }

    public void onDestory() {
        mActivity = null;
        onClickAlertDialogListener = null;
        rootView = null;
    }
}

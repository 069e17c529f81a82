/*
 * Shows a centered dialog that pages through advertisement images in a ViewPager, with one dot
 * indicator per image and a tvShow button that appears only when the current ad has a link URL.
 * initView sizes the window, inflates the layout and wires clicks, then builds the dots before
 * initData attaches a PassengerAdapter and a page listener. mCurrentIndex is the state shared by
 * the page listener, the dots, the link button and the item callbacks. Those callbacks report the
 * current page to an OnClickAlertDialogListener set by the caller.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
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
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.util.ScreenUtills;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowGiftsDialog extends Dialog implements View.OnClickListener {


    private ImageView cancelGift;
    private ViewPager vpGift;
    private TextView tvShow;
    LinearLayout llContainer;


    private Activity mActivity;
    private PassengerAdapter mPassengerAdapter;


    private View rootView;
    /**
     * After construction this holds the caller's list itself, not a copy. Every index used for
     * dots, pages and the link check refers into it.
     */
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();
    /**
     * The page currently shown. It starts at 0 to match the dot enabled in getcircle and the
     * TvShowVisible(0) call in initData.
     */
    private int mCurrentIndex = 0;

    private OnClickAlertDialogListener onClickAlertDialogListener;

    public ShowGiftsDialog(List<AdvertisementBean.AdsBean> images, Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity or this cast throws.
        this.mActivity = (Activity) context;
        this.images = images;
        initView();
    }

    //初始化布局
    private void initView() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = (int) ScreenUtills.dip2px(mActivity, 300f);
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.showcarddialog;
            window.setAttributes(lp);
        }
        // With a non-null root, inflate returns the new LinearLayout with the layout attached
        // inside it.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_gift_view, new LinearLayout(mActivity));
        setContentView(rootView);
        // Touches outside the window do not cancel this dialog.
        setCanceledOnTouchOutside(false);
        cancelGift = rootView.findViewById(R.id.cancel_gift);
        vpGift = rootView.findViewById(R.id.vp_gift);
        tvShow = rootView.findViewById(R.id.tv_show);
        llContainer = rootView.findViewById(R.id.ll_gift);
        initListener();
        // The dots must exist before initData, whose page listener toggles children of llContainer
        // by index. The images list must hold at least one entry, because getcircle and
        // TvShowVisible both read index 0.
        getcircle(images.size());
        initData();
    }

    private void initData() {
        TvShowVisible(0);
        mPassengerAdapter = new PassengerAdapter(mActivity, images);
        vpGift.setAdapter(mPassengerAdapter);

        // Gap between adjacent pages, in pixels.
        vpGift.setPageMargin(8);

        // 监视页面的改变
        //设置viewpager滑动监听
        vpGift.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }


            @Override

            public void onPageSelected(int position) {
                // mCurrentIndex still holds the old page at this point, so its dot is switched off
                // before the field moves. For example, paging from 0 to 2 disables dot 0, enables
                // dot 2 and sets mCurrentIndex to 2.
                llContainer.getChildAt(mCurrentIndex).setEnabled(false);
                llContainer.getChildAt(position).setEnabled(true);
                //更新当前的位置
                mCurrentIndex = position;
                TvShowVisible(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mPassengerAdapter.setOnGiftItemClickListener(new PassengerAdapter.OnGiftItemClickListener() {
            @Override
            public void onGiftItemClick(int position) {
                // Reports the page tracked by onPageSelected, not the position argument.
                onClickAlertDialogListener.onItemClickCancle(mCurrentIndex);
            }
        });

    }

    /**
     * Called with 0 at setup and with each newly selected page, so the link button follows the ad
     * on screen.
     */
    private void TvShowVisible(int index) {
        //有链接时才显示tvShow
        if (TextUtils.isEmpty(images.get(index).getLinkUrl())) {
            tvShow.setVisibility(View.GONE);
        } else {
            tvShow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds len indicator views, each 16×16 pixels and 10 pixels apart, with no margin before the
     * first. All start disabled, and the enabled state marks the current page.
     */
    private void getcircle(int len) {
        // Clearing first means a repeated call replaces the dots instead of appending a second
        // set.
        llContainer.removeAllViews();
        for (int i = 0; i < len; i++) {
            View mView = new View(mActivity);
            mView.setBackgroundResource(R.drawable.background);
            mView.setEnabled(false);
            LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(16, 16);
            if (i != 0) {
                l_params.leftMargin = 10;
            }
            llContainer.addView(mView, l_params);
        }
        //给第一个内容的圆设置为选中状态
        llContainer.getChildAt(0).setEnabled(true);
    }


    //初始化事件
    private void initListener() {
        cancelGift.setOnClickListener(this);
        tvShow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_gift:
                onClickAlertDialogListener.onClickCancle();
                break;
            case R.id.tv_show:
                // The link button reports the current page index.
                onClickAlertDialogListener.onItemClick(mCurrentIndex);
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

        void onItemClick(int position);

        void onItemClickCancle(int position);

        void onClickCancle();

        void outOfAlertDialog();

    }

    /**
     * Nulls the references to the activity, listener and root view so this dialog stops holding
     * them.
     */
    public void onDestory() {
        mActivity = null;
        onClickAlertDialogListener = null;
        rootView = null;
    }
}

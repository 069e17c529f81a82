/*
 * Shows a three-page pager of card fragments (unused, used, expired) with a row of title tabs and
 * a sliding cursor under them. initData builds the pager and then sizes the titles and the cursor
 * from the screen width. After that, the pager listener callbacks move the cursor and recolour the
 * titles, and tapping a title switches the page. The fragments report counts back through process,
 * which writes them into the tab labels. An EventBus MsgBean with code 1006 wipes stored login
 * data, closes the live connections and finishes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.CardTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.fragment.NoTimeCardFragment;
import com.dorlaria.ydx.passenger.beta.fragment.NoUseCardFragment;
import com.dorlaria.ydx.passenger.beta.fragment.UsedCardFragment;
import com.dorlaria.ydx.passenger.beta.presenter.RollShowPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡券列表：未使用、已使用、已过期
 */
public class RollShowActivity extends BaseActivity<RollShowPresenter>
        implements ViewPager.OnPageChangeListener, NoUseCardFragment.FragmentInteraction, UsedCardFragment.FragmentInteraction, NoTimeCardFragment.FragmentInteraction {

    @BindView(R.id.tv_nouse) TextView tvNouse;
    @BindView(R.id.tv_used) TextView tvUsed;
    @BindView(R.id.tv_notime) TextView tvNotime;
    @BindView(R.id.view_cursor) TextView tvCursor;
    @BindView(R.id.vp_content_live_bill) ViewPager vpContent;

    /**
     * Page indexes follow the order fragments are added in addFragments: PAGE_RECHARGE is the
     * tvNouse page, PAGE_CONSUME the tvUsed page and PAGE_INCOME the tvNotime page.
     */
    private final int PAGE_RECHARGE = 0;
    private final int PAGE_CONSUME = 1;
    private final int PAGE_INCOME = 2;

    private List<BaseFragment> fragments;
    private NoUseCardFragment mNoUseCardFragment;
    private UsedCardFragment mUsedCardFragment;
    private NoTimeCardFragment mNoTimeCardFragment;

    /**
     * Cursor layout params are created once in measureCursor and reused by onPageScrolled, which
     * changes only the left margin, so measureCursor must run before the first scroll callback.
     */
    private RelativeLayout.LayoutParams ll;
    /**
     * These are pixel sizes set in measureFragments: cursorWidth is the width of each title and of
     * the cursor, and blank is the left gap placed before each of them.
     */
    private int cursorWidth;
    private int cursorHeight;
    private int dividerWidth;
    private int blank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_roll_show;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public RollShowPresenter newP() {
        return new RollShowPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle(getResources().getString(R.string.card_send));

        //add list fragments
        addFragments();
        //set items length
        measureFragments();
        //set title widths
        layoutFragments();
        //measure cursor
        measureCursor();
        //add change listener
        vpContent.addOnPageChangeListener(this);
    }

    /**
     * The order of the list fixes which page index each tab maps to.
     */
    private void addFragments() {
        fragments = new ArrayList<>();
        mNoUseCardFragment = new NoUseCardFragment();
        mUsedCardFragment = new UsedCardFragment();
        mNoTimeCardFragment = new NoTimeCardFragment();
        fragments.add(mNoUseCardFragment);
        fragments.add(mUsedCardFragment);
        fragments.add(mNoTimeCardFragment);

        FragmentManager manager = getSupportFragmentManager();
        CardTypeAdapter adapter = new CardTypeAdapter(manager, fragments);
        vpContent.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is showing.
        vpContent.setOffscreenPageLimit(2);
        // This runs before initData attaches the page listener, so it produces no page callback.
        vpContent.setCurrentItem(PAGE_RECHARGE);
    }

    /**
     * Every size comes from one seventh of the screen width. For a 1080 px screen, length is 154,
     * cursorWidth is 214, cursorHeight is 154 and blank is 109.
     */
    private void measureFragments() {
        int screenWidth = getScreenWidth(this);
        float dpi = getDPI(this);
        int length = screenWidth / 7;
        cursorWidth = length + 60;
        dividerWidth = length;
        cursorHeight = length;
        blank = length - 45;
    }

    /**
     * set title widths
     */
    private void layoutFragments() {
        // Each title gets width cursorWidth and left margin blank, so in a row title k starts at
        // blank + k * (blank + cursorWidth). With 1080 px that is 109, 432 and 755, the same
        // stride onPageScrolled moves the cursor by.
        LinearLayout.LayoutParams lp_tvActOngoing = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tvActOngoing.leftMargin = blank;
        tvNouse.setLayoutParams(lp_tvActOngoing);

        LinearLayout.LayoutParams lp_tvActClosed = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tvActClosed.leftMargin = blank;
        tvUsed.setLayoutParams(lp_tvActClosed);

        LinearLayout.LayoutParams lp_tvActSettlement = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_tvActSettlement.leftMargin = blank;
        tvNotime.setLayoutParams(lp_tvActSettlement);
    }

    private void measureCursor() {
        // The cursor starts under the first title: it is as wide as a title and sits at left
        // margin blank.
        ll = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
        ll.setMargins(blank, 0, 0, 0);
        tvCursor.setLayoutParams(ll);
    }

    /**
     * This helper and the two after it each grey the two titles other than the tapped one. The
     * tapped title is left for the pager callbacks to highlight.
     */
    private void initTitlesColorRecharge() {
        tvUsed.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tvNotime.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    private void initTitlesColorConsume() {
        tvNouse.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tvNotime.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    private void initTitlesColorIncome() {
        tvNouse.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tvUsed.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    public float getDPI(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    /**
     * Falls back to 1080 when context is null; otherwise returns the default display's width in
     * pixels.
     */
    public int getScreenWidth(Activity context) {
        if (context == null) {
            return 1080;
        }
        WindowManager wm = context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The margin tracks the swipe as (position + positionOffset) * (blank + cursorWidth) +
        // blank + 4. With 1080 px (blank 109, cursorWidth 214), position 1 and offset 0.5 give 1.5
        // * 323 + 113 = 597.5, which is cast to 597.
        int i = (int) (((positionOffset) * (blank + cursorWidth) + position * (blank + cursorWidth)) + blank + 4);
        // Calling setLayoutParams again with the same object requests a relayout, so the new
        // margin takes effect.
        ll.setMargins(i, 0, 0, 0);
        tvCursor.setLayoutParams(ll);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the newly selected title is highlighted here; greying the others happens on
        // dragging or in the click helpers.
        switch (position) {
            case PAGE_CONSUME:
                tvUsed.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
            case PAGE_RECHARGE:
                tvNouse.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
            case PAGE_INCOME:
                tvNotime.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging greys all three titles, while idle and settling both re-highlight whichever
        // page getCurrentItem reports.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                setTitlesColor();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                initTitlesColor();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                setTitlesColor();
                break;
        }
    }

    private void initTitlesColor() {
        tvNouse.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tvUsed.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tvNotime.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    /**
     * Only the current page's title is set to the focus colour; the other titles keep the colour
     * they already had.
     */
    private void setTitlesColor() {
        switch (vpContent.getCurrentItem()) {
            case PAGE_CONSUME:
                tvUsed.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
            case PAGE_RECHARGE:
                tvNouse.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
            case PAGE_INCOME:
                tvNotime.setTextColor(getResources().getColor(R.color.title_color_focus));
                break;
        }
    }

    //切换页签，或跳转使用说明
    @OnClick({R.id.tv_show_first, R.id.tv_nouse, R.id.tv_used, R.id.tv_notime})
    public void onViewClicked(View view) {
        // tv_show_first opens UseInstructActivity with iscard true. A title tap greys the other
        // two titles and calls setCurrentItem only when the pager is on a different page, so
        // tapping the current tab fires no page callback.
        switch (view.getId()) {
            case R.id.tv_show_first:
                Bundle bundle = new Bundle();
                bundle.putBoolean("iscard",true);
                ActivityJumpUtils.jump(bundle, UseInstructActivity.class);
                break;
            case R.id.tv_nouse:
                initTitlesColorRecharge();
                if (vpContent.getCurrentItem() != PAGE_RECHARGE) {
                    vpContent.setCurrentItem(PAGE_RECHARGE);
                }
                break;
            case R.id.tv_used:
                initTitlesColorConsume();
                if (vpContent.getCurrentItem() != PAGE_CONSUME) {
                    vpContent.setCurrentItem(PAGE_CONSUME);
                }
                break;
            case R.id.tv_notime:
                initTitlesColorIncome();
                if (vpContent.getCurrentItem() != PAGE_INCOME) {
                    vpContent.setCurrentItem(PAGE_INCOME);
                }
                break;
        }
    }

    @Override
    public void process(int num, int type) {
        // Counts of one or two digits are shown in full, and longer counts keep only their first
        // digit plus an ellipsis: 8 gives "(8)", 56 gives "(56)" and 123 gives "(1...)". Zero or
        // negative counts show "(0)". Types 0, 1 and 2 pick the unused, used and expired title;
        // any other type changes nothing.
        if (num > 0) {
            if (type == 0) {
                if (String.valueOf(num).length() > 2) {
                    tvNouse.setText("未使用" + " (" + String.valueOf(num).substring(0,1) + "...)");
                } else {
                    tvNouse.setText("未使用" + " (" + num + ")");
                }
            } else if (1 == type) {
                if (String.valueOf(num).length() > 2) {
                    tvUsed.setText("已使用" + " (" + String.valueOf(num).substring(0,1) + "...)");
                } else {
                    tvUsed.setText("已使用" + " (" + num + ")");
                }
            } else if (2 == type) {
                if (String.valueOf(num).length() > 2) {
                    tvNotime.setText("已过期" + " (" + String.valueOf(num).substring(0,1) + "...)");
                } else {
                    tvNotime.setText("已过期" + " (" + num + ")");
                }
            }
        } else {
            if (type == 0) {
                tvNouse.setText("未使用" + " (" + 0 + ")");
            } else if (1 == type) {
                tvUsed.setText("已使用" + " (" + 0 + ")");
            } else if (2 == type) {
                tvNotime.setText("已过期" + " (" + 0 + ")");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        // Only code 1006 is acted on. loginStatus is removed and then written back as false, so
        // the key remains with the value false.
        if (msgBean.getCode() == 1006){
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus",false);
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            // Any exception from checking or closing the STOMP client is caught, so the socket
            // shutdown, toast and finish still run.
            try{
                if (StompClientFactory.getInstance().getIsOpen()){
                    StompClientFactory.getInstance().disconnect();
                }
            }catch (Exception e){

            }

            // The socket thread held by App is closed and the static reference is cleared.
            SocketThread socketThread = App.getSocketThread();
            if (socketThread != null) {
                socketThread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }
}

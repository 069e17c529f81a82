/*
 * Shows a two-page message screen in which a ViewPager holds an activities fragment and a dialogue
 * fragment, with two tab labels above it and a cursor view that slides under them. initData builds
 * the pages, sizes the labels and the cursor from one fifth of the screen width, and only then
 * registers this activity as the pager's listener. The pager callbacks move the cursor's left
 * margin while scrolling and recolor the labels as dragging starts and stops. Tapping a label
 * switches the page. An EventBus subscriber reacts to message code 1006 by clearing stored login
 * data, closing the STOMP and socket connections, showing a toast and finishing.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlaria.ydx.passenger.beta.fragment.ActivitiesFragment;
import com.dorlaria.ydx.passenger.beta.fragment.DialogueFragment;
import com.dorlaria.ydx.passenger.beta.presenter.MessageCenterPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.ScreenUtills;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements ViewPager.OnPageChangeListener, DialogueFragment.FragmentInteraction {

    private static final String TAG = "MessageCenterActivity";
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    @BindView(R.id.tv_dialogue)
    TextView tv_dialogue;
    @BindView(R.id.view_cursor)
    TextView tvCursor;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private ActivitiesFragment mActivitiesFragment;
    private DialogueFragment mDialogueFragment;

    /**
     * Page indices match the order in which addFragments adds the fragments to the adapter list.
     */
    private final int PAGE_ACTIVITIES = 0;
    private final int PAGE_DIALOGUE = 1;

    private RelativeLayout.LayoutParams cursorParams;
    /**
     * Pixel sizes filled in by measureFragments and read by layoutFragments, measureCursor and
     * onPageScrolled.
     */
    private int cursorWidth, dividerWidth, blank, cursorHeight;

    private List<BaseFragment> fragments;

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        intiTitle("消息中心");

        // Order matters: the widths must be computed before the labels and cursor are sized, and
        // cursorParams must exist before the listener is added, because onPageScrolled writes into
        // it.
        addFragments();

        measureFragments();

        layoutFragments();

        measureCursor();

        vpContent.addOnPageChangeListener(this);
    }

    private void addFragments() {
        fragments = new ArrayList<>();
        mActivitiesFragment = new ActivitiesFragment();
        mDialogueFragment = new DialogueFragment();
        fragments.add(mActivitiesFragment);
        fragments.add(mDialogueFragment);
        FragmentManager fm = getSupportFragmentManager();
        CardTypeAdapter adapter = new CardTypeAdapter(fm, fragments);
        vpContent.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither fragment's view is torn down when the other
        // page is shown.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setCurrentItem(0);
    }

    private void measureFragments() {
        //计算模块间的距离
        int insteadWidth = ScreenUtills.getScreenWidth(this);
        getDPI(this);
        // For example, a 1080 px wide screen gives div 216, cursorWidth 276, cursorHeight 216 and
        // blank 171; the 60 and 45 are added as raw pixels, and blank goes negative below 225 px.
        int div = insteadWidth / 5;//屏幕宽度5等分
        cursorWidth = div + 60;
        dividerWidth = div;
        cursorHeight = div;
        blank = div - 45;
    }

    public float getDPI(Context context) {
        // The density scale factor is returned, for example 3.0 on a 480 dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Both labels get the same width and left margin, so side by side they start blank +
     * cursorWidth pixels apart, the step that onPageScrolled uses for the cursor.
     */
    private void layoutFragments() {
        LinearLayout.LayoutParams layoutParamsConsume = new LinearLayout.LayoutParams(cursorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsConsume.leftMargin = blank;
        tv_activity.setLayoutParams(layoutParamsConsume);

        LinearLayout.LayoutParams layoutParamsRecharge = new LinearLayout.LayoutParams(cursorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsRecharge.leftMargin = blank;
        tv_dialogue.setLayoutParams(layoutParamsRecharge);
    }

    private void measureCursor() {
        // The cursor is as wide as one label and starts at margin blank, so it first sits under
        // the activities label.
        cursorParams = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
        cursorParams.setMargins(blank, 0, 0, 0);
        tvCursor.setLayoutParams(cursorParams);
    }

    @Override
    public MessageCenterPresenter newP() {
        return new MessageCenterPresenter();
    }

    @OnClick({R.id.tv_activity, R.id.tv_dialogue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_activity:
                initTitlesColorRecharge();
                if (vpContent.getCurrentItem() != PAGE_ACTIVITIES) {
                    vpContent.setCurrentItem(PAGE_ACTIVITIES);
                }
                break;
            case R.id.tv_dialogue:
                initTitlesColorConsume();
                if (vpContent.getCurrentItem() != PAGE_DIALOGUE) {
                    vpContent.setCurrentItem(PAGE_DIALOGUE);
                }
                break;
            default:
                break;
        }
    }

    private void initTitlesColorRecharge() {
        tv_dialogue.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    private void initTitlesColorConsume() {
        tv_activity.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // The margin is the page index times the step, plus blank, plus the scroll fraction times
        // the step, plus 4. With blank 171 and cursorWidth 276, page 0 half scrolled gives 171 +
        // 223.5 + 4, truncated to 398.
        int position = (int) (i * (blank + cursorWidth) + blank + (v*(blank + cursorWidth)) + 4);
        cursorParams.setMargins(position, 0, 0, 0);
        tvCursor.setLayoutParams(cursorParams);
    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case PAGE_ACTIVITIES:
                tv_activity.setTextColor(getResources().getColor(R.color.normalTxtColor2));
                break;
            case PAGE_DIALOGUE:
                tv_dialogue.setTextColor(getResources().getColor(R.color.normalTxtColor2));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i){
//        SCROLL_STATE_IDLE = 0;    : View静置的状态，手指没有按在上面
//        SCROLL_STATE_DRAGGING = 1;  View处于被拖拽的状态，手指按在上面
//        SCROLL_STATE_SETTLING = 2;   View处于松开被释放的状态
              case ViewPager.SCROLL_STATE_DRAGGING:
                  initTitlesColor();
                  break;
            default:
                setTitlesColor();
                break;
        }
    }

    private void initTitlesColor() {
        tv_dialogue.setTextColor(getResources().getColor(R.color.title_color_unfocus));
        tv_activity.setTextColor(getResources().getColor(R.color.title_color_unfocus));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        if (msgBean.getCode()==1006){

            // The stored credentials and token are removed, then loginStatus is written back as
            // false, so that key ends up present with false rather than absent.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");

            SPUtils.getInstance().put("loginStatus", false);
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            UserInfoDao.removeUserInfoBean();

            // Any exception from the STOMP check or disconnect is swallowed, so the socket
            // shutdown, toast and finish still run.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            }catch (Exception e){

            }

            SocketThread socketThread = App.getSocketThread();
            if (socketThread !=null) {
                socketThread.closeClient();
                // The shared static field is nulled after closing, so the closed thread is no
                // longer held there.
                App.socketThread=null;
            }

            ToastUtils.showShort(getResources().getString(R.string.login_other));

            finish();
        }
    }

    private void setTitlesColor() {
        // This matches onPageSelected but reads the pager's current item, so it also works when no
        // new page was selected.
        switch (vpContent.getCurrentItem()) {
            case PAGE_ACTIVITIES:
                tv_activity.setTextColor(getResources().getColor(R.color.normalTxtColor2));
                break;
            case PAGE_DIALOGUE:
                tv_dialogue.setTextColor(getResources().getColor(R.color.normalTxtColor2));
                break;
            default:
                break;
        }
    }

    @Override
    public void process(int action, int code) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

/*
 * Runs the splash screen: it shows splash ad pages in a ViewPager, counts down about three seconds
 * and then opens NewMainActivity. initData loads any cached ad JSON and shows it at once, asks for
 * location, storage and phone-state permissions, and wires up the pager and ad clicks. When fine
 * location is granted, perGranted asks the presenter for fresh ads if the device is online, or
 * falls back to a delayed jump if it is offline. The static images list is shared by the adapter,
 * the page listener and the dot indicator, and in this class only setAdvertisementBean refills it.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.WelcomeAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.presenter.WelcomePressenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends PermissionActivity<WelcomePressenter> {
    @BindView(R.id.vp_welcome)
    ViewPager vpWelcome;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    private WelcomeAdapter mWelcomeAdapter;
    /**
     * Public and static, so it outlives the activity; the adapter is built with this same list
     * instance, and refilling it in place and then notifying the adapter is how new ads appear.
     */
    public static List<AdvertisementBean.AdsBean> images = new ArrayList<>();
    private int mCurrentIndex = 0;
    @BindView(R.id.tv_count_down_sec)
    TextView tvCountTimer;
    /**
     * Null until startCountDown runs, and reset to null when a page scroll cancels it; while it is
     * non-null, startCountDown does nothing.
     */
    private CountDownTimer countDownTimer;
    /**
     * Cached ad JSON, read once in initData; setAdvertisementEmpty schedules its jump only when
     * this is empty, because cached ads already start their own countdown.
     */
    private String dataStr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //说明：广告图存在缓存，有则显示，无则体统未联网情况下跳转NewMainActivity
        dataStr = CacheDoubleUtils.getInstance().getString("SPLASHADS", null);
        //检查定位、存储及电话状态权限
        checkPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE");
        //极光通知自定义
        setStyleCustom();
        mWelcomeAdapter = new WelcomeAdapter(this, images);
        vpWelcome.setAdapter(mWelcomeAdapter);
        vpWelcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The go button shows only on the last page: with three ads it appears at position
                // 2 and hides on positions 0 and 1.
                if (position == images.size() - 1) {
                    btnGo.setVisibility(View.VISIBLE);
                } else {
                    btnGo.setVisibility(View.GONE);
                }
                // Disables the old dot before enabling the new one so that only one dot is lit;
                // getcircle must have added one child per image.
                llContainer.getChildAt(mCurrentIndex).setEnabled(false);
                llContainer.getChildAt(position).setEnabled(true);
                mCurrentIndex = position;
                if (position == images.size() - 1) {
                    llContainer.setVisibility(View.GONE);
                } else {
                    llContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (images.size() == 1)
                    return;
                // With several ads, any drag or settle stops the automatic jump and hides the skip
                // label, so the user leaves through the go button instead.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                tvCountTimer.setVisibility(View.GONE);
            }
        });
        mWelcomeAdapter.setOnGiftItemClickListener(new WelcomeAdapter.OnGiftItemClickListener() {
            @Override
            public void onGiftItemClick(int position) {
                // Only ads with a non-empty link open a page; the URL and the ad name are passed
                // under the keys URL and title.
                if (!TextUtils.isEmpty(images.get(position).getLinkUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", images.get(position).getLinkUrl());
                    bundle.putString("title", images.get(position).getName());
                    ActivityJumpUtils.jump(bundle, AdvWebViewActivity.class);
                }

            }
        });
        if (!TextUtils.isEmpty(dataStr)) {
            AdvertisementBean advertisementBean = GsonUtils.jsonToBean(dataStr, AdvertisementBean.class);
            setAdvertisementBean(advertisementBean);
        }
    }

    private void startCountDown() {
        // Keeps a second timer from starting when ads are set twice, for example from the cache
        // and then from the network; the running countdown continues.
        if (countDownTimer != null) {
            return;
        }
        // Runs for 3100 ms with 100 ms ticks; the first tick, at about 3100 ms remaining, matches
        // no branch and leaves the label unchanged.
        countDownTimer = new CountDownTimer(3100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long heihgtSecond = 2000;
                long middleSecond = 1000;
                long lowSecond = 0;

                // Maps the remaining time to a whole-second label: 2500 ms falls in [2000, 3000)
                // and shows 3s, 1500 ms shows 2s and 400 ms shows 1s; exactly 0 changes nothing.
                if (millisUntilFinished >= heihgtSecond && millisUntilFinished < 3000) {
                    tvCountTimer.setVisibility(View.VISIBLE);
                    tvCountTimer.setText("跳过 3s");
                } else if (millisUntilFinished >= middleSecond && millisUntilFinished < 2000) {
                    tvCountTimer.setVisibility(View.VISIBLE);
                    tvCountTimer.setText("跳过 2s");
                } else if (millisUntilFinished < 1000 && millisUntilFinished > lowSecond) {
                    tvCountTimer.setVisibility(View.VISIBLE);
                    tvCountTimer.setText("跳过 1s");
                }
            }

            @Override
            public void onFinish() {
                tvCountTimer.setVisibility(View.VISIBLE);
                tvCountTimer.setText("跳过 0s");
                countDownTimer.cancel();
                ActivityUtils.startActivity(NewMainActivity.class);
                overridePendingTransition(0, 0);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public WelcomePressenter newP() {
        return new WelcomePressenter();
    }

    /**
     * 显示首页启动广告图并开始倒计时
     */
    public void setAdvertisementBean(AdvertisementBean advertisementBean) {
        // Refilled in place rather than replaced, because the adapter holds this same list
        // instance.
        images.clear();
        images.addAll(advertisementBean.getAds());
        mWelcomeAdapter.notifyDataSetChanged();
        btnGo.setVisibility(View.GONE);
        tvCountTimer.setVisibility(View.VISIBLE);
        startCountDown();
        getcircle(images.size());
    }

    /**
     * 无广告且无缓存时，延时3s后跳转首页
     */
    public void setAdvertisementEmpty() {
        // With cached ads, the countdown started in initData already handles leaving, so the
        // delayed jump is scheduled only when there is no cache.
        if (TextUtils.isEmpty(dataStr)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.startActivity(NewMainActivity.class);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }, 3000);
        }
    }


    /**
     * 获取引导页小圆点，根据图片数量展示
     */
    private void getcircle(int length) {
        llContainer.removeAllViews();
        if (length <= 1) {
            return;
        }
        for (int i = 0; i < length; i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.background);
            point.setEnabled(false);
            // Sizes are raw pixels: each dot is 16 by 16 with a 10 pixel gap before every dot but
            // the first, so three dots span 16*3 + 10*2 = 68 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            if (i != 0) {
                layoutParams.leftMargin = 10;
            }
            llContainer.addView(point, layoutParams);
        }
        // Clamps the remembered page to the new range before enabling that dot; for example, index
        // 4 with three images becomes 2.
        mCurrentIndex = Math.min(mCurrentIndex, length - 1);
        llContainer.getChildAt(mCurrentIndex).setEnabled(true);
    }

    @OnClick({R.id.btn_go, R.id.tv_count_down_sec})
    public void onViewClicked(View view) {
        // Both views act the same way: they open the main screen, cancel any countdown so its
        // onFinish cannot open a second one, and close the splash.
        switch (view.getId()) {
            case R.id.btn_go:
                ActivityUtils.startActivity(NewMainActivity.class);
                overridePendingTransition(0, 0);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
            case R.id.tv_count_down_sec:
                ActivityUtils.startActivity(NewMainActivity.class);
                overridePendingTransition(0, 0);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
        }
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public void perGranted(String permission) {
        // Any granted permission records the isPermission flag, but only fine location leads on to
        // the ad request.
        SPUtils.getInstance().put("isPermission", true);
        if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
            if (NetworkUtils.isConnected()) {
                // The offscreen limit uses the list size at this moment, which is the cached ad
                // count if there is one.
                getP().getPageV2Ads("PASSENGER", "SPLASH");
                vpWelcome.setOffscreenPageLimit(images.size() - 1);
            } else {
                setAdvertisementEmpty();
                ToastUtils.showShort(R.string.no_net);
            }
        }
    }

    /***
     * 说明：极光通知自定义样式
     ***/
    public static void setStyleCustom() {
        // Registers a JPush builder under id 2 that uses the custom notification layout and the
        // app icon.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(App.getContext(),
                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.layoutIconDrawable = R.mipmap.app_icon;
        builder.developerArg0 = "developerArg2";
        JPushInterface.setPushNotificationBuilder(2, builder);
    }
}

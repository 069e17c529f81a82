package com.dorlaria.ydx.passenger.beta.chat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.FullImageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏查看聊天图片
 * The image and the tapped thumbnail's position come as the sticky FullImageInfo event. The
 * picture grows from the thumbnail's place to full screen; a tap closes the screen.
 */
public class FullImageActivity extends BaseActivity {

    private ImageView fullImage;

    @Override
    public void initData(Bundle savedInstanceState) {
        fullImage = (ImageView) findViewById(R.id.full_image);
        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        FullImageInfo info = EventBus.getDefault().getStickyEvent(FullImageInfo.class);
        if (info != null) {
            onEvent(info);
        }
    }

    /**
     * Registration in bindUI can deliver the sticky event before initData has found the view;
     * initData then reads it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final FullImageInfo info) {
        if (fullImage == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(info);
        Glide.with(this).load(info.getImageUrl()).into(fullImage);
        fullImage.post(new Runnable() {
            @Override
            public void run() {
                int width = fullImage.getWidth();
                int height = fullImage.getHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                int[] location = new int[2];
                fullImage.getLocationOnScreen(location);
                // Start over the thumbnail: its top-left corner and its size.
                fullImage.setPivotX(0);
                fullImage.setPivotY(0);
                fullImage.setScaleX((float) info.getWidth() / width);
                fullImage.setScaleY((float) info.getHeight() / height);
                fullImage.setTranslationX(info.getLocationX() - location[0]);
                fullImage.setTranslationY(info.getLocationY() - location[1]);
                fullImage.animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(300).start();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_image;
    }

    @Override
    public Object newP() {
        return null;
    }
}

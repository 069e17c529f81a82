/*
 * Modal loading spinner: a dialog with the loading_dialog style whose layout holds a rotating
 * image and an optional text label. Both constructors call initView, which starts the rotation,
 * shows or hides the label according to mFlag, dims the background to 0.3, and turns off
 * cancelling.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * describe: 加载显示转圈的状态
 */
public class IosLoadDialog extends Dialog {

    /**
     * Field initialisers run before this body, so the flag stored here is the value initView
     * reads.
     */
    public IosLoadDialog(Context context, boolean flag) {
        super(context, R.style.loading_dialog);
        this.mFlag = flag;
        initView();
    }
    //判断是否显示文字，默认显示小圈圈
    private boolean mFlag = false;

    /**
     * Leaves mFlag false, so the label stays hidden and only the spinner shows.
     */
    public IosLoadDialog(Context context) {
        super(context, R.style.loading_dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_loading);
        //加载转圈动画
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.load_animation);
        //匀速插值器
        LinearInterpolator lin = new LinearInterpolator();
        //设置动画效果
        loadAnimation.setInterpolator(lin);
        //显示图片
        ImageView imageView = (ImageView) findViewById(R.id.loading_dialog_img);
        // The linear interpolator gives the spin a constant speed with no easing at each turn.
        imageView.startAnimation(loadAnimation);
        if (mFlag) {
            findViewById(R.id.tv_name_dialog).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_name_dialog).setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置背景变暗程度
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        // This comes after setCanceledOnTouchOutside(true), which also marks the dialog
        // cancelable. This later call makes it non-cancelable again, so the dialog closes only
        // when code dismisses it.
        setCancelable(false);
    }


    /**
     * 拦截所有按键，包括返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, before the dialog's default handling
        // sees it.
        return true;
    }
}

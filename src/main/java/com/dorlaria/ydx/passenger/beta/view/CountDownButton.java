/*
 * Turns a button into a 60-second countdown: startCount disables it and starts a CountDownTimer
 * that writes the remaining seconds each second. The timer field doubles as the running flag.
 * onFinish and onDetachedFromWindow both clear it and restore the saved label and the enabled
 * state.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取验证码按钮：startCount() 后禁用 60 秒并显示剩余秒数，结束后恢复原文字并可再次点击
 */
public class CountDownButton extends AppCompatButton {

    private static final long COUNT_TIME = 60 * 1000;
    private static final long COUNT_INTERVAL = 1000;

    private CountDownTimer mTimer;
    /**
     * The label shown before the first countdown, put back when a countdown ends.
     */
    private CharSequence mNormalText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始倒计时。倒计时中再次调用会从 60 秒重新开始。
     */
    public void startCount() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            // The label is saved only when no countdown is running; during one the text already
            // reads like "42s", which must not become the restored label.
            mNormalText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_TIME, COUNT_INTERVAL) {
            // With 1000ms steps, 59001ms left gives (59001 + 999) / 1000 = 60 and 999ms left gives
            // 1.
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows 60s and the last one 1s.
                setText((millisUntilFinished + COUNT_INTERVAL - 1) / COUNT_INTERVAL + "s");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mNormalText);
                setEnabled(true);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops further ticks on a detached view, and the button is reset so it
        // works if it is attached again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mNormalText);
            setEnabled(true);
        }
        super.onDetachedFromWindow();
    }
}

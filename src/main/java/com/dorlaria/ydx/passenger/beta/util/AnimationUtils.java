/*
 * Fades a view in or out with an AlphaAnimation and sets its visibility before the animation
 * starts.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * 渐显 / 渐隐控件
     *
     * @param state    STATE_SHOW 渐显，STATE_HIDDEN 渐隐后隐藏
     * @param duration 动画时长（毫秒）
     */
    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        // Both ends start at 0, so a null state runs a 0-to-0 animation that leaves the view
        // transparent without changing its visibility.
        float start = 0f;
        float end = 0f;
        if (state == AnimationState.STATE_SHOW) {
            end = 1f;
            view.setVisibility(View.VISIBLE);
        } else if (state == AnimationState.STATE_HIDDEN) {
            start = 1f;
            view.setVisibility(View.INVISIBLE);
        }
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(duration);
        // fillAfter keeps the end alpha, for example 0 after hiding, instead of snapping back to
        // opaque.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}

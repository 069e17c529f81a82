/*
 * Shows and hides the soft keyboard through InputMethodManager, either for a given EditText or for
 * the window of an activity or context.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 打开软键盘
     *
     * @param mContext  上下文
     */
    public static void openKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is visible
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     */
    public static void closeKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     */
    public static void openCloseKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput works for the view that has input focus, so the EditText should be focused
        // first.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void openCloseKb(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Same toggle behaviour as openKeyboard, with the flags given as raw integers.
        imm.toggleSoftInput(2, 0);
    }

    /**
     * 关闭软键盘
     *
     * @param activity 当前页面
     */
    public static void closeKb(Activity activity) {
        // peekDecorView returns null before the window's views exist, and then there is no token
        // to hide the keyboard from.
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}

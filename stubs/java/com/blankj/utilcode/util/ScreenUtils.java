/*
 * Stand-in for blankj utilcode's ScreenUtils (android.support build), not the library itself:
 * written from the app's calls.
 */
package com.blankj.utilcode.util;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}

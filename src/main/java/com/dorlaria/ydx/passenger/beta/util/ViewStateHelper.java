/*
 * Swaps an activity's content area between its original layout and inflated loading, empty and
 * error layouts. Each show method inflates its layout once per helper and caches it by state key.
 * saveOriginalView then records the content frame and its first child on the first call, and
 * changeView replaces the frame's children with the chosen view. saveOriginalView must run before
 * changeView, because it is what sets rootView.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 方便设置view状态的
 */
public class ViewStateHelper {
    public static final int VIEW_ORIGINAL = 0;
    public static final int VIEW_EMPTY = 3;
    public static final int VIEW_LOADING = 1;
    public static final int VIEW_ERROR = 2;

    private ViewGroup rootView;

    /**
     * Keyed by the VIEW_* constants; once a state's layout is cached, later layoutId arguments for
     * that state are ignored.
     */
    private SparseArray<View> views;


    private View currentView;


    public ViewStateHelper() {
        views = new SparseArray<>();
    }

    /**
     * 显示原始的布局
     */
    public void showOriginalView() {
        View view = views.get(VIEW_ORIGINAL);
        if (view != null) {
            ViewGroup root = rootView;
        }
    }

    /**
     * 显示错误的布局
     *
     * @param activity
     * @param layoutId
     */
    public void showErrorView(Activity activity, @LayoutRes int layoutId) {
        View view = views.get(VIEW_ERROR);
        if (view == null) {
            views.put(VIEW_ERROR, View.inflate(activity, layoutId, null));
        }
        saveOriginalView(activity);
        changeView(views.get(VIEW_ERROR));
    }

    /**
     * 显示空的布局
     *
     * @param activity
     * @param layoutId
     */
    public void showEmptyView(Activity activity, @LayoutRes int layoutId) {
        View view = views.get(VIEW_EMPTY);
        if (view == null) {
            views.put(VIEW_EMPTY, View.inflate(activity, layoutId, null));
        }

        saveOriginalView(activity);
        changeView(views.get(VIEW_EMPTY));
    }

    /**
     * 显示转圈的布局
     *
     * @param activity
     * @param layoutId
     */
    public void showLoadingView(Activity activity, @LayoutRes int layoutId) {
        View view = views.get(VIEW_LOADING);
        if (view == null) {
            views.put(VIEW_LOADING, View.inflate(activity, layoutId, null));
        }
        saveOriginalView(activity);
        changeView(views.get(VIEW_LOADING));
    }

    private void saveOriginalView(Activity activity) {
        View view = views.get(VIEW_ORIGINAL);
        if (view == null) {
            // android.R.id.content is the frame holding the activity's content. Its first child is
            // saved as the original layout only once, so later calls keep the first rootView.
            rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            views.put(VIEW_ORIGINAL, rootView.getChildAt(0));
        }
    }

    private void changeView(View v) {
        rootView.removeAllViews();
        rootView.addView(v);
        currentView = v;
    }
}

/*
 * A Scroller whose startScroll ignores the duration it is given and uses mScrollDuration instead.
 * initViewPagerScroll puts this object into ViewPager's private mScroller field by reflection, so
 * the pager's page-change animations run through it.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制 ViewPager 翻页速度的 Scroller：initViewPagerScroll 把它换进 ViewPager，
 * 之后每次翻页都用 setScrollDuration 设定的时长
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds for one page change.
     */
    private int mScrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 替换 ViewPager 内部的 mScroller
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            // If the field cannot be found or set, the error is printed and the pager keeps its
            // own scroller.
            e.printStackTrace();
        }
    }
}

/*
 * Measures a ScrollView, ListView or RecyclerView either as its scroll offset from the top (when
 * isSlidingUp) or as the content still hidden below its visible bottom (otherwise). The two list
 * types estimate this by assuming every row is as tall as the first or last visible child. Any
 * other view type, a null view, an empty list or a list without an adapter yields 0.
 */
package com.dorlaria.ydx.passenger.beta.other.SlidingUpPanelLayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollableViewHelper {

	/**
	 *
     * 负责处理{@link android.widget.ScrollView}，{@link android.widget.ListView}，{@link android.support.v7.widget.RecyclerView}几种类型的控件。
     * 如果传入的是其他类型，返回0。
	 */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        // Inputs with nothing to measure return 0 rather than failing.
        if (scrollableView == null) {
            return 0;
        }

        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView s = (ScrollView) scrollableView;
                View child = s.getChildAt(0);
                // Content bottom minus the viewport's bottom edge in scroll coordinates. For
                // example, child bottom 2000, height 800 and scrollY 700 give 500. Expects the
                // ScrollView to hold a child at index 0.
                return (child.getBottom() - (s.getHeight() + s.getScrollY()));
            }
        } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
            ListView lv = (ListView) scrollableView;
            View firstChild = lv.getChildAt(0);
            if (lv.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                // Rows above times the first row's height, plus how far that row is scrolled past
                // the top. For example, position 3, height 100 and top -40 give 340.
                return lv.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
            } else {
                View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                int lastVisiblePosition = lv.getLastVisiblePosition();
                int listAdapterCount = lv.getAdapter().getCount();
                // Example: 10 items, last visible position 6, row height 100, last child bottom
                // 950 and list bottom 900 give 3*100 + 950 - 900 = 350.
                return (listAdapterCount - lastVisiblePosition - 1)
                        * lastChild.getHeight() + lastChild.getBottom()
                        - lv.getBottom();
            }
        } else if (scrollableView instanceof RecyclerView 
        		&& ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView rv = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager rvlm = rv.getLayoutManager();
            if (rv.getAdapter() == null) {
                return 0;
            }
            if(isSlidingUp) {
            	View firstChild = rv.getChildAt(0);
            	// Same estimate as for ListView, but it uses decorated height and top so item
            	// decoration insets are counted.
            	return rv.getChildLayoutPosition(firstChild)
            			* rvlm.getDecoratedMeasuredHeight(firstChild) 
            			- rvlm.getDecoratedTop(firstChild);
            } else {
            	View lastChild = rv.getChildAt(rv.getChildCount() - 1);
            	int listAdapterCount = rv.getAdapter().getItemCount();

                return (listAdapterCount - rv.getChildLayoutPosition(lastChild) - 1) 
                		* rvlm.getDecoratedMeasuredHeight(lastChild) 
                		+rvlm.getDecoratedBottom(lastChild) - rv.getBottom();
            }
        } else {
        	return 0;
        }
    }
}

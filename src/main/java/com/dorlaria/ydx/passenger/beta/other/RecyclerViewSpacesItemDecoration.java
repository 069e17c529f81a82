/*
 * Applies the same four configured offsets to every item, looking each side up by key in the map
 * given at construction.
 */
package com.dorlaria.ydx.passenger.beta.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * 按配置给每个条目四周留出间距（px），
 * key 为 top_decoration / bottom_decoration / left_decoration / right_decoration，未配置的边为 0
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    /**
     * Kept by reference and not copied, so later changes to the caller's map apply on the next
     * layout pass.
     */
    private HashMap<String, Integer> mSpaceValueMap;

    /**
     * The map must not be null, because space calls get on it with no check.
     */
    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // First and last items get the same offsets as the rest, so neighbours end up top plus
        // bottom apart: top 10 and bottom 10 give 20 px between rows.
        outRect.top = space(TOP_DECORATION);
        outRect.bottom = space(BOTTOM_DECORATION);
        outRect.left = space(LEFT_DECORATION);
        outRect.right = space(RIGHT_DECORATION);
    }

    private int space(String key) {
        Integer value = mSpaceValueMap.get(key);
        // Unboxes only after the null check, so a missing key yields 0 instead of a
        // NullPointerException.
        return value == null ? 0 : value;
    }
}

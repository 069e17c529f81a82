/*
 * Stand-in for the jude EasyRecyclerView (not the library itself), written from the app's calls:
 * a FrameLayout around a RecyclerView that passes these calls on to it.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {

    private final RecyclerView recycler;
    private RecyclerView.OnScrollListener scrollListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    /** Replaces the previous scroll listener. */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (scrollListener != null) {
            recycler.removeOnScrollListener(scrollListener);
        }
        scrollListener = listener;
        if (listener != null) {
            recycler.addOnScrollListener(listener);
        }
    }
}

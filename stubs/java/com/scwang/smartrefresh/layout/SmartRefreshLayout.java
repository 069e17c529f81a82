/*
 * Stand-in for SmartRefreshLayout 1.0.x (not the library itself), written from the app's calls.
 * A ViewGroup around its content: dragging down while the content is at its top (or up while it
 * is at its end) moves the content with the finger; released past the trigger distance it stays
 * open and calls the OnRefreshListener (OnLoadmoreListener) until finishRefresh (finishLoadmore)
 * closes it. A child that implements RefreshHeader is shown above the content while pulled.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Tracks one gesture: startsDrag begins a pull only while state is IDLE and the content cannot
 * scroll that way. On release, release either parks every child at the trigger and sets REFRESHING
 * or LOADING, or animates the children back to 0. A later finish call posts the return to IDLE.
 * The header is only translated with the content; RefreshHeader is an empty interface here, so it
 * gets no pull, release or finish calls, whereas the library tells its header of each of these.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** Finger distance to content distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private final int touchSlop;
    private final int defaultTrigger;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private int state = IDLE;
    private float downY;
    private boolean dragging;
    /** Current pull: positive moves the content down, negative up. */
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        View header = headerView();
        return header == null ? null : (RefreshHeader) header;
    }

    private View headerView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child instanceof RefreshHeader) {
                LayoutParams lp = child.getLayoutParams();
                int w = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT);
                int h = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(w, h);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child instanceof RefreshHeader) {
                // Sits just above the top edge and comes into view with the pull.
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private int refreshTrigger() {
        View header = headerView();
        return header != null && header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : defaultTrigger;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RefreshHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the view, or a view inside it, can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private boolean startsDrag(float dy) {
        if (state != IDLE || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0) {
            return enableRefresh && !canScroll(content(), -1);
        }
        return enableLoadmore && !canScroll(content(), 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    dragging = startsDrag(dy);
                    if (!dragging) {
                        return true;
                    }
                }
                // A pull never crosses to the other direction.
                offset = dy > 0 ? (enableRefresh ? dy * DRAG_RATE : 0) : (enableLoadmore ? dy * DRAG_RATE : 0);
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        if (offset >= refreshTrigger() && refreshListener != null) {
            state = REFRESHING;
            animateTo(refreshTrigger());
            refreshListener.onRefresh(this);
        } else if (offset <= -defaultTrigger && loadmoreListener != null) {
            state = LOADING;
            animateTo(-defaultTrigger);
            loadmoreListener.onLoadmore(this);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        offset = target;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(target).setDuration(ANIMATION_MS).start();
        }
    }

    private void finish(final int which, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == which) {
                    state = IDLE;
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(REFRESHING, delayed);
        return this;
    }

    /**
     * The success flag is ignored here, so a failed refresh closes just like a successful one; the
     * library passes the flag on to the header, which can then show a failed state.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        finish(LOADING, delayed);
        return this;
    }

    /**
     * The success flag is ignored here too, so a failed load closes like a successful one, unlike
     * the library, which passes the flag on to its footer.
     */
    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }
}

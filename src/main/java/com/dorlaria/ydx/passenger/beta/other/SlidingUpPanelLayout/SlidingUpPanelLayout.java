/*
 * Lays out two children, a main area and a bottom panel that the user drags between a collapsed
 * height and its full measured height, with ViewDragHelper doing capture, clamping and the settle
 * animation. onMeasure fixes mPanelHeight and mSlideRange, and every panel position is derived
 * from mSlideOffset through computePanelTop. onInterceptTouchEvent sorts each gesture into a tap
 * on the dimmed area, a scroll left to the panel's inner content, or a drag for ViewDragHelper,
 * and onTouchEvent acts on that choice. Drag callbacks update mSlideOffset, notify listeners and
 * redraw the dimming; a release or setPanelState settles the panel at one end.
 */
package com.dorlaria.ydx.passenger.beta.other.SlidingUpPanelLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 底部上拉抽屉
 * 第一个子 View 是主内容，第二个是抽屉。收起时抽屉露出 android:minHeight 的高度（没写时 68dp），
 * 主内容占据它上面的区域；展开时抽屉完整显示，盖住的主内容区域变暗，点暗处回调 fadeOnClickListener。
 * 抽屉里的 ScrollView/ListView/RecyclerView 由 ScrollableViewHelper 判断：内容没滚到顶时向下拖动先滚内容。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Converted to px with the display density in onMeasure, so at density 3.0 it becomes 68 × 3.0
     * = 204 px.
     */
    private static final int DEFAULT_PANEL_HEIGHT = 68; // dp
    /**
     * ARGB colour of the full dimming; drawChild scales only its alpha by mSlideOffset and keeps
     * its RGB.
     */
    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    /**
     * Only the two rest positions; a panel in mid-drag keeps the last reported state until it is
     * released.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    /**
     * onPanelSlide fires on every position change during drags and settles, while
     * onPanelStateChanged fires only when the state really differs.
     */
    public interface PanelSlideListener {
        /**
         * @param slideOffset 0 收起 .. 1 展开
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Created in the constructor with sensitivity 1.0 and driven by DragHelperCallback for
     * capture, clamping and settling.
     */
    private final ViewDragHelper mDragHelper;
    private final ScrollableViewHelper mScrollableViewHelper = new ScrollableViewHelper();
    /**
     * Copy-on-write, so a listener that adds another listener while being notified does not break
     * the loop in progress.
     */
    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    /**
     * Reused on every draw; drawChild resets its colour each frame.
     */
    private final Paint mCoveredFadePaint = new Paint();
    /**
     * Distance in px a finger must move before a gesture counts as a drag rather than a tap.
     */
    private final int mTouchSlop;

    /**
     * First and second child, looked up once in onFinishInflate; children added later in code are
     * not picked up, and with fewer than two children these stay null and nothing is placed.
     */
    private View mMainView;
    private View mSlideableView;
    /**
     * Null when the panel holds no ScrollView, ListView or RecyclerView; isViewUnder then returns
     * false, so no drag is handed to content.
     */
    private View mScrollableView;
    private View.OnClickListener mFadeOnClickListener;

    /**
     * Starts collapsed and is changed only by setPanelStateInternal.
     */
    private PanelState mSlideState = PanelState.COLLAPSED;
    /**
     * 0 when collapsed, 1 when expanded.
     */
    private float mSlideOffset;
    /**
     * Collapsed height in px, computed in onMeasure.
     */
    private int mPanelHeight;
    /**
     * How far the panel travels in px: its measured height minus mPanelHeight, never below 0, e.g.
     * 1200 − 204 = 996.
     */
    private int mSlideRange;
    /**
     * True until the first onLayout; while true, setPanelState jumps to the new offset instead of
     * animating, since no positions exist yet.
     */
    private boolean mFirstLayout = true;

    /**
     * Down-event position in this layout's coordinates, used to measure how far the gesture has
     * moved.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * The current gesture started on the darkened main area of an open panel.
     */
    private boolean mIsFadeTouch;
    /**
     * The current gesture was left to the panel's scrollable content.
     */
    private boolean mIsUnableToDrag;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the final mTouchSlop and mDragHelper are always set.
     */
    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCoveredFadePaint.setColor(DEFAULT_FADE_COLOR);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback());
    }

    /**
     * Duplicates are allowed: adding the same listener twice makes it get every callback twice.
     */
    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    /**
     * May be null; onTouchEvent checks for null before calling it.
     */
    public void setFadeOnClickListener(View.OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    public PanelState getPanelState() {
        return mSlideState;
    }

    /**
     * 展开或收起抽屉；布局完成后带动画滑动，状态立即更新并通知监听
     */
    public void setPanelState(PanelState state) {
        // Asking for the current state does nothing and notifies no one.
        if (state == mSlideState) {
            return;
        }
        float offset = state == PanelState.EXPANDED ? 1f : 0f;
        // Before the first layout there is nothing to animate, so only the offset is stored and
        // onLayout places the panel there.
        if (mFirstLayout || mSlideableView == null) {
            mSlideOffset = offset;
            requestLayout();
        } else if (mDragHelper.smoothSlideViewTo(mSlideableView, mSlideableView.getLeft(), computePanelTop(offset))) {
            startSettling();
        }
        // The state and its listeners are updated at once, before any animation finishes.
        setPanelStateInternal(state);
    }

    /**
     * Shared by setPanelState and onViewReleased; the equality check stops repeated notifications
     * of the same state.
     */
    private void setPanelStateInternal(PanelState state) {
        if (mSlideState == state) {
            return;
        }
        PanelState oldState = mSlideState;
        mSlideState = state;
        for (PanelSlideListener listener : mPanelSlideListeners) {
            listener.onPanelStateChanged(mSlideableView, oldState, state);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is the contract: index 0 is the main view and index 1 the panel.
        mMainView = getChildAt(0);
        mSlideableView = getChildAt(1);
        // Searched once here, so a scrollable view swapped into the panel later is not noticed.
        mScrollableView = findScrollableView(mSlideableView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so under wrap_content the layout takes the
        // parent's maximum size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Without both children there is nothing to place, and mPanelHeight and mSlideRange keep
        // their previous values.
        if (mMainView == null || mSlideableView == null) {
            return;
        }

        // The panel's android:minHeight wins when it is positive; otherwise the 68 dp default is
        // used.
        int minHeight = ViewCompat.getMinimumHeight(mSlideableView);
        mPanelHeight = minHeight > 0 ? minHeight
                : Math.round(DEFAULT_PANEL_HEIGHT * getResources().getDisplayMetrics().density);

        // The main view ends where the collapsed panel begins.
        mMainView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - mPanelHeight), MeasureSpec.EXACTLY));

        // The panel's layout_height decides its height, capped at this layout's height:
        // wrap_content up to it, match_parent exactly it, a fixed size no larger than it.
        ViewGroup.LayoutParams lp = mSlideableView.getLayoutParams();
        int panelHeightSpec;
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            panelHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            panelHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            panelHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, height), MeasureSpec.EXACTLY);
        }
        mSlideableView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), panelHeightSpec);
        // mSlideRange is 0 when the panel is no taller than its collapsed height, which leaves
        // nothing to drag and makes computeSlideOffset return 0.
        mSlideRange = Math.max(0, mSlideableView.getMeasuredHeight() - mPanelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mMainView != null) {
            // The main view sits at the top, sized in onMeasure to end where the collapsed panel
            // begins.
            mMainView.layout(0, 0, mMainView.getMeasuredWidth(), mMainView.getMeasuredHeight());
        }
        if (mSlideableView != null) {
            // The panel's position comes only from mSlideOffset, so every relayout puts it back
            // where the last drag or settle left it.
            int top = computePanelTop(mSlideOffset);
            mSlideableView.layout(0, top, mSlideableView.getMeasuredWidth(), top + mSlideableView.getMeasuredHeight());
        }
        // From now on setPanelState animates instead of jumping.
        mFirstLayout = false;
    }

    /**
     * With height 1920, mPanelHeight 204 and mSlideRange 996, offset 0 gives 1716, offset 1 gives
     * 720 and offset 0.5 gives 1218; the int cast truncates fractions.
     */
    private int computePanelTop(float slideOffset) {
        return getMeasuredHeight() - mPanelHeight - (int) (slideOffset * mSlideRange);
    }

    /**
     * Inverse of computePanelTop: top 1218 gives (1716 − 1218) / 996 = 0.5; the range check avoids
     * dividing by zero.
     */
    private float computeSlideOffset(int top) {
        if (mSlideRange <= 0) {
            return 0f;
        }
        return (float) (computePanelTop(0) - top) / mSlideRange;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first, so the dimming lands on top of it.
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Only the main view is dimmed, and only while the panel is at least partly open.
        if (child == mMainView && mSlideOffset > 0 && mSlideableView != null) {
            // Darken the part of the main view the panel has not covered yet.
            int alpha = (int) (((DEFAULT_FADE_COLOR & 0xff000000) >>> 24) * mSlideOffset);
            // Alpha grows linearly with the offset, from none at 0 to the colour's full alpha at
            // 1, so half of it at 0.5.
            mCoveredFadePaint.setColor(alpha << 24 | (DEFAULT_FADE_COLOR & 0xffffff));
            // Stops at the panel's top edge, so only the part of the main view the panel does not
            // cover is darkened.
            int bottom = Math.min(child.getBottom(), mSlideableView.getTop());
            canvas.drawRect(0, 0, getWidth(), bottom, mCoveredFadePaint);
        }
        return result;
    }

    /**
     * Moves a settling panel one step per animation frame until it arrives.
     */
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling(false) moves one step and returns true while the panel still has
            // distance to go; reposting on the next animation frame repeats this until it returns
            // false.
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SlidingUpPanelLayout.this, this);
            }
        }
    };

    private void startSettling() {
        // Removing first keeps a single runnable queued, so a settle started mid-animation does
        // not take two steps per frame.
        removeCallbacks(mSettleRunnable);
        ViewCompat.postOnAnimation(this, mSettleRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled or without a panel, any drag in progress is aborted and the children get every
        // touch.
        if (!isEnabled() || mSlideableView == null) {
            mDragHelper.abort();
            return false;
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = x;
                mInitialMotionY = y;
                // Both per-gesture flags are reset at each down, so a decision never carries into
                // the next gesture.
                mIsUnableToDrag = false;
                mIsFadeTouch = false;
                // Outside the panel: when it is open, the gesture is claimed as a possible tap on
                // the dimmed area; when collapsed, it is left to the main view.
                if (!isViewUnder(mSlideableView, x, y)) {
                    // Above an open panel the main view is darkened: the touch is ours.
                    mIsFadeTouch = mSlideOffset > 0;
                    return mIsFadeTouch;
                }
                // The down is fed to the helper so it can capture the panel later, but not
                // intercepted yet, so buttons inside the panel still get taps.
                mDragHelper.shouldInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once handed to the content, the gesture stays with the content until the next
                // down.
                if (mIsUnableToDrag) {
                    return false;
                }
                float dx = x - mInitialMotionX;
                float dy = y - mInitialMotionY;
                // Applies only to a mainly vertical move past the slop, on an open panel, over the
                // scrollable view: with a slop of 24, dy −30 and dx 5 counts as an upward scroll.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                        && mSlideState == PanelState.EXPANDED && isViewUnder(mScrollableView, x, y)) {
                    // Open panel: scrolling up, or down while the content is not at its top,
                    // belongs to the content.
                    if (dy < 0 || mScrollableViewHelper.getScrollableViewScrollPosition(mScrollableView, true) > 0) {
                        // Stays true until the next down, so tryCaptureView refuses the panel for
                        // the rest of this gesture.
                        mIsUnableToDrag = true;
                        // Drops the helper's partial tracking so it cannot capture the panel from
                        // this gesture.
                        mDragHelper.cancel();
                        return false;
                    }
                }
                // Otherwise the helper decides, intercepting once the drag passes its own slope
                // check.
                return mDragHelper.shouldInterceptTouchEvent(ev);
            default:
                return mDragHelper.shouldInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mSlideableView == null) {
            return super.onTouchEvent(ev);
        }
        final float x = ev.getX();
        final float y = ev.getY();
        // A fade gesture never reaches the drag helper; it ends in a click or in nothing.
        if (mIsFadeTouch) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                mIsFadeTouch = false;
                float dx = x - mInitialMotionX;
                float dy = y - mInitialMotionY;
                // A tap moves less than the slop, compared as squared distances to avoid a square
                // root: slop 24, dx 10 and dy 15 give 325 < 576, so it counts; it must also end
                // outside the panel.
                if (dx * dx + dy * dy < mTouchSlop * mTouchSlop && !isViewUnder(mSlideableView, x, y)
                        && mFadeOnClickListener != null) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    mFadeOnClickListener.onClick(this);
                }
            } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mIsFadeTouch = false;
            }
            // Consumes every event of a fade gesture so the main view beneath never sees it.
            return true;
        }
        // Declining a down outside the panel means the rest of that gesture is not delivered here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isViewUnder(mSlideableView, x, y)) {
            return false;
        }
        // Every other event drives the helper, and returning true keeps the event stream coming.
        mDragHelper.processTouchEvent(ev);
        return true;
    }

    /**
     * Compares screen positions, so it works for views nested at any depth in the panel; the right
     * and bottom edges are exclusive, and a null view is never under the touch.
     */
    private boolean isViewUnder(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        // Converts the local touch point to screen coordinates so it can be compared with the
        // view's screen location.
        float screenX = parentLocation[0] + x;
        float screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * The first ScrollView, ListView or RecyclerView inside the panel, the kinds
     * ScrollableViewHelper can measure.
     */
    private View findScrollableView(View view) {
        if (view == null) {
            return null;
        }
        // Depth-first search in child order, so the first match found wins even if a larger
        // scrollable view comes later.
        if (view instanceof ScrollView || view instanceof ListView || view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollableView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be dragged, and not once the gesture has been left to its
            // content.
            return child == mSlideableView && !mIsUnableToDrag;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range of 0 tells the helper there is no vertical travel, so vertical movement does
            // not start a drag.
            return mSlideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between the open and closed positions: with bounds 720 and 1716, a top
            // of 600 becomes 720.
            int collapsedTop = computePanelTop(0);
            int expandedTop = computePanelTop(1);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returns the current left, so the panel never moves sideways.
            return child.getLeft();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Keeps mSlideOffset in step with the dragged or settling view, since drawChild and
            // the next layout both read it.
            mSlideOffset = computeSlideOffset(top);
            for (PanelSlideListener listener : mPanelSlideListeners) {
                listener.onPanelSlide(mSlideableView, mSlideOffset);
            }
            // Redraws so the dimming follows the new offset.
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling decides; without one, the nearer end wins.
            boolean expand = yvel < 0 || (yvel == 0 && mSlideOffset >= 0.5f);
            // A negative yvel is an upward fling and expands, a downward fling collapses even near
            // the top; with no velocity, offset 0.6 expands, 0.4 collapses and exactly 0.5
            // expands.
            float target = expand ? 1f : 0f;
            // settleCapturedViewAt returns true while there is distance to cover, and only then is
            // the frame-by-frame settle started.
            if (mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(target))) {
                startSettling();
            }
            // The new state is reported at release, before the settle animation finishes.
            setPanelStateInternal(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
        }
    }
}

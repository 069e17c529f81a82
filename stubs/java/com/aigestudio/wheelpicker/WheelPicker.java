/*
 * Stand-in for the aigestudio WheelPicker (not the library itself), written from the app's calls.
 * A vertical list of items drawn as text with the selected one in the middle row. Dragging
 * scrolls it, a fling keeps it scrolling; when it comes to rest it snaps to the nearest item and,
 * if that item changed, tells the OnItemSelectedListener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker tracker;
    private List data = new ArrayList();
    private OnItemSelectedListener listener;
    private boolean debug;
    private int itemHeight;
    /** Scroll distance in pixels; item i is centred at scrollY == i * itemHeight. */
    private int scrollY;
    private int selected;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores the attribute set, passing it only to View, and fixes the text size and
     * row height; the library reads its wheel attributes, such as text size and visible item
     * count, from the layout.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * density);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selected >= this.data.size()) {
            selected = Math.max(0, this.data.size() - 1);
        }
        scrollY = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    /** Draws the row bounds as well, for checking the layout. */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    /** Moves to the position without telling the listener. */
    public void setSelectedItemPosition(int position) {
        position = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        removeCallbacks(stepper);
        selected = Math.max(0, position);
        scrollY = selected * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, (int) paint.measureText(String.valueOf(item)));
        }
        int w = resolveSize(textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float centreX = getWidth() / 2f;
        int first = Math.max(0, scrollY / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(data.size() - 1, scrollY / itemHeight + VISIBLE_ITEMS / 2 + 1);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            float y = centreY + i * itemHeight - scrollY;
            boolean isCentre = Math.abs(y - centreY) < itemHeight / 2f;
            paint.setColor(isCentre ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(i)), centreX, y - (fm.ascent + fm.descent) / 2, paint);
            if (debug) {
                paint.setColor(Color.RED);
                canvas.drawLine(0, y - itemHeight / 2f, getWidth(), y - itemHeight / 2f, paint);
            }
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centreY - itemHeight / 2f, getWidth(), centreY - itemHeight / 2f, paint);
        canvas.drawLine(0, centreY + itemHeight / 2f, getWidth(), centreY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty() || !isEnabled()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                removeCallbacks(stepper);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollY = clamp(scrollY + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, maxScroll());
                    // Stop on a row boundary.
                    int end = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(clamp(end));
                    postOnAnimation(stepper);
                } else {
                    snap();
                }
                invalidate();
                break;
        }
        return true;
    }

    /** Steps a running fling or snap once per frame; settles when it ends. */
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollY = scroller.getCurrY();
                invalidate();
            }
            if (scroller.isFinished()) {
                settle();
            } else {
                postOnAnimation(this);
            }
        }
    };

    private void snap() {
        int target = clamp(Math.round(scrollY / (float) itemHeight) * itemHeight);
        if (target == scrollY) {
            settle();
        } else {
            scroller.startScroll(0, scrollY, 0, target - scrollY, 200);
            postOnAnimation(stepper);
        }
    }

    /** At rest: the middle row is the selection. */
    private void settle() {
        int position = Math.max(0, Math.min(Math.round(scrollY / (float) itemHeight), data.size() - 1));
        scrollY = position * itemHeight;
        invalidate();
        if (position != selected) {
            selected = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    private int maxScroll() {
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private int clamp(int y) {
        return Math.max(0, Math.min(y, maxScroll()));
    }
}

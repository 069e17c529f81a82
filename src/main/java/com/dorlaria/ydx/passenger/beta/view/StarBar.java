/*
 * Draws five stars in a row with a Path and lets the user set how many are lit. starCount, 0 to 5,
 * is the only rating state. setStarMark writes it from a zero-based index, and touch writes it
 * through changeStar. onDraw fills the first starCount stars with the light paint and the rest
 * with the dark one. Only changes made by touch reach the OnStarChangeListener; setStarMark does
 * not call it.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星星条（5 颗星）
 * setStarMark 的参数从 0 开始：mark 为最后一颗点亮的星的下标，4 表示 5 颗星，-1 表示一颗都不亮。
 * 可修改时（setIsChange(true)）点击或滑动选择星数，OnStarChangeListener 收到的是点亮的星数 0..5。
 * 不可修改时触摸交给 View 自己处理，所以点击监听照常生效。
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_SIZE_DP = 24;
    private static final int STAR_SPACE_DP = 8;

    private final int starSize;
    private final int starSpace;
    private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path is reused for every star; buildStar resets it before each star is drawn.
     */
    private final Path starPath = new Path();

    /**
     * Number of lit stars, 0..5.
     */
    private int starCount;
    private boolean isChange;
    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        void onStarChange(int mark);
    }

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSize = Math.round(STAR_SIZE_DP * density);
        starSpace = Math.round(STAR_SPACE_DP * density);
        lightPaint.setColor(Color.parseColor("#FFB300"));
        lightPaint.setStyle(Paint.Style.FILL);
        darkPaint.setColor(Color.parseColor("#DDDDDD"));
        darkPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置评分，mark 从 0 开始（5 星传 4）
     */
    public void setStarMark(int mark) {
        // mark + 1 is clamped into 0..5: 4 gives 5 lit stars, -1 gives 0, 9 still gives 5 and -3
        // still gives 0.
        starCount = Math.max(0, Math.min(STAR_COUNT, mark + 1));
        invalidate();
    }

    /**
     * 是否允许用户触摸修改星数
     */
    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the stars are 48px and the gaps 16px, so the content is 5 × 48 + 4 × 16 =
        // 304px wide; resolveSize lets an exact spec win and caps the value at an at-most limit.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpace;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpace);
            buildStar(left, top, starSize);
            // Star i is lit when i < starCount, so starCount 3 lights indexes 0, 1 and 2.
            canvas.drawPath(starPath, i < starCount ? lightPaint : darkPaint);
        }
    }

    /**
     * Five-pointed star inside the square (left, top, size).
     */
    private void buildStar(float left, float top, float size) {
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting at -90° so the first point is straight up; even
            // steps are tips on the outer radius and odd steps are notches on the inner one.
            double angle = Math.toRadians(-90 + i * 36);
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isChange) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                changeStar(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                changeStar(event.getX());
                // performClick on release fires any click listener and the accessibility click
                // event, since this method consumes every event itself.
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A touch on a star lights it and every star before it; left of the first star lights none.
     */
    private void changeStar(float x) {
        float offset = x - getPaddingLeft();
        int count;
        if (offset <= 0) {
            count = 0;
        } else {
            // Each star plus the gap after it is one slot: with 48px stars and 16px gaps, offset
            // 70 is slot 1, giving 2 stars, and offset 50 in the first gap still gives 1.
            count = (int) (offset / (starSize + starSpace)) + 1;
        }
        count = Math.min(STAR_COUNT, count);
        // The listener fires only on a real change, so sliding within one star calls it once.
        if (count != starCount) {
            starCount = count;
            invalidate();
            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(starCount);
            }
        }
    }
}

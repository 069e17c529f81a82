/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view. onSizeChanged
 * rebuilds the clip path for the new size, and onDraw applies that path around the normal image
 * drawing.
 */
package com.dorlaria.ydx.passenger.beta.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 聊天气泡里的图片：按圆角矩形裁剪
 */
public class BubbleImageView extends AppCompatImageView {

    private static final int CORNER_DP = 8;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mCorner;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner radius in pixels: 8 dp times screen density, e.g. 24 px at density 3.
        mCorner = CORNER_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCorner, mCorner, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving first and restoring afterwards keeps the clip confined to the image drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * Draws a 1dp light grey line under the items of a vertical RecyclerView. getItemOffsets reserves
 * the line's height below each qualifying item and onDraw paints a rectangle into that gap. Both
 * ask hasLine, so the reserved space and the drawing agree. With drawLast false the last adapter
 * item gets neither.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线，画在每一项的下方
 */
public class LinearDividerLine extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mDividerHeight;
    /**
     * false leaves the last item without a line under it.
     */
    private final boolean mDrawLast;

    public LinearDividerLine(Context context) {
        this(context, true);
    }

    public LinearDividerLine(Context context, boolean drawLast) {
        mDrawLast = drawLast;
        // 1dp, at least one pixel.
        mDividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasLine(view, parent, state)) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line spans the list's width inside its horizontal padding, not the child's width.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom below its margin and moves with translationY, so the
            // line follows items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }

    private boolean hasLine(View view, RecyclerView parent, RecyclerView.State state) {
        if (mDrawLast) {
            return true;
        }
        int position = parent.getChildAdapterPosition(view);
        // Items being removed have NO_POSITION and get no line; with 5 items only positions 0 to 3
        // get one.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}

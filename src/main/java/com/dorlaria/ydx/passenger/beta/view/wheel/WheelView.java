package com.dorlaria.ydx.passenger.beta.view.wheel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 竖直滚轮：停下时居中的一项就是选中项。
 * 给它固定高度（比如三行），上下留出半个控件高的空白，第一项和最后一项也能滚到中间。
 * 滚动中 OnItemSelectedStateListener 收到 1，停下后收到 0，随后 OnItemSelectedListener 收到选中位置。
 */
public class WheelView extends RecyclerView {

    /**
     * Reported while the wheel moves: the selection is not settled yet.
     */
    public static final int STATE_SCROLLING = 1;
    /**
     * Reported once the wheel has stopped on an item.
     */
    public static final int STATE_SELECTED = 0;

    private final LinearLayoutManager layoutManager;
    private OnItemSelectedListener onItemSelectedListener;
    private OnItemSelectedStateListener onItemSelectedStateListener;
    private int selectedPosition = 0;
    /**
     * Set by onMeasure: the centre padding is only added when the height does not depend on the
     * content, otherwise the padding would make the wheel grow on every layout.
     */
    private boolean exactHeight;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnItemSelectedStateListener {
        void onItemSelectedState(int state);
    }

    /**
     * 滚轮的适配器：和 RecyclerView.Adapter 一样，只是创建 ViewHolder 时多给一个 LayoutInflater
     */
    public abstract static class WheelAdapter<VH extends ViewHolder> extends Adapter<VH> {

        public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        @NonNull
        @Override
        public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemSelectedStateListener(OnItemSelectedStateListener onItemSelectedStateListener) {
        this.onItemSelectedStateListener = onItemSelectedStateListener;
    }

    /**
     * 滚到 pos 并把它作为选中项
     */
    public void scrollToPos(int pos) {
        stopScroll();
        // With the centre padding, offset 0 after the padding puts the item in the middle.
        layoutManager.scrollToPositionWithOffset(pos, 0);
        selectedPosition = pos;
        notifySelected();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        exactHeight = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!exactHeight || getChildCount() == 0) {
            return;
        }
        int padding = Math.max(0, (getHeight() - getChildAt(0).getHeight()) / 2);
        if (padding != getPaddingTop() || padding != getPaddingBottom()) {
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            // Keep the selected item in the middle after the padding change.
            layoutManager.scrollToPositionWithOffset(selectedPosition, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int position = findCenterPosition();
            if (position != NO_POSITION) {
                selectedPosition = position;
            }
            notifySelected();
        } else if (onItemSelectedStateListener != null) {
            onItemSelectedStateListener.onItemSelectedState(STATE_SCROLLING);
        }
    }

    private void notifySelected() {
        if (onItemSelectedStateListener != null) {
            onItemSelectedStateListener.onItemSelectedState(STATE_SELECTED);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedPosition);
        }
    }

    /**
     * Adapter position of the child whose centre is closest to the wheel's centre.
     */
    private int findCenterPosition() {
        int center = getHeight() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }
}

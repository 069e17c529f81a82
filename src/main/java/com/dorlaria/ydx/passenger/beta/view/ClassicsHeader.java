/*
 * Builds a pull-to-refresh header view in code: a vertical, centered LinearLayout with a title
 * line and a smaller last-update line below it. The constructors chain to the three-argument one,
 * which sets 12dp vertical padding and adds both TextViews. setLastUpdateTime stores the date,
 * formats it with the current DateFormat and shows the second line. setTimeFormat swaps the format
 * and reformats any stored date, so the two can be called in either order. Both return this for
 * chaining.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头部：标题 + 上次更新时间
 * Put it as the first child of a SmartRefreshLayout; getRefreshHeader() then returns it.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private TextView mTitleText;
    private TextView mLastUpdateText;
    /**
     * Kept so setTimeFormat can redraw the text; null until setLastUpdateTime is called.
     */
    private Date mLastTime;
    /**
     * Used until setTimeFormat replaces it.
     */
    private DateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels, e.g. 36px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setText("下拉可以刷新");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setTextColor(Color.parseColor("#999999"));
        // Hidden until a last update time is known.
        mLastUpdateText.setVisibility(GONE);
        addView(mLastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置上次更新时间
     */
    public ClassicsHeader setLastUpdateTime(Date time) {
        mLastTime = time;
        mLastUpdateText.setText(mFormat.format(time));
        mLastUpdateText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置时间格式；已有的更新时间按新格式重新显示
     */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        mFormat = format;
        // Without a stored time the label stays hidden and empty, so only the new format is kept.
        if (mLastTime != null) {
            mLastUpdateText.setText(mFormat.format(mLastTime));
        }
        return this;
    }
}

/*
 * A list row inflated from view_selected that pairs a title with a RadioButton. setSelected sets
 * the view's selected state and checks the radio button to match. A tap on the row only calls the
 * registered ClickCurrentListener. The row never changes its own selection on click, so the
 * listener's owner decides which row becomes selected.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * 单选列表的一行：标题 + 选中标记，点击整行回调 clickCurrentListener
 */
public class SelectedView extends LinearLayout {
    private RadioButton cbChoiceStatus;
    private TextView tvTitle;
    private ClickCurrentListener clickCurrentListener;

    public interface ClickCurrentListener {
        void clickCurrent();
    }

    public SelectedView(Context context) {
        this(context, null);
    }

    public SelectedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the returned view is this layout itself, so findViewById searches
        // the inflated children.
        View layout = LayoutInflater.from(context).inflate(R.layout.view_selected, this, true);
        cbChoiceStatus = (RadioButton) layout.findViewById(R.id.cb_choice_status);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        // The radio button is not clickable in the layout, so a tap anywhere on the row lands here.
        setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (clickCurrentListener != null) {
                clickCurrentListener.clickCurrent();
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        cbChoiceStatus.setChecked(selected);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setClickCurrentListener(ClickCurrentListener clickCurrentListener) {
        this.clickCurrentListener = clickCurrentListener;
    }
}

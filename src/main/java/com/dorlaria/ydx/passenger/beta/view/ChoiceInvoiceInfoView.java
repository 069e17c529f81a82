/*
 * A row with a radio button and a title that acts as one member of a single-choice group spread
 * across separate instances. The static cacheChoiceView points at the currently chosen instance.
 * Checking a button or calling setSelected unchecks the previously cached instance, and caches the
 * caller when the value is true. Attaching to a window adopts a checked instance if nothing is
 * cached, and detaching clears the cache if it points here.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * 选择发票信息控件
 */
public class ChoiceInvoiceInfoView extends LinearLayout {
    /**
     * Static, so the single choice spans every instance in the process, not only siblings in one
     * parent.
     */
    private static ChoiceInvoiceInfoView cacheChoiceView;
    private RadioButton cbChoiceStatus;
    private TextView tvTitle;
    private String title;
    private boolean selected;

    public ChoiceInvoiceInfoView(Context context) {
        this(context, null);
    }

    public ChoiceInvoiceInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceInvoiceInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChoiceInvoiceInfoView);
        // 样式属性下标：1 为标题，0 为默认选中状态
        title = ta.getString(1);
        // Defaults to false when the attribute is absent; it sets only this field, not the radio
        // button.
        selected = ta.getBoolean(0, false);
        ta.recycle();
        View layout = LayoutInflater.from(context).inflate(R.layout.view_choice_invoice_info, this, true);
        cbChoiceStatus = (RadioButton) layout.findViewById(R.id.cb_choice_status);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // Also fires when another instance calls setChecked(false) on this button while clearing
        // the previous choice.
        cbChoiceStatus.setOnCheckedChangeListener((compoundButton, b) -> {
            setCacueStatus(b);
        });
    }

    private void setCacueStatus(boolean b) {
        // If A is cached and the user checks B, A is unselected and unchecked; A's own callbacks
        // see the cache equal to A and skip this block, and then B becomes cached.
        if (cacheChoiceView != null && cacheChoiceView != ChoiceInvoiceInfoView.this){
            //如果之前有被选中，且不是他本身，则设置之前的被选中的变成未选中状态
            cacheChoiceView.setSelected(false);
            cacheChoiceView.cbChoiceStatus.setChecked(false);
        }
        // A false value leaves the cache where it was.
        if (b){
            cacheChoiceView = ChoiceInvoiceInfoView.this;
        }
    }

    @Override
    public boolean isSelected() {
        // Returns this field, which the radio button's check listener does not change.
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Selecting true unchecks the cached instance and caches this one, but does not check this
        // instance's radio button.
        setCacueStatus(selected);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first checked instance to attach while the cache is empty becomes the cached choice.
        if (cacheChoiceView == null && cbChoiceStatus.isChecked()) {
            cacheChoiceView = ChoiceInvoiceInfoView.this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching completes, so the static field does not keep a detached view.
        if (cacheChoiceView == ChoiceInvoiceInfoView.this) {
            cacheChoiceView = null;
        }
        super.onDetachedFromWindow();
    }
}

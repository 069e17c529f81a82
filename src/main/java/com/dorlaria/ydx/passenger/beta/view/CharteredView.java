/*
 * A LinearLayout that inflates view_chartered into itself and lets the user pick a charter type
 * from a radio group. After inflation finishes, a checked-change listener enlarges the checked
 * button and shrinks the rest, recolours the state strip, stores the matching CharteredType and
 * then notifies the registered ChoiceTypeListener. The stored type starts at HALF_DAY and can be
 * read or overwritten through the getter and setter.
 */
package com.dorlaria.ydx.passenger.beta.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.dorlaria.ydx.passenger.beta.R;

/**
 * 包车主页确定包车类型的显示控件
 */
public class CharteredView extends LinearLayout {
    /**
     * Holds the last type picked in the radio group, or the value passed to the setter; HALF_DAY
     * until either happens.
     */
    private CharteredType charteredType = CharteredType.HALF_DAY;
    private RadioGroup radioGroup;
    private View view;
    private ChoiceTypeListener choiceTypeListener;

    public CharteredView(Context context) {
        this(context, null);
    }

    public CharteredView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharteredView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_chartered, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups run in onFinishInflate, which the framework calls once the view is inflated
        // from XML, so these fields stay null until then.
        radioGroup = (RadioGroup) findViewById(R.id.rg_menu);
        view = findViewById(R.id.v_state);

        // Every child of rg_menu is cast to RadioButton, so the group must contain only radio
        // buttons.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            //每次选中，高度会增高，没有选中，高度恢复
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) group.getChildAt(i);
                ViewGroup.LayoutParams layoutParams = radioButton.getLayoutParams();
                // With rb_hour checked, for example, that button gets 50dp and every other child
                // is set back to 40dp, so only one button stands taller at a time.
                if (radioButton.getId() == group.getCheckedRadioButtonId()) {
                    layoutParams.height = SizeUtils.dp2px(50);
                } else {
                    layoutParams.height = SizeUtils.dp2px(40);
                }
                // Setting the params again makes the view lay itself out, so the new height takes
                // effect.
                radioButton.setLayoutParams(layoutParams);
            }
            // An id not listed here falls to default and leaves the type, the strip colour and the
            // listener untouched.
            switch (checkedId) {
                //如果检查的id是半日租，背景
                case R.id.rb_half_day:
                    charteredType = CharteredType.HALF_DAY;
                    view.setBackgroundColor(getResources().getColor(R.color.chartered_half_day));
                    // Called after charteredType is assigned, so the listener receives the new
                    // type.
                    choiceType();
                    break;
                case R.id.rb_hour:
                    charteredType = CharteredType.HOUR;
                    view.setBackgroundColor(getResources().getColor(R.color.chartered_hour));
                    choiceType();
                    break;
                case R.id.rb_one_day:
                    charteredType = CharteredType.DAY;
                    view.setBackgroundColor(getResources().getColor(R.color.chartered_one_day));
                    choiceType();
                    break;
                default:break;
            }
        });
    }

    private void choiceType() {
        // With no listener set, the selection is only stored.
        if(choiceTypeListener!=null) choiceTypeListener.type(charteredType);
    }

    public CharteredType getCharteredType() {
        return charteredType;
    }

    public void setCharteredType(CharteredType charteredType) {
        // Only stores the value; the checked button, strip colour and listener are left as they
        // are.
        this.charteredType = charteredType;
    }

    /**
     * 包车类型
     */
    public enum CharteredType{
        //半日
        HALF_DAY(0),
        //一日
        DAY(1),
        //按小时
        HOUR(2);

        /**
         * Numeric code returned by charterType(): HALF_DAY 0, DAY 1, HOUR 2.
         */
        int id;

        CharteredType(int id) {
            this.id = id;
        }

        public int charterType(){
            return id;
        }
    }

    /**
     * Keeps one listener; a later call replaces it and null stops notifications.
     */
    public void setChoiceTypeListener(ChoiceTypeListener choiceTypeListener) {
        this.choiceTypeListener = choiceTypeListener;
    }

    public interface ChoiceTypeListener{
        void type(CharteredType charteredType);
    }
}

/*
 * Offers one wheel of counts chosen by TimeType, with the caller's current value preselected: 2 or
 * 3 for HOUR, and 1 to 10 for DAY. Verify returns the picked string to the callback.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择天数或小时数
 */
@SuppressLint("ValidFragment")
public class ChoiceTimeDialog1 extends BaseDialogFragment<String> {

    public enum TimeType {
        DAY, HOUR
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wp_time)
    WheelPicker wpTime;

    private TimeType timeType = TimeType.DAY;
    private List<String> times = new ArrayList<String>();
    private String selectedStr;

    @SuppressLint("ValidFragment")
    public ChoiceTimeDialog1(TimeType timeType, String selectedStr) {
        // The list is filled here, before any view exists, so initData only has to hand it to the
        // wheel.
        this.selectedStr = selectedStr;
        this.timeType = timeType;
        switch (timeType) {
            case HOUR:
                times.add("2");
                times.add("3");
                break;
            case DAY:
                for (int i = 1; i <= 10; i++) {
                    times.add(i + "");
                }
                break;
        }
    }

    @Override
    public void initData(View view) {
        // Defaults to the first entry when selectedStr matches no label, including when it is
        // null.
        int position = 0;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).equals(selectedStr)) {
                position = i;
            }
        }
        tvTitle.setText("选择时间");
        wpTime.setDebug(false);
        wpTime.setData(times);
        wpTime.setSelectedItemPosition(position);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                if (selectedCallBack != null) {
                    // Reads the wheel's current position rather than a listener-updated field; the
                    // dialog is dismissed whether or not a callback is set.
                    selectedCallBack.selected(times.get(wpTime.getCurrentItemPosition()));
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.choice_time_dialog_1;
    }
}

/*
 * Shows airports on a wheel picker and returns the one under the wheel when the confirm text is
 * tapped. setCurrentDate must supply the list, title and hint before the dialog is shown. initData
 * then copies each airport name into sData for the wheel and keeps airport in step with the wheel
 * position, so wheel index and data index match.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAirportDialog extends BaseDialogFragment<AirportChannel> {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.wp_time)
    WheelPicker wpTime;
    Unbinder unbinder;
    /**
     * The current choice. It starts as the first item and follows every wheel move.
     */
    private AirportChannel airport;
    private String title;
    private String hint;
    private List<AirportChannel> data = new ArrayList<>();
    /**
     * Names shown on the wheel, in the same order as data.
     */
    private List<String> sData = new ArrayList<>();


    @Override
    public int getLayoutID() {
        return R.layout.dialog_fly_time;
    }

    @Override
    public void initData(View view) {
        tvTitle.setText(title);
        // An empty or null hint hides the hint line instead of showing a blank space.
        if (TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
        }

        for (int i = 0; i < data.size(); i++) {
            sData.add(data.get(i).getAirportName());
        }
        // Requires at least one airport, since the first item is read without a size check. It
        // matches the wheel's starting position 0.
        airport = data.get(0);
        wpTime.setDebug(false);
        wpTime.setData(sData);
        wpTime.setSelectedItemPosition(0);
        wpTime.setOnItemSelectedListener((picker, data, position) -> {
            // The listener's own data parameter shadows the field, so this.data is used to look up
            // the AirportChannel at the wheel position.
            airport = this.data.get(position);
        });
    }


    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                // Without a callback, confirm leaves the dialog open.
                if (selectedCallBack != null) {
                    selectedCallBack.selected(airport);
                    dismiss();
                }
                break;
        }
    }

    public void setCurrentDate(List<AirportChannel> channel, String title, String hint) {
        this.data = channel;
        this.title = title;
        this.hint = hint;
    }
}

/*
 * Lets the user pick a flight date from five consecutive days starting today and returns it as a
 * Date. setCurrentDate must be called before the dialog is shown, because it sets the title and
 * hint and stores the initial date in the arguments that initData reads. initData turns that date
 * into year and day text, and initDays fills the wheel and keeps both values in step with the
 * selection. A tap on verify parses them back into a Date for the callback.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.TimeUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 选择航班时间
 */

public class ChoiceFlyTimeDialog extends BaseDialogFragment<Date> {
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

    private String title;
    private String hint;

    /**
     * The five wheel labels, in "MM月dd日" form.
     */
    private List<String> days;

    /**
     * year and day hold the current selection as text; year is kept separately because the labels
     * leave it out.
     */
    private String dateString, year, day;

    private Date nowDate;

    /**
     * Wheel index of the preselected day; it is 0 when the given date is not one of the five days.
     */
    private int dayPos;
    Unbinder unbinder;

    @Override
    public void initData(View view) {
        // A missing or null "current_time" argument falls back to the current time.
        Date date = (Date) getArguments().getSerializable("current_time");
        nowDate = date == null ? TimeUtils.getNowDate() : date;
        year = DateUtils.formatDate(nowDate, "yyyy年");
        day = DateUtils.formatDate(nowDate, "MM月dd日");

        // The list always starts from today, not from nowDate; nowDate only decides which entry is
        // preselected.
        initDays(TimeUtils.getNowDate());

        tvTitle.setText(title);
        if (TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
        }
    }

    private void initDays(Date date) {
        days = new ArrayList<>();
        dayPos = 0;
        // A fresh calendar is built for each offset, so entry i is today plus i days, with month
        // and year rollover handled by the calendar.
        for (int i = 0; i < 5; i++) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            gc.add(Calendar.DATE, i);

            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String day2 = sdf.format(gc.getTime());
            // The year is compared as well, so a date with the same month and day in another year
            // does not match.
            if (day.equals(day2) && year.equals(yearAt(date, i))) {
                dayPos = i;
            }
            days.add(day2);
        }
        // If no entry matched, this sets day and year to the first entry, which is today.
        day = days.get(dayPos);
        year = yearAt(date, dayPos);

        wpTime.setDebug(false);

        wpTime.setData(days);
        wpTime.setSelectedItemPosition(dayPos);

        // The day text and its year follow the selected entry.
        wpTime.setOnItemSelectedListener((picker, data, position) -> {
            day = days.get(position);
            year = yearAt(date, position);
        });
    }

    /**
     * Adds offset days to date and formats only the year, so an offset that crosses New Year gives
     * the following year.
     */
    private String yearAt(Date date, int offset) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.add(Calendar.DATE, offset);
        return DateUtils.formatDate(gc.getTime(), "yyyy年");
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_fly_time;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                // With no callback set, the tap does nothing and the dialog stays open.
                if (selectedCallBack != null) {
                    dateString = day;
                    // The year text followed by the day text matches this pattern; if parsing
                    // fails, formatDate stays null and the callback receives null.
                    SimpleDateFormat sFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    Date formatDate = null;
                    try {
                        formatDate = sFormat.parse(year + dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    selectedCallBack.selected(formatDate);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Title and hint are kept in fields; only the date goes into the arguments that initData
     * reads.
     */
    public void setCurrentDate(Date date, String title, String hint) {
        this.title = title;
        this.hint = hint;

        Bundle arg = new Bundle();
        arg.putSerializable("current_time", date);
        setArguments(arg);
    }
}

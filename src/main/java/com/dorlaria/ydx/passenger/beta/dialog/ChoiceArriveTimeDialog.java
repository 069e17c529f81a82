/*
 * Lets the user pick an arrival day, hour and minute on three wheels and returns them as a Date
 * through the inherited selectedCallBack. setCurrentDate stores the start time in the arguments.
 * initData reads it, builds the hour, minute and five-day wheels, then preselects the start time
 * with its minute rounded up. Each wheel listener keeps the day, hour and minute label strings
 * current, and confirm joins them with a year and parses the result.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class ChoiceArriveTimeDialog extends BaseDialogFragment<Date> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.wp_day)
    WheelPicker wpDay;
    @BindView(R.id.wp_hour)
    WheelPicker wpHour;
    @BindView(R.id.wp_minute)
    WheelPicker wpMinute;
    Unbinder unbinder;
    /**
     * Labels for five consecutive days starting today, in the same format as day.
     */
    private List<String> days;
    private List<String> hours;
    private List<String> minutes;

    private String hint;
    /**
     * Year of the start time. Confirm uses it unless the picked day has crossed into the next
     * year.
     */
    private String year;
    private String day;
    private String hour;
    private String minute;

    /**
     * Index of day within days. It stays 0 when the start day is not among the five days.
     */
    private int dayPos;
    private int selectedHour;
    private int selectedMinute;

    private String dateString;
    private String title;
    private Date nowDate;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_arrive_time;
    }

    @Override
    public void initData(View view) {

        // Requires setCurrentDate to have run, because the arguments are read without a null
        // check. A null time falls back to now.
        Date nowDate = (Date) getArguments().getSerializable("current_time");
        this.nowDate = nowDate != null ? nowDate : TimeUtils.getNowDate();
        year = DateUtils.formatDate(this.nowDate, "yyyy年");
        day = DateUtils.formatDate(this.nowDate, "MM月dd日");
        // Hours, minutes and the day label are prepared before initDays and defaultDate, which
        // compare against day and index into all three lists.
        initHours();
        initMinutes();
        // The day list always starts from the current date, not the start time, so a start time
        // outside the next five days leaves dayPos at 0.
        initDays(TimeUtils.getNowDate());
        defaultDate(this.nowDate);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(View.GONE);
        } else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
        }
    }

    /**
     * Maps the minute to a wheel index. Minute 13 gives 13/5+1 = 3, and minute 55 gives 11, so the
     * minutes array needs at least 12 items and the hours array 24. A minute such as 57 becomes
     * index 0 of the next hour. 23:57 wraps to hour 0 and, when a later day exists, also moves the
     * day wheel forward by one.
     */
    private void defaultDate(Date date) {
        selectedHour = Integer.parseInt(DateUtils.formatDate(date, "HH"));
        String minute1 = DateUtils.formatDate(date, "mm");
        // round the minute up to the next 5-minute step
        if (minute1.compareTo("55") > 0) {
            selectedMinute = 0;
            selectedHour = (selectedHour + 1) % 24;
            // Moves the day only when the preselected day is still the one at dayPos, and never
            // past the last of the five days.
            if (selectedHour == 0 && dayPos + 1 < days.size() && days.get(dayPos).equals(day)) {
                dayPos += 1;
                day = days.get(dayPos);
                wpDay.setSelectedItemPosition(dayPos);
            }
        } else {
            selectedMinute = Integer.parseInt(minute1) % 5 == 0 ? Integer.parseInt(minute1) / 5 : Integer.parseInt(minute1) / 5 + 1;
        }
        hour = hours.get(selectedHour);
        minute = minutes.get(selectedMinute);
        wpHour.setSelectedItemPosition(selectedHour);
        wpMinute.setSelectedItemPosition(selectedMinute);
    }

    /**
     * Uses a fresh GregorianCalendar for each offset, so each add starts from the given date. The
     * entry that matches day sets dayPos.
     */
    private void initDays(Date date) {
        days = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, i);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            String date1 = sdf.format(calendar.getTime());
            if (day.equals(date1)) {
                dayPos = i;
            }
            days.add(date1);
        }
        wpDay.setDebug(false);
        wpDay.setData(days);
        wpDay.setSelectedItemPosition(dayPos);
        wpDay.setOnItemSelectedListener((picker, data, position) -> day = days.get(position));
    }


    private void initMinutes() {
        minutes = Arrays.asList(getResources().getStringArray(R.array.minutes));
        wpMinute.setDebug(false);
        wpMinute.setData(minutes);
        wpMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                minute = minutes.get(position);
            }
        });
    }

    private void initHours() {
        hours = Arrays.asList(getResources().getStringArray(R.array.hours));
        wpHour.setDebug(false);
        wpHour.setData(hours);
        wpHour.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                hour = hours.get(position);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                if (selectedCallBack != null) {
                    // Parsing with the year prefix succeeds only when the hour and minute labels
                    // carry the 时 and 分 markers the pattern expects. Otherwise date stays null and
                    // null is passed to the callback.
                    dateString = day + hour + minute;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

                    Date date = null;
                    try {
                        // The day labels hold no year, so a day that sorts before the first listed
                        // day means the list crossed New Year. With days running from 12月30日 to
                        // 01月03日, picking 01月02日 compares lower than 12月30日, so next year is used.
                        String pickYear = day.compareTo(days.get(0)) < 0
                                ? (Integer.parseInt(DateUtils.formatDate(TimeUtils.getNowDate(), "yyyy")) + 1) + "年" : year;
                        date = sdf.parse(pickYear + dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    selectedCallBack.selected(date);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Must be called before the dialog is shown. It replaces the arguments with the start time,
     * while title and hint are kept in fields for initData.
     */
    public void setCurrentDate(Date time, String title, String hint) {
        this.title = title;
        this.hint = hint;
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_time", time);
        setArguments(bundle);
    }
}

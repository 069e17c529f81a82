/*
 * Lets the user pick a booking date and time on three wheels: five days from today, hours and
 * minutes. initData takes the start time from the arguments or the current time, builds the
 * wheels, then preselects that time with the minute rounded up. Wheel listeners overwrite the
 * shared day, hour and minute label fields. Verify joins them with a year and parses the result
 * into a Date for the callback.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * 选择预约时间
 */
public class ChoiceTimeDialog extends BaseDialogFragment<Date> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wp_day)
    WheelPicker wpDay;
    @BindView(R.id.wp_hour)
    WheelPicker wpHour;
    @BindView(R.id.wp_minute)
    WheelPicker wpMinute;

    private int dayPos;//当前天的位置
    private List<String> days;//天集合
    private List<String> hours;//小时集合
    private List<String> minutes;//分钟集合
    private String dateString;
    private String year;//年
    private String day;//天
    private String hour;//小时
    private String minute;//分钟

    private Date nowDate;//当前时间

    private int selectedHour;//选中的小时位置
    private int selectedMinute;//选中的分钟位置

    @Override

    public void initData(View view) {
        // The argument is absent unless setCurrentDate was called before the dialog was shown.
        Date date = getArguments() == null ? null : (Date) getArguments().getSerializable("current_time");
        nowDate = date == null ? TimeUtils.getNowDate() : date;
        // year and day hold the start time's labels; day must be set before initDays, which
        // compares each generated label with it to choose dayPos.
        year = DateUtils.formatDate(nowDate, "yyyy年");
        day = DateUtils.formatDate(nowDate, "MM月dd日");
        initHours();
        initMinutes();
        // Day labels start from the real current date even when another start time was passed, so
        // a start day outside those five leaves dayPos at 0.
        initDays(TimeUtils.getNowDate());
        //初始化默认时间
        defaultDate(nowDate);
    }

    /*
    * 默认选中当前时间,分钟向上取到5的倍数
    *
    * */
    private void defaultDate(Date date) {
        selectedHour = Integer.parseInt(DateUtils.formatDate(date, "HH"));
        String mStr = DateUtils.formatDate(date, "mm");
        // Two-digit minute strings compare like numbers here, so 56 to 59 take this branch: at
        // 23:57 the minute goes to position 0, the hour rolls to 24 and wraps to 0, and the day
        // wheel moves to tomorrow.
        if (mStr.compareTo("55") > 0) {
            selectedMinute = 0;
            selectedHour += 1;
            if (selectedHour == 24) {
                selectedHour = 0;
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);
                calendar.add(Calendar.DATE, 1);
                day = DateUtils.formatDate(calendar.getTime(), "MM月dd日");
                int pos = days.indexOf(day);
                if (pos >= 0) {
                    dayPos = pos;
                    wpDay.setSelectedItemPosition(dayPos);
                }
            }
        } else {
            // Rounds up to a five-minute position: minute 07 gives 7 / 5 + 1 = 2, the third entry,
            // while 10 gives exactly 2 and 55 gives 11.
            selectedMinute = Integer.parseInt(mStr) % 5 == 0 ? Integer.parseInt(mStr) / 5 : Integer.parseInt(mStr) / 5 + 1;
        }
        // selectedHour and selectedMinute serve directly as positions in the hours and minutes
        // lists and their wheels, so both lists must already be built.
        hour = hours.get(selectedHour);
        minute = minutes.get(selectedMinute);
        //设置滚动到那个地方
        wpHour.setSelectedItemPosition(selectedHour);
        wpMinute.setSelectedItemPosition(selectedMinute);
    }


    /**
     * Builds five MM月dd日 labels from date onward, marks the one equal to day as dayPos, and keeps
     * day in step with the wheel afterwards.
     */
    private void initDays(Date date) {
        days = new ArrayList<String>();
        //把5天计算出来
        for (int i = 0; i < 5; i++) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, i);
            //格式化
            String day = new SimpleDateFormat("MM月dd日").format(calendar.getTime());
            //判断选中的那一天
            if (this.day.equals(day)) {
                dayPos = i;
            }
            //添加到days 集合中
            days.add(day);
        }

        wpDay.setDebug(false);
        wpDay.setData(days);
        wpDay.setSelectedItemPosition(dayPos);
        wpDay.setOnItemSelectedListener((picker, data, position) -> {
            //选中的位置
            day = days.get(position);
        });
    }

    /**
     * 初始化分钟
     */
    private void initMinutes() {
        // Minute labels come from the minutes array resource; the listener replaces minute on each
        // scroll, so verify reads the last selection.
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
                    // The joined labels must match the pattern below, so hour labels end in 时 and
                    // minute labels end in 分. The year comes from nowDate, unless the selected
                    // day falls in the next year.
                    dateString = day + hour + minute;
                    Date date = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                    try {
                        // Labels are MM月dd日 strings, so a day that sorts before the first label
                        // has crossed into January: with days starting at 12月30日, a selected
                        // 01月02日 compares lower and gets next year's number.
                        String selectedYear = day.compareTo(days.get(0)) < 0
                                ? (Integer.parseInt(DateUtils.formatDate(TimeUtils.getNowDate(), "yyyy")) + 1) + "年"
                                : year;
                        date = sdf.parse(selectedYear + dateString);
                    } catch (ParseException e) {
                        // On a parse failure date stays null and is still passed to the callback.
                        e.printStackTrace();
                    }
                    selectedCallBack.selected(date);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Takes effect only when called before initData reads the arguments.
     */
    public void setCurrentDate(Date currentTime) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_time", currentTime);
        setArguments(bundle);
    }

    @Override
    public int getLayoutID() {
        return R.layout.choice_time_dialog;
    }
}

/*
 * Lets the user pick a date and time on three wheels, but the hour wheel starts at the start
 * time's hour and the minute wheel holds only the rounded-up minute. initData may push the start
 * time to the next whole hour, then builds hours, minutes and days from it in that order. After
 * that, defaultDate selects the first entry of each time wheel. Listeners keep the day, hour and
 * minute label fields current, and verify parses them with the start time's year into a Date for
 * the callback.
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
 * 选择日期和时间,小时从当前小时开始
 */
public class ChoiceTimeDialog2 extends BaseDialogFragment<Date> {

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
    private List<String> hours = new ArrayList<>();//小时集合
    private List<String> minutes = new ArrayList<>();//分钟集合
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
        Date date = getArguments() == null ? null : (Date) getArguments().getSerializable("current_time");
        nowDate = date == null ? TimeUtils.getNowDate() : date;
        String nowMinute = DateUtils.formatDate(nowDate, "mm");
        // Minutes 56 to 59 move to the next whole hour: 14:57 plus 3 × 60000 ms becomes 15:00, so
        // the later lists start at 15时 and minute 00.
        if (nowMinute.compareTo("55") > 0) {
            nowDate = new Date(nowDate.getTime() + (60 - Integer.parseInt(nowMinute)) * 60000L);
        }
        year = DateUtils.formatDate(nowDate, "yyyy年");
        day = DateUtils.formatDate(nowDate, "MM月dd日");
        // Passes the HH时 label of the adjusted time, which must equal an entry of the hours array
        // for the hour wheel to get any items.
        initHours(DateUtils.formatDate(nowDate, "HH时"));
        initMinutes();
        initDays(TimeUtils.getNowDate());
        //初始化默认时间
        defaultDate(nowDate);
    }

    /*
    * 默认选中列表中的第一项
    *
    * */
    private void defaultDate(Date date) {
        selectedHour = Integer.parseInt(DateUtils.formatDate(date, "HH"));
        String mStr = DateUtils.formatDate(date, "mm");
        if (mStr.compareTo("55") > 0) {
            selectedMinute = 0;
            selectedHour += 1;
        } else {
            selectedMinute = Integer.parseInt(mStr) % 5 == 0 ? Integer.parseInt(mStr) / 5 : Integer.parseInt(mStr) / 5 + 1;
        }
        // Position 0 of each wheel is the start hour and the single minute entry, so hour and
        // minute start out as those labels.
        hour = hours.get(0);
        minute = minutes.get(0);
        //设置滚动到那个地方
        wpHour.setSelectedItemPosition(0);
        wpMinute.setSelectedItemPosition(0);
    }


    /**
     * Day labels always begin at the real current date; dayPos marks the one matching the start
     * day and stays 0 if none does.
     */
    private void initDays(Date date) {
        days = new ArrayList<String>();
        //把5天计算出来
        for (int i = 0; i < 5; i++) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, i);
            //格式化
            String day = new SimpleDateFormat("MM月dd日 EE").format(calendar.getTime());
            //判断选中的那一天
            if (this.day.equals(day.split(" ")[0])) {
                dayPos = i;
            }
            //添加到days 集合中
            days.add(day);
        }

        wpDay.setDebug(false);
        wpDay.setData(days);
        wpDay.setSelectedItemPosition(dayPos);
        // Each label carries the weekday after a space. Splitting on the space leaves the MM月dd日
        // part, which is the form day and the parse in onViewClicked use.
        wpDay.setOnItemSelectedListener((picker, data, position) -> {
            //选中的位置
            day = days.get(position).split(" ")[0];
        });
    }

    /**
     * 初始化分钟
     */
    private void initMinutes() {
        List<String> minutes1 = Arrays.asList(getResources().getStringArray(R.array.minutes));
        minutes.clear();
        String mStr = DateUtils.formatDate(nowDate, "mm");
        // Keeps only the entry whose index is the rounded-up minute position: 14:07 gives 7 / 5 +
        // 1 = 2, so the wheel holds just the third label.
        for (int i = 0; i < minutes1.size(); i++) {
            String minutesStr = minutes1.get(i);
            if (mStr.compareTo("55") > 0) {
                selectedMinute = 0;
            } else {
                selectedMinute = Integer.parseInt(mStr) % 5 == 0 ? Integer.parseInt(mStr) / 5 : Integer.parseInt(mStr) / 5 + 1;
            }
            if (i == selectedMinute) {
                minutes.add(minutesStr);
            }
        }
        wpMinute.setDebug(false);
        wpMinute.setData(minutes);
        wpMinute.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                minute = minutes.get(position);
            }
        });
    }


    private void initHours(String nowTime) {
        List<String> hours1 = Arrays.asList(getResources().getStringArray(R.array.hours));
        hours.clear();
        boolean isStartTime = false;
        // Once a label equals nowTime, every later label is kept, so 15时 keeps 15时 through the end
        // of the array; if none matches, hours stays empty.
        for (int i = 0; i < hours1.size(); i++) {
            String hoursStr = hours1.get(i);
            if (hoursStr.equals(nowTime)) {
                isStartTime = true;
            }
            if (isStartTime) {
                hours.add(hoursStr);
            }
        }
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
                    // Every label set is parsed with year, taken from the adjusted start time.
                    dateString = day + hour + minute;
                    Date date = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
                    try {
                        date = sdf.parse(year + dateString);
                    } catch (ParseException e) {
                        // A parse failure leaves date null, which is still sent to the callback.
                        e.printStackTrace();
                    }
                    selectedCallBack.selected(date);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Takes effect only if called before initData reads the arguments.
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

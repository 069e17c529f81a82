/*
 * Formats durations as zero-padded mm:ss text; minutes are not capped, so 100 or more minutes give
 * three digits.
 */
package com.dorlaria.ydx.passenger.beta.sqlite.chatutils;

public class TimeUtil {
    /**
     * 将秒数格式化为 mm:ss
     */
    public static String formatLongToTimeStr(int second) {
        // Splits into whole minutes and leftover seconds: 125 gives "02:05", and values under 60
        // give "00:ss".
        int minute = 0;
        if(second>=60){
            minute = second / 60;
            second = second  % 60;
        }
        String str = (minute<10?"0"+minute:minute)
                + ":" + (second<10?"0"+second:second);
        return str;
    }

    /**
     * 将毫秒数转换为 mm:ss
     */
    public static String timeParse(long time) {
        String ti = "";
        long minute = time / 60000;
        float seconds = (time % 60000) / 1000.0f;
        // Rounds half up: 1500 ms gives "00:02", and 59500 ms gives "01:00".
        long second = Math.round(seconds);//四舍五入
        if (second >= 60) {
            minute += 1;
            second -= 60;
        }
        if (minute < 10) {
            ti += "0";
        }
        ti += minute + ":";
        if (second < 10) {
            ti += "0";
        }
        ti += second;
        return ti;
    }
}

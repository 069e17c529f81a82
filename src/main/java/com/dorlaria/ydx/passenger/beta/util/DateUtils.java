/*
 * Static helpers that format and parse times, do millisecond arithmetic, compute ages, and build
 * display text for fare periods, order types and vouchers. Each call makes its own
 * SimpleDateFormat in the device time zone, except getTime, which parses in UTC. The ISO8601
 * pattern is shared by the writer and the reader below, so the two stay symmetric.
 */
package com.dorlaria.ydx.passenger.beta.util;

import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class DateUtils {

    private static final String ISO8601 = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * 按格式输出时间
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 毫秒时间按格式输出
     */
    public static String formate(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /**
     * 当前时间
     */
    public static Date getTimestamp() {
        return new Date();
    }

    /**
     * 时间转为 ISO8601 文本，如 2019-05-01T10:20:30
     */
    public static String getISO8601Timestamp(Date date) {
        return formatDate(date, ISO8601);
    }

    /**
     * ISO8601 文本（文章发布时间）转为 yyyy-MM-dd HH:mm 显示；无法解析时原样返回
     */
    public static String getTimestampISO8601(String iso8601) {
        try {
            // The pattern has no zone, so the text is read as device-local time, and parse(String)
            // ignores characters after the seconds, such as a zone suffix.
            Date date = new SimpleDateFormat(ISO8601, Locale.CHINA).parse(iso8601);
            return formatDate(date, ParmConstant.FORMAT4);
        } catch (ParseException e) {
            return iso8601;
        }
    }

    /**
     * 在 date 上加 millis 毫秒
     */
    public static Date plusTime(Date date, long millis) {
        return new Date(date.getTime() + millis);
    }

    /**
     * 两个时间相差的毫秒数：end - start
     */
    public static long dateDiff(Date start, Date end) {
        return end.getTime() - start.getTime();
    }

    /**
     * 0 到 max - 1 的随机数
     */
    public static int getNum(int max) {
        // nextInt requires max greater than 0 and throws IllegalArgumentException otherwise.
        return new Random().nextInt(max);
    }

    /**
     * 由出生日期（毫秒）算周岁
     */
    public static int getAge(long birthday) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        // Example: with birth month 8 and current month 3, the plain year difference is lowered by
        // one below; the same month compares days.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        //今年生日还没到
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * GPRMC 的 UTC 时间（hhmmss 或 hhmmss.sss）与日期（ddmmyy）转为毫秒；无法解析时返回 0
     */
    public static long getTime(String utcTime, String utcDate) {
        // Fractional seconds are cut off: 123519.00 becomes 123519, read as 12:35:19.
        String time = utcTime.length() > 6 ? utcTime.substring(0, 6) : utcTime;
        // ddMMyy then HHmmss matches utcDate followed by the trimmed time; the two-digit year is
        // placed within the window SimpleDateFormat uses around the current date.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict parsing rejects out-of-range parts such as month 13, which then yields 0.
        format.setLenient(false);
        try {
            return format.parse(utcDate + time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 一天中的分钟数转为 HH:mm，如 450 -> 07:30
     */
    public static String getTimeFormInt(int minutes) {
        // Values of 1440 or more print hours past 23, so 1500 gives 25:00; a negative such as -30
        // gives 00:-30.
        return String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /**
     * 计价时段说明，如 "工作日 07:00-09:00"；两种日子都适用时不加前缀
     */
    public static String getTimeFormString(int startTime, int endTime, int forWorkDay) {
        String day;
        // A value matching neither constant falls to the empty prefix.
        if (forWorkDay == ParmConstant.FORWORKDAY) {
            day = "工作日 ";
        } else if (forWorkDay == ParmConstant.FOREMPTYDAY) {
            day = "非工作日 ";
        } else {
            day = "";
        }
        return day + getTimeFormInt(startTime) + "-" + getTimeFormInt(endTime);
    }

    /**
     * 订单类型对应的车型前缀，后面接车型名
     */
    public static String getCallType(int orderTypeId) {
        // Unlisted ids, such as 1 and 8, fall to the default prefix; only type 4 has a dash
        // appended here.
        switch (orderTypeId) {
            case 2:
            case 5:
                return ParmConstant.AIRPORT;
            case 3:
            case 6:
            case 7:
            case 11:
                return ParmConstant.HOUR_CAR;
            case 4:
                return ParmConstant.ORDER_TYPE_NO5_NAME + "-";
            case 9:
                return ParmConstant.YGT;
            case 10:
                return ParmConstant.YAT;
            default:
                return ParmConstant.MELI_CAR;
        }
    }

    /**
     * 优惠券类型：1 为抵用券（显示面额），其他为折扣券（显示折扣）
     */
    public static boolean isShow(int voucherType) {
        return voucherType == 1;
    }

    /**
     * 券名加券类型，如 "新人专享·抵用券"（订单可用券 VouchersForOrderBean 同样适用）
     */
    public static String getCardType(VouchersByStatus.DataListBean item, String name) {
        String type = isShow(item.getVoucherType()) ? "抵用券" : "折扣券";
        // TextUtils is checked before joining, so an empty name never yields a leading dot.
        return TextUtils.isEmpty(name) ? type : name + "·" + type;
    }

    /**
     * 优惠券有效期说明；state：1 未使用，2 已使用，3 已过期
     */
    public static String getCardTime(long validTo, long validFrom, int state) {
        // The range reads from validFrom to validTo, though the signature takes validTo first; any
        // state other than 2 or 3 also gets the default text.
        String time = formate(validFrom, "yyyy.MM.dd") + "-" + formate(validTo, "yyyy.MM.dd");
        switch (state) {
            case 2:
                return time + " 已使用";
            case 3:
                return time + " 已过期";
            default:
                return "有效期 " + time;
        }
    }
}

/*
 * Small helpers for the passenger app, plus three throttles that keep state in static fields
 * shared by all callers: isFastClick and isFastNet each remember their own last call time, and
 * onDisplaySettingButton keeps five recent call times. The other methods map payment strings,
 * status codes and type numbers to prices, labels, icons and spans, round times to five-minute
 * steps and read the service place id.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.SelectedPayment;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.other.PayStatus;

import java.util.Date;

public class BusinessLogicUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static final int MIN_NET_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static long lastNetTime;
    static long[] mHits;
    static int num = 1;

    public static int priceSystem(double price) {

        // Rounds half up and then narrows the long to int, so 12.5 becomes 13 and 12.4 becomes 12.
        return (int) Math.round(price);
    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // True only when at least 1000 ms have passed since the previous call; every call resets
        // the reference time, so calls made 600 ms apart keep returning false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    public static boolean onDisplaySettingButton() {
        if (mHits == null) {
            mHits = new long[5];
        }
        // Drops the oldest slot and appends now; true means the last five calls fall within 1000
        // ms, and discarding the array makes the next detection need five fresh calls.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时长，如果最后一个时间和最开始时间不超过MIN_CLICK_DELAY_TIME，即连续5次点击
        //清空记录，重新点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHits[0] <= MIN_CLICK_DELAY_TIME) {
            mHits = null;
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFastNet() {
        boolean flag = false;
        long curNetTime = System.currentTimeMillis();
        // Uses the same rule as isFastClick but with its own timestamp, so click and network
        // throttling do not affect each other.
        if ((curNetTime - lastNetTime) >= MIN_NET_DELAY_TIME) {
            flag = true;
        }
        lastNetTime = curNetTime;
        return flag;
    }

    public static int getCharteredRealPrice(SelectedPayment selectedPayment,final int chartPrice,final int chartNotPrice ) {
        // An unpaid status gives 0; any other status, null included, gives chartNotPrice.
        if ("未收款".equals(selectedPayment.getPayStatus())) {
            return 0;
        } else {
            return chartNotPrice;
        }
    }

    public static int getRealPrice(SelectedPayment selectedPayment,final int price ) {
        if ("未收款".equals(selectedPayment.getPayStatus())) {
            return 0;
        } else {
            return price;
        }
    }

    /**
     * 订单列表付款状态显示，未收款标红
     * @return SpannableString
     */
    public static SpannableString showPaymentStatus(Context context, int vehicleSystem, String chartTime, String payStatus) {

        SpannableString spannableString = null;
        // A null status is derived from vehicleSystem: 1 means received, and any other value means
        // unpaid.
        if (payStatus == null) {
            payStatus = "未收款";
            if (vehicleSystem == 1) {
                payStatus = "已收款";
            }
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.normalTxtColor2));
        if (vehicleSystem != 1) {
            foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        }
        // The span covers length - 4 to length - 1, which is the three characters before the
        // closing parenthesis, matching the three-character status words; it is red unless
        // vehicleSystem is 1.
        spannableString = new SpannableString(chartTime + "(" + payStatus + ")");
        spannableString.setSpan(foregroundColorSpan, spannableString.length() - 4, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static PayStatus getPayStatus(SelectedPayment selectedPayment) {
        int paymethod = selectedPayment.getPaymentBean().getMethodNo();
        if ("未收款".equals(selectedPayment.getPayStatus())) {
            if (paymethod == 4) {
                //说明：支付宝支付且未收款
                return PayStatus.ALIPAY;
            } else if (paymethod == 3) {
                //说明：微信支付且未收款
                return PayStatus.WECHAT;
            } else {
                //说明：其他支付方式且未收款
                return PayStatus.SUBMIT;
            }
        } else {
            //说明：已收款
            return PayStatus.VERIFY;
        }

    }

    //获取五分钟的倍数时间
    public static Date getDate(Date date) {
        int temp = 0;
        // Rounds up to the next multiple of five minutes by reading only the minute field: minute
        // 12 leaves remainder 2 and adds 3 * 60 * 1000 = 180000 ms, while minute 15 is returned
        // unchanged.
        String time = DateUtils.formatDate(date, "mm");
        int date1 = Integer.parseInt(time);
        temp = date1 % 5;
        date = temp == 0 ? date : DateUtils.plusTime(date, (5 - temp) * 60 * 1000);
        return date;
    }

    /**
     *
     * @param context
     * @param content 写入剪贴板的内容
     */
    public static void setClipContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

    public static int getServicePlaceId() {
        // Any exception from the DAO is swallowed, and -1 is returned instead.
        int servicePlaceId = -1;
        try {
            servicePlaceId = UserInfoDao.getServiceId();
        } catch (Exception e) {
        }
        return servicePlaceId;
    }

    public static boolean isPhone(String phone) {
        // Checks only for null and a length of 11; the characters themselves are not examined.
        if (phone == null|| phone.length() != 11) {
            return false;
        }
        return true;
    }

    public static JourneyInfo addLocationJourney() {
        return null;
    }

    // 状态4、5、7、10视为订单已取消
    public static boolean cancelOrder(int status) {
        return status == 7 || status == 10 || status == 4 || status == 5;
    }

    public static String getReceiptTypeName(int receiptTypeName) {

        switch (receiptTypeName) {
            case 0:
                return "个人";
            case 1:
                return "公司";
            default:
                return "";
        }
    }

    public static int getVehicleType(int vehicleTypeName) {

        // Codes with no icon of their own, such as 3, fall back to the cartype1 icon.
        switch (vehicleTypeName) {
            case 1:
                return R.mipmap.cartype1;
            case 2:
                return R.mipmap.cartype2;
            case 4:
                return R.mipmap.cartype4;
            case 8:
                return R.mipmap.cartype8;
            case 9:
                return R.mipmap.taxi;
            case 16:
                return R.mipmap.cartype16;
            case 20:
                return R.mipmap.cartype20;
            case 32:
                return R.mipmap.cartype32;
            case 64:
                return R.mipmap.cartype64;
            default:
                return R.mipmap.cartype1;
        }
    }

    public static boolean isAirportServicePlace() {
        return false;
    }

    public static String orderStatusNo(int status) {
        String text = "";
        // Only statuses 1 and 3 have their own text; every other status reads as no driver
        // information.
        switch (status) {
            case 1:
                text = "等待司机响应";
                break;
            case 3:
                text = "订单被拒绝";
                break;
            default:
                text = "暂无司机信息";
                break;
        }
        return text;
    }

    public static String payed(double totalAmount) {
        // Only an amount of exactly zero reads as unpaid; any other amount, negative included,
        // reads as received.
        if (totalAmount == 0) {
            return "未收款";
        } else {
            return "已收款";
        }
    }



}

/*
 * Rounds and formats numbers for display, then appends Chinese unit words chosen by an integer
 * type code. The formatting helpers treat any value at or below zero as zero. KeepTwo and
 * KeepTwoDouble build on those helpers, and ToKile and ToHour use the ParmConstant thresholds to
 * choose between a larger and a smaller unit before delegating to KeepTwoDouble.
 */
package com.dorlaria.ydx.passenger.beta.util;

import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {

	//四舍五入保留六位小数点
	public static double sixDecimal(double dou){
		// new BigDecimal(double) keeps the exact binary value, so HALF_UP can round down what
		// looks like a tie: 2.675 is stored just below that value, and decimal(2.675, 2) yields
		// 2.67.
		BigDecimal bd=new BigDecimal(dou);
		bd=bd.setScale(6,BigDecimal.ROUND_HALF_UP);//保留6位小数点
		return bd.doubleValue();
	}

	public static double decimal(double dou,int site){
		BigDecimal bd=new BigDecimal(dou);
		bd=bd.setScale(site,BigDecimal.ROUND_HALF_UP);//保留site位小数点
		return bd.doubleValue();
	}
	/*****************************************************************
	 *  ^对数字进行格式化
	 *  @param number 数字
	 *  @param pattern 格式如： “0.00”保留两位小数点 
	 */

	public static String DecimalFormat(double number, String pattern){
		// A boxed double never equals null, "" or "null" under TextUtils.isEmpty, so only
		// number<=0 selects "0.00", whatever the pattern.
		if(TextUtils.isEmpty(number)||number<=0){
			return "0.00";
		}else{
			DecimalFormat format = new DecimalFormat(pattern);
			return format.format(number); // 格式化
		}
	}

	/*****************************************************************
	 *  ^判断数字是否为空
	 */
	public static int DecimalIsEmpty(double number){
		if(TextUtils.isEmpty(number)||number<=0){
			return -1;
		}else{
			return 1;
		}
	}

	/*****************************************************************
	 *  ^对数字进行格式化
	 *  @param number 数字
	 *  
	 *  @param pattern 格式，如：“0”保留整数位
	 */
	public static String intFormat(double number, String pattern){
		// DecimalFormat rounds half-even by default, so with pattern "0" the value 2.5 gives "2"
		// and 3.5 gives "4".
		if (number<=0) {
			return "0";
		}else{
			DecimalFormat format = new DecimalFormat(pattern);
			return format.format(number); // 格式化
		}

	}

	/**
	 * 格式化int类型数据并加上单位，分钟、小时取整，其余保留两位小数点
	 * 
	 * @param number
	 * @param type
	 * 元(type=0)、分钟(type=1)、米(type=2)、元/分钟(type=3)、元/米(type=4)、公里(type=5)、小时(type=6)、元/公里(type=7)
	 * @return
	 */
	public static String KeepTwo(int number,int type){
		String numStr;

		// Minutes and hours are shown as whole numbers and every other type with two decimals; a
		// type outside 0 to 7 gets no unit, so KeepTwo(5, 9) returns "5.00".
		if(type==1||type==6){
			numStr = intFormat(number,  "0");
		}else{
			numStr = DecimalFormat(number,  "0.00");
		}

		if(type==0){
			numStr = numStr+"元";
		}else if(type==1){
			numStr = numStr+"分钟";
		}else if(type==2){
			numStr = numStr+"米";
		}else if(type==3){
			numStr = numStr+"元/分钟";
		}else if(type==4){
			numStr = numStr+"元/米";
		}else if(type==5){
			numStr = numStr+"公里";
		}else if(type==6){
			numStr = numStr+"小时";
		}else if(type==7){
			numStr = numStr+"元/公里";
		}
		return numStr;
	}

	/**
	 * 使double类型数据保留两位小数点（分钟取整）并加上单位
	 * 
	 * @param number
	 * @param type
	 * 元(type=0)、分钟(type=1)、米(type=2)、元/分钟(type=3)、元/米(type=4)、公里(type=5)、小时(type=6)、元/公里(type=7)
	 * @return
	 */
	public static String KeepTwoDouble(double number,int type){
		String numStr;

		// Unlike KeepTwo, hours (type 6) keep two decimals here, so 1.5 with type 6 becomes
		// "1.50小时"; only minutes are whole.
		if(type==1){
			numStr = intFormat(number,  "0");
		}else if(type==6){
			numStr = DecimalFormat(number,  "0.00");
		}else{
			numStr = DecimalFormat(number,  "0.00");
		}

		if(type==0){
			numStr = numStr+"元";
		}else if(type==1){
			numStr = numStr+"分钟";
		}else if(type==2){
			numStr = numStr+"米";
		}else if(type==3){
			numStr = numStr+"元/分钟";
		}else if(type==4){
			numStr = numStr+"元/米";
		}else if(type==5){
			numStr = numStr+"公里";
		}else if(type==6){
			numStr = numStr+"小时";
		}else if(type==7){
			numStr = numStr+"元/公里";
		}
		return numStr;
	}


	/**
	 * 转换距离单位（米转换为公里），不超过ParmConstant.BASE_DISTANCE的以米作单位；
	 * @param meter 距离（米）
	 * @return
	 */
	public static String ToKile(double meter){
		String str;
		// Distances above the threshold are divided by it and shown with the type 5 unit; at or
		// below it they stay in meters with type 2.
		if(meter>ParmConstant.BASE_DISTANCE){
			str = KeepTwoDouble(meter/ParmConstant.BASE_DISTANCE,5);
		}else{
			str = KeepTwoDouble(meter,2);
		}
		return str;
	}

	/**
	 * 转换时间单位（分钟转换为小时和分钟），不超过ParmConstant.BASE_HOUR的以分钟作单位，最低为1分钟；
	 * @param hour 时间（分钟）
	 * @return
	 */
	public static String ToHour(double hour){

		String str;
		// Above the threshold, the hour count and the leftover minutes are both truncated, and a
		// zero remainder drops the minutes part. Values under 1, including zero and negatives,
		// show as 1 minute, and the rest round half-even to whole minutes.
		if(hour>ParmConstant.BASE_HOUR){
			int nHoue = (int) (hour/ParmConstant.BASE_HOUR);
			int mMin = (int) (hour%ParmConstant.BASE_HOUR);
			if(mMin<=0){
				str = nHoue+"小时";
			}else{
				str = nHoue+"小时"+mMin+"分钟";
			}
		}else if(hour<1){
			str = 1+"分钟";
		}else{
			str = KeepTwoDouble(hour,1);
		}

		return str;
	}

	/**
	 * 格式化为两位小数，为0时显示0.00，为null时返回空字符串
	 * @param inNumber
	 * @return
	 */
	public static String formatFloatNumber(Double inNumber) {
		if (inNumber ==null) {
			return "";
		}else if(inNumber==0){
			return "0.00";
		}else {
			// The # integer pattern sets no minimum digits, so 0.5 formats as ".50" and -0.5 as
			// "-.50"; zero is handled separately above to give "0.00".
			return new DecimalFormat("########.00").format(inNumber.doubleValue());
		}
	} 
}

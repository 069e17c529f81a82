/*
 * Builds a token from "YDX", the local time as yyyyMMddHHmmss, a literal "0", the timestamp digits
 * after the tenth, and a random number.
 */
package com.dorlaria.ydx.passenger.beta.util;

import java.text.DateFormat;
import java.util.Date;

public class TokenUtil {

	/**
	 * 由本地时间、时间戳第10位之后的数字和4位随机数组成
	 * @return token
	 */
	public static String getToken(){
		Date d = new Date();
		DateFormat format = DateFormat.getDateTimeInstance();
		String str = DateUtils.formatDate(d, "yyyyMMddHHmmss");
		String str2 = String.valueOf(d.getTime()).substring(10);
		// Math.random() lies in [0,1), so this lies in [1000,10000) and the cast gives 1000 to
		// 9999.
		int n = (int)((Math.random()*9+1)*1000);  

		return "YDX"+str+"0"+str2+n;
	}

}

/*
 * Turns possibly missing strings into display text with Chinese placeholders, and offers small
 * string and TextView helpers.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.widget.TextView;

public class TextUtils {

	public static String setText(String info){
		// Any text containing "null" anywhere counts as missing, so "annulled" is also replaced by
		// the placeholder.
		if(android.text.TextUtils.isEmpty(info)||info.contains("null")){
			info = "暂无数据";
		}
		return info;
	}
	public static String setPriceText(String info){
		if(android.text.TextUtils.isEmpty(info)||info.contains("null")){
			info = "¥0.00";
		}else{
			// Only present values get the 元 suffix, so "12.5" gives "12.5元"; missing ones become
			// "¥0.00" instead.
			info = info + "元";
		}
		return info;
	}
	/**
	 * 显示名称
	 * @param info
	 * @return
	 */
	public static String setNameText(String info){
		if(android.text.TextUtils.isEmpty(info)||info.contains("null")){
			info = "姓名";
		}
		return info;
	}
	/**
	 * 显示名称
	 * @param firstName
	 * @param lastName
	 * @return
	 */
	public static String setNameText(String firstName,String lastName){
		String nameStr = "姓名";
		// Unlike the one-argument overload, this checks only for emptiness. The two parts are
		// joined with no separator, and when both are empty the result stays "姓名".
		if(android.text.TextUtils.isEmpty(firstName)&&!android.text.TextUtils.isEmpty(lastName)){
			nameStr=lastName;
		}else if(!android.text.TextUtils.isEmpty(firstName)&&android.text.TextUtils.isEmpty(lastName)){
			nameStr=firstName;
		}else if(!android.text.TextUtils.isEmpty(firstName)&&!android.text.TextUtils.isEmpty(lastName)){
			nameStr=firstName+lastName;
		}
		return nameStr;
	}
	/**
	 * 显示航班信息（前缀+编号）
	 * @param prefixInfo
	 * @param numInfo
	 * @return
	 */
	public static String addAirPlaneInfo(String prefixInfo,String numInfo){
		String infoStr;
		// Each part counts as missing when it is empty or contains "null". With both missing the
		// error text is returned, and with one missing the other is returned alone.
		if((android.text.TextUtils.isEmpty(prefixInfo)||prefixInfo.contains("null"))
				&&(android.text.TextUtils.isEmpty(numInfo)||numInfo.contains("null"))){
			infoStr="航班信息错误";
		}else if((android.text.TextUtils.isEmpty(prefixInfo)||prefixInfo.contains("null"))
				&&!(android.text.TextUtils.isEmpty(numInfo)||numInfo.contains("null"))){
			infoStr=numInfo;
		}else if((!android.text.TextUtils.isEmpty(prefixInfo)&&!prefixInfo.contains("null"))
				&&(android.text.TextUtils.isEmpty(numInfo)||numInfo.contains("null"))){
			infoStr=prefixInfo;
		}else{
			infoStr=prefixInfo+numInfo;
		}
		return infoStr;
	}

	public static String setDefault(){
		return "暂无数据";
	}

	/**
	 * Text文本存在的话，就可以执行后面的操作
	 * @param view
	 * @param text
	 */
	public static void setTextNotEmpty(TextView view, String text){
		if(!android.text.TextUtils.isEmpty(text)){
			view.setText(text);
		}
	}

	/**
	 * 去掉末尾指定长度的字符
	 * @param str
	 * @param sub
	 * @return
	 */
	public static String subString(String str,int sub){
		if(null==str) throw new NullPointerException();
		// ("abc", 1) gives "ab", and a sub at or above the length gives "", e.g. ("abc", 5); a
		// negative sub pushes the end past the length and substring throws.
		if(str.length()<=sub) return "";
		return str.substring(0,str.length()-sub);
	}

	//判断一个对象是否为null、空字符串或"null"
	public static boolean isEmpty(Object obj){
		if(null==obj){
			return true;
		}
		// Matching uses equals, so only null, the String "" or the String "null" counts as empty;
		// a boxed number never does.
		if("".equals(obj)){
			return true;
		}
		if("null".equals(obj)){
			return true;
		}
		return false;
	}

}

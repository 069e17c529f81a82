/*
 * Wraps android.util.Log with a global on/off switch and a mode. Every level first returns
 * silently when disabled, then rejects an empty tag with a RuntimeException, then logs. Verbose,
 * debug and info print only in DEV mode, while warn and error print in DEV or AP.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.util.Log;

public class LogUtils {
	private static final int DEV = 0;
	private static final int AP = 1;
	/**
	 * Starts as DEV, and no code in this class assigns it again, so all five levels print unless
	 * disabled is set.
	 */
	private static int mode = DEV;
	private static boolean disabled = false;
	public static void verb(String tag, String message) {
		if (disabled) {
			return;
		}
		if (android.text.TextUtils.isEmpty(tag)) {
			throw new RuntimeException("打印LOG时Tag不能是空");
		}
		if (mode == DEV) {
			// Concatenating with "" turns a null message into the text "null" rather than passing
			// null to Log.
			Log.v(tag, "" + message);
		}

	}

	public static void debug(String tag, String message) {
		if (disabled) {
			return;
		}
		if (android.text.TextUtils.isEmpty(tag)) {
			throw new RuntimeException("打印LOG时Tag不能是空");
		}
		if (mode == DEV) {
			Log.d(tag, "" + message);
		}
	}

	public static void info(String tag, String message) {
		if (disabled) {
			return;
		}
		if (android.text.TextUtils.isEmpty(tag)) {
			throw new RuntimeException("打印LOG时Tag不能是空");
		}
		if (mode == DEV) {
			Log.i(tag, "" + message);
		}
	}

	public static void warn(String tag, String message) {
		if (disabled) {
			return;
		}
		if (android.text.TextUtils.isEmpty(tag)) {
			throw new RuntimeException("打印LOG时Tag不能是空");
		}
		if (mode == DEV || mode == AP) {
			Log.w(tag, "" + message);
		}
	}

	public static void error(String tag, String message) {
		if (disabled) {
			return;
		}
		if (android.text.TextUtils.isEmpty(tag)) {
			throw new RuntimeException("打印LOG时Tag不能是空");
		}
		if (mode == DEV || mode == AP) {
			Log.e(tag, "" + message);
		}
	}

}

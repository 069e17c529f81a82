/*
 * Reports whether the app may draw overlay windows, choosing the check by platform level. From M
 * it calls Settings.canDrawOverlays, from KITKAT it asks the app-ops service through checkOp, and
 * below KITKAT it answers true. Both checks go through reflection, and any exception yields false.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class PermissionUtils {

	public static boolean checkFloatPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean result = false;
			try {
				// A missing method or a failed invoke falls to the catch and leaves result false.
				Class clazz = Settings.class;

				@SuppressWarnings("unchecked")
				Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
				result = (boolean) canDrawOverlays.invoke(null, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return getAppOps(context);
		} else {
			return true;
		}
	}


	private static boolean getAppOps(Context context) {
		try {
			Object appOpsService = context.getSystemService("appops");
			if (appOpsService == null) {
				return false;
			}
			@SuppressLint("PrivateApi") Class serviceClass = appOpsService.getClass();
			@SuppressLint("PrivateApi") Class[] paramTypes = new Class[3];
			paramTypes[0] = Integer.TYPE;
			paramTypes[1] = Integer.TYPE;
			paramTypes[2] = String.class;
			// getMethod throws rather than returning null when checkOp is absent, so that case
			// ends in the catch and returns false.
			Method method = serviceClass.getMethod("checkOp", paramTypes);
			if (method == null) {
				return false;
			}
			// 24 is the system-alert-window operation
			@SuppressLint({"NewApi", "LocalSuppress"}) Object[] args = new Object[3];
			args[0] = Integer.valueOf(24);
			args[1] = Integer.valueOf(Binder.getCallingUid());
			args[2] = context.getPackageName();
			// Only MODE_ALLOWED counts as granted; any other mode returned by the service gives
			// false.
			int mode = ((Integer) method.invoke(appOpsService, args)).intValue();
			return mode == AppOpsManager.MODE_ALLOWED;
		} catch (Exception ex) {
		}
		return false;
	}

}

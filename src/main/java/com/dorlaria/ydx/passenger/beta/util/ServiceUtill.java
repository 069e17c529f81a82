/*
 * Checks whether a service with the given class name is among the running services that
 * ActivityManager reports.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtill {

    /**
     * 判断服务是否在运行
     *
     * @param serviceName 服务的类名，如 "RegisterService"，也可以是完整类名
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            String className = info.service.getClassName();
            // Matches either the full class name or a simple name after a package dot:
            // "RegisterService" matches "a.b.RegisterService" but not "a.b.MyRegisterService",
            // because the dot is part of the suffix.
            if (className.equals(serviceName) || className.endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }
}

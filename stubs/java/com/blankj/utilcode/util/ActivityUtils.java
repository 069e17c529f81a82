/*
 * Stand-in for blankj utilcode's ActivityUtils (android.support build), not the library itself:
 * written from the app's calls. Starts activities from the top activity (or from the application
 * with NEW_TASK) and finishes activities of the stack that Utils keeps.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(starter(), clz));
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Intent intent = new Intent(starter(), clz);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public static void startActivity(Class<? extends Activity> clz, int enterAnim, int exitAnim) {
        startActivity(new Intent(starter(), clz), enterAnim, exitAnim);
    }

    public static void startActivity(Intent intent) {
        Context context = starter();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Intent intent, int enterAnim, int exitAnim) {
        Context context = starter();
        startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static Activity getTopActivity() {
        Utils.getApp();
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        Utils.getApp();
        for (Activity activity : Utils.ACTIVITIES) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        finishActivity(clz, true);
    }

    /** isLoadAnim false finishes without the exit animation. */
    public static void finishActivity(Class<? extends Activity> clz, boolean isLoadAnim) {
        Utils.getApp();
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
                if (!isLoadAnim) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    public static void finishAllActivities() {
        Utils.getApp();
        List<Activity> all = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = all.size() - 1; i >= 0; i--) {
            all.get(i).finish();
        }
    }

    private static Context starter() {
        Activity top = getTopActivity();
        return top != null ? top : Utils.getApp();
    }
}

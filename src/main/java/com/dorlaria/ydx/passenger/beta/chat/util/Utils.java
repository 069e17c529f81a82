/*
 * Static chat helpers: a record-audio permission check against the application context, and a
 * millisecond-to-mm:ss formatter.
 */
package com.dorlaria.ydx.passenger.beta.chat.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dorlaria.ydx.passenger.beta.App;

import java.util.Locale;

/**
 * 聊天用的小工具
 */
public class Utils {

    /**
     * 是否有录音权限
     */
    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 毫秒转成 mm:ss，例如 65000 得到 "01:05"
     */
    public static String long2String(long time) {
        // Leftover milliseconds are dropped, so 65999 also gives "01:05"; minutes never wrap into
        // hours, so 3600000 gives "60:00".
        long seconds = time / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

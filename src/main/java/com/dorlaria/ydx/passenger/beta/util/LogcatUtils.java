/*
 * Keeps one shared instance that holds a running logcat process; stop destroys that process and
 * clears the field.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Context;

/**
 * 日志抓取：运行中的 logcat 进程由 stop 结束
 */
public class LogcatUtils {

    private static LogcatUtils instance;
    private Process logcatProcess; //正在抓取日志的 logcat 进程，没有抓取时为 null

    public static LogcatUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatUtils();
        }
        return instance;
    }

    /**
     * 停止抓取日志
     */
    public void stop() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            // Cleared so a second stop call skips destroy.
            logcatProcess = null;
        }
    }
}

/*
 * Sends error logs to Logcat only while the compile-time debug flag is true.
 */
package com.zalvenex.sdk;

import android.util.Log;

/**
 * sdk日志输出，debug关闭后不再输出
 */
public class RobustLog {

    private static final boolean debug = true;

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

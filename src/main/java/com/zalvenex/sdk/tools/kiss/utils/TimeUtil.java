/*
 * Formats epoch milliseconds in the default time zone. A new SimpleDateFormat is made on every
 * call, so no instance of that non-thread-safe class is shared.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * @param time 毫秒时间戳
     * @return 如"2016-07-16 10:30"
     */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}

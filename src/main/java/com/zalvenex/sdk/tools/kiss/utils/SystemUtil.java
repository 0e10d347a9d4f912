/*
 * Returns the user-visible Android release string; no Context is needed.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * @return 系统版本号，如"14"
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}

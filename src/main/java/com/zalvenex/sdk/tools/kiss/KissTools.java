/*
 * Keeps one process-wide Context that the utilities read through getContext; setContext must run
 * first, or those calls meet null.
 */
package com.zalvenex.sdk.tools.kiss;

import android.content.Context;

/**
 * 工具类共用的上下文对象
 */
public class KissTools {

    private static Context sContext;

    /**
     * @param context 应用上下文对象
     */
    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}

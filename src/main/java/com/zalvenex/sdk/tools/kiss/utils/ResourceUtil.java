/*
 * Looks up strings and drawables by resource id through the KissTools context. An unknown id
 * throws Resources.NotFoundException, and Context.getDrawable(int) needs API 21 or later.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import android.graphics.drawable.Drawable;

import com.zalvenex.sdk.tools.kiss.KissTools;

/**
 * 读取应用资源
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return KissTools.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return KissTools.getContext().getString(resId, formatArgs);
    }

    public static Drawable getDrawable(int resId) {
        return KissTools.getContext().getDrawable(resId);
    }
}

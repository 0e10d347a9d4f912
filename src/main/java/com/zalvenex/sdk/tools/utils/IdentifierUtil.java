/*
 * Each public method fixes one resource type and passes the name to getIdentifier, which searches
 * the KissTools context's own package by name. For example, getLayoutId("main") asks for
 * layout/main. Callers must check for a 0 result before using it, since no resource has id 0.
 */
package com.zalvenex.sdk.tools.utils;

import android.content.Context;

import com.zalvenex.sdk.tools.kiss.KissTools;

/**
 * 按名称查找应用包中的资源id，找不到时返回0
 */
public class IdentifierUtil {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getDimensId(String name) {
        return getIdentifier(name, "dimen");
    }

    public static int getAnimId(String name) {
        return getIdentifier(name, "anim");
    }

    private static int getIdentifier(String name, String type) {
        Context context = KissTools.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

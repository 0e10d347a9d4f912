/*
 * Looks up one application meta-data entry, with a missing bundle, key or package all giving
 * defaultValue. The type of defaultValue decides the conversion. A String default turns any found
 * value into text with String.valueOf, so an integer 42 becomes "42". Any other default gets the
 * raw value through an unchecked cast, so a type mismatch shows up as a ClassCastException where
 * the caller assigns the result, not inside this method.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zalvenex.sdk.tools.kiss.KissTools;

/**
 * 读取应用清单中application下的meta-data
 */
public class ManifestUtil {

    private static final String TAG = ManifestUtil.class.getSimpleName();

    /**
     * @param key          meta-data的name
     * @param defaultValue 没有配置时返回的默认值
     * @return meta-data的value；默认值是String时，数字等其他类型的值也以String返回
     */
    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(String key, T defaultValue) {
        Context context = KissTools.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            if (value == null) {
                return defaultValue;
            }
            if (defaultValue instanceof String) {
                return (T) String.valueOf(value);
            }
            return (T) value;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.toString());
            return defaultValue;
        }
    }
}

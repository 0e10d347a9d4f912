/*
 * Wraps one private SharedPreferences file of string values. Writes use apply, so they are visible
 * to get at once and reach disk in the background. An absent key and a stored empty string read
 * back alike.
 */
package com.zalvenex.sdk.tools.kiss.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以字符串存取的SharedPreferences
 */
public class KVPreference {

    private SharedPreferences mPreferences;

    /**
     * @param prefName SharedPreferences文件名
     */
    public KVPreference(Context context, String prefName) {
        mPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * @return 没有保存过时为""
     */
    public String get(String key) {
        return mPreferences.getString(key, "");
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}

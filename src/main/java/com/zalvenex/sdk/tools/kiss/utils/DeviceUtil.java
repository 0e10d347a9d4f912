/*
 * Reads device and screen facts through the Context held by KissTools, so KissTools.setContext
 * must have run first. The IMEI and Wi-Fi MAC readers turn a missing service, a null value or a
 * SecurityException into "". getAndroidId returns whatever Settings.Secure gives, with no such
 * null handling.
 */
package com.zalvenex.sdk.tools.kiss.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalvenex.sdk.tools.kiss.KissTools;

/**
 * 设备信息
 */
public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * @return IMEI号，没有READ_PHONE_STATE权限或系统不再开放时为""
     */
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) KissTools.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager short-circuits to null here, which the next line turns into
            // "".
            String deviceId = tm == null ? null : tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }

    public static String getAndroidId() {
        // Unlike the other readers, this has no null guard or catch; a null value from
        // Settings.Secure passes straight through.
        return Settings.Secure.getString(KissTools.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return 设备型号
     */
    public static String getProductInfo() {
        // Build.MODEL is a static field, so this needs no Context.
        return Build.MODEL;
    }

    /**
     * @return 屏幕宽(x)高(y)，单位px
     */
    public static Point getScreenSize() {
        DisplayMetrics dm = KissTools.getContext().getResources().getDisplayMetrics();
        // x is the width and y is the height in pixels, in the orientation the resources had at
        // the time of the call.
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * @return 无线网卡mac地址，没有ACCESS_WIFI_STATE权限时为""
     */
    public static String getWlanMac() {
        try {
            WifiManager wm = (WifiManager) KissTools.getContext().getSystemService(Context.WIFI_SERVICE);
            // Each step is null-checked because the service or its connection info can be absent;
            // any null ends as "" below.
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }
}

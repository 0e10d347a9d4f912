/*
 * Holds constants shared across the SDK: base server addresses for login, analytics and payment,
 * the SDK version string, and a mutable local cache directory path.
 */
package com.zalvenex.sdk.common;

/**
 * sdk的常量类
 */
public class SdkData {

    public static final String SERVER_LOGIN_URL = "https://passport.sdkhost.example/";

    public static final String SERVER_ANALYTICS_URL = "https://analytics.sdkhost.example/";

    public static final String SERVER_PAY_URL = "https://pay.sdkhost.example/";

    public static final String sdk_ver = "1.1.1.17.01";

    public static String LOCAL_CACHE_PATH = "/mnt/sdcard/.robust/";


    public static void initLocalCachPath() {
    }

}

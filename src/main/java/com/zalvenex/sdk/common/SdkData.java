package com.zalvenex.sdk.common;

/**
 * sdk的常量类
 */
public class SdkData {

    public static final String SERVER_LOGIN_URL = "http://passport.sdkhost.example/";

    public static final String SERVER_ANALYTICS_URL = "http://analytics.sdkhost.example/";

    public static final String SERVER_PAY_URL = "http://pay.sdkhost.example/";

    public static final String sdk_ver = "1.1.1.17.01";

    public static String LOCAL_CACHE_PATH = "/mnt/sdcard/.robust/";


    public static void initLocalCachPath() {
    }

}

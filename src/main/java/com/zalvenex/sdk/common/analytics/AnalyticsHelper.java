/*
 * Builds user-behaviour events as JSON and posts them, Base64-encoded, to an analytics endpoint
 * through a shared NetCoreCenter. A lazily created singleton builds the device-info JSON once, and
 * it builds a per-app URL from the package name and a channel meta-data value. Each call puts the
 * event array under "data" next to the device fields, encodes the whole object and queues a POST.
 * init must supply the NetCoreCenter before any analytics call, because analytics uses it without
 * a null check.
 */
package com.zalvenex.sdk.common.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.zalvenex.sdk.NetCoreCenter;
import com.zalvenex.sdk.RobustAppState;
import com.zalvenex.sdk.RobustLog;
import com.zalvenex.sdk.RobustUtils;
import com.zalvenex.sdk.paypart.PayNetCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户行为
 */
public class AnalyticsHelper {
    /**
     * 统计服务基础地址
     */
    private static final String SERVER_ANALYTICS_URL_BASE = "https://analytics.sdkhost.example/";
    /**
     * Per-app endpoint assigned in the constructor from getUrl, so it stays empty until
     * getInstance first runs.
     */
    private static String SERVER_ANALYTICS_URL = "";
    /**
     * 网络操作核心类
     */
    private NetCoreCenter mNetCoreCenter;

    /**
     * Cached device-info JSON text; generateAnalyticsInfo rebuilds it whenever it is empty.
     */
    private String analyticsJsonContent;

    private AnalyticsHelper() {
        analyticsJsonContent = generateDeviceInfo();
        SERVER_ANALYTICS_URL = getUrl();
    }

    /**
     * Must run before either analytics overload, since both reach mNetCoreCenter.
     */
    public void init(NetCoreCenter netCoreCenter) {
        mNetCoreCenter = netCoreCenter;
    }

    /**
     * The first call constructs the instance, so RobustAppState must already hold an application
     * context, which getUrl reads.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    /**
     * desc:用户行为收集.
     *
     * @param userDatas 用户行为数据
     */
    public void analytics(String userDatas) {
        Map<String, String> params = new HashMap<String, String>();
        // userDatas must be a JSON array string; otherwise generateAnalyticsInfo logs the parse
        // error and returns the device fields without a data entry, and that still gets sent.
        String data = RobustUtils.base64Encode(generateAnalyticsInfo(userDatas));
        params.put("data", data);
        mNetCoreCenter.requestEnqueueByPost(SERVER_ANALYTICS_URL, params, new PayNetCallBack() {
            @Override
            public void onComplete(String url, String content) {
                if (!TextUtils.isEmpty(content)) {
                }
            }
        });
    }

    /**
     * desc:用户行为收集.
     *
     * @param scene  场景
     * @param action 动作
     * @param extra  数据
     */
    public void analytics(String scene, String action, String extra) {
        // Wraps the single event in a one-element array so it has the array form
        // generateAnalyticsInfo parses.
        JSONArray userDatas = new JSONArray();
        userDatas.put(baleUserData(scene, action, extra));
        //提交用户行为
        analytics(userDatas.toString());
        RobustLog.e("erro2", userDatas.toString());
    }

    /**
     * One event object: scene, action, extra and the current wall-clock time in milliseconds. A
     * JSONException is logged and the partly filled object is returned.
     */
    private JSONObject baleUserData(String scene, String action, String extra) {
        JSONObject userData = new JSONObject();
        try {
            userData.put("scene", scene);//场景
            userData.put("action", action);//动作
            userData.put("extra", extra);//数据
            userData.put("time", System.currentTimeMillis());//动作时间戳
        } catch (JSONException e) {
            Log.e("erro", e.toString());
        }
        return userData;
    }


    private String getStorageUserDatas() {
        return null;
    }

    private void addStorageUserData(String scene, String action, String extra) {
        baleUserData(scene, action, extra);
    }

    private String generateAnalyticsInfo(String scene, String action, String extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("scene", scene);
            data.put("action", action);
            data.put("extra", extra);
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.e("erro", e.toString());
        }
        return generateAnalyticsInfo(data.toString());
    }

    private String generateAnalyticsInfo(String data) {
        // Rebuilds device info if the cache is empty; if generateDeviceInfo yields null, an empty
        // object's text is cached so the JSONObject parse below still succeeds.
        if (TextUtils.isEmpty(analyticsJsonContent)) {
            String device = generateDeviceInfo();
            if (TextUtils.isEmpty(device)) {
                device = new JSONObject().toString();
            }
            analyticsJsonContent = device;
        }
        JSONObject json = null;
        // If the device text fails to parse, json stays null and an empty string is returned. If
        // only the data array fails, json keeps the device fields and lacks data.
        try {
            json = new JSONObject(analyticsJsonContent);
            json.put("data", new JSONArray(data));
        } catch (JSONException e) {
            Log.e("erro", e.toString());
        }
        return json == null ? "" : json.toString();
    }

    /**
     * Collects device identifiers and screen size, storing width and height as strings; returns
     * null if any put throws.
     */
    private String generateDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("device", RobustUtils.getDeviceIMEI());
            json.put("sysid", RobustUtils.getSystemId());
            json.put("sysver", RobustUtils.getSystemVer());
            json.put("model", RobustUtils.getDeviceModel());
            json.put("width", RobustUtils.getScreenWidth() + "");
            json.put("height", RobustUtils.getScreenHeight() + "");
        } catch (JSONException e) {
            Log.e("erro", e.toString());
            json = null;
        }
        return json == null ? null : json.toString();
    }

    /**
     * Joins the base, the app package name and the MANIFEST_META_CHID meta-data value with the
     * file separator; for example, package a.b with channel 7 gives the base followed by a.b/7.
     */
    private String getUrl() {
        return SERVER_ANALYTICS_URL_BASE + RobustAppState.getInstance().getApplicationContext().getPackageName() + File.separator
                + RobustUtils.getMetaData("MANIFEST_META_CHID", "");
    }

    private static AnalyticsHelper instance = null;

}

// Stand-in for AppsFlyer's AppsFlyerLib (com.appsflyer:af-android-sdk), which cannot be had here: it keeps
// the dev key and device ids and logs the tracked events. There is no attribution service here, so a
// conversion listener hears a failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	public static final String LOG_TAG = "AppsFlyer";

	private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

	private String devKey;
	private String imei;
	private String androidId;

	public static AppsFlyerLib getInstance() {
		return INSTANCE;
	}

	public void setImeiData(String imei) {
		this.imei = imei;
	}

	public void setAndroidIdData(String androidId) {
		this.androidId = androidId;
	}

	public void startTracking(Application application, String key) {
		devKey = key;
		Log.d(LOG_TAG, "startTracking " + application.getPackageName() + " key " + devKey + " imei " + imei
				+ " androidId " + androidId);
	}

	public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
		listener.onInstallConversionFailure("no attribution service for " + context.getPackageName());
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d(LOG_TAG, "trackEvent " + context.getPackageName() + " key " + devKey + " imei " + imei
				+ " androidId " + androidId + " " + eventName + " " + eventValues);
	}
}

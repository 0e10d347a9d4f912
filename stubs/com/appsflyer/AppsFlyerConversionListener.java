// Stand-in for AppsFlyer's AppsFlyerConversionListener (com.appsflyer:af-android-sdk), which cannot be had
// here: hears the install's attribution, or why there is none.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
	void onInstallConversionDataLoaded(Map<String, String> conversionData);

	void onInstallConversionFailure(String errorMessage);

	void onAppOpenAttribution(Map<String, String> attributionData);

	void onAttributionFailure(String errorMessage);
}

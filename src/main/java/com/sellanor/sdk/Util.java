/*
 * Reads the appsFlyerKey entry from the app's manifest meta-data into a public static field. That
 * field stays "" until loadDataFromMetadata runs.
 */
package com.sellanor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
	public static String appsFlyerKey = "";

	/**
	 * Reads appsFlyerKey from the manifest's meta-data.
	 */
	public static void loadDataFromMetadata(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// An app with no meta-data, or without a string under that key, gets "" or keeps the
			// earlier value.
			if (metaData != null) {
				appsFlyerKey = metaData.getString("appsFlyerKey", "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A package-name lookup failure only prints the trace, and the key keeps its previous
			// value.
			e.printStackTrace();
		}
	}
}

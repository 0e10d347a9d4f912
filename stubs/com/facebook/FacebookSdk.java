// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core), which cannot be had
// here: it keeps the application id, set or read from the manifest's com.facebook.sdk.ApplicationId.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
	private static String applicationId;

	private FacebookSdk() {
	}

	public static synchronized void sdkInitialize(Context context) {
		if (applicationId != null) {
			return;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object id = info.metaData == null ? null : info.metaData.get("com.facebook.sdk.ApplicationId");
			applicationId = id == null ? null : id.toString();
		} catch (PackageManager.NameNotFoundException e) {
			applicationId = null;
		}
	}

	public static String getApplicationId() {
		return applicationId;
	}

	public static void setApplicationId(String id) {
		applicationId = id;
	}
}

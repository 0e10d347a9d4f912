/*
 * Helpers for the local-notification code: a debug logger under the tag "LocalNotification" and a
 * printer of an intent's extras.
 */
package com.sellanor.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Util {
	private static final String TAG = "LocalNotification";

	/**
	 * The intent's extras as "key=value" pairs separated by ", ".
	 */
	public static String getParametersFromIntent(Intent intent) {
		StringBuilder builder = new StringBuilder();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				// The separator goes before every pair but the first, so extras title and id give
				// "title=Hi, id=3", and no extras give "".
				if (builder.length() > 0) {
					builder.append(", ");
				}
				builder.append(key).append('=').append(extras.get(key));
			}
		}
		return builder.toString();
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}
}

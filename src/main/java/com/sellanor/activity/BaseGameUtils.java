/*
 * Handles a failed Google Play services connection for an activity. It first tries the result's
 * own resolution. When there is none, or it cannot be started, it shows an error dialog and
 * returns false so the caller can give up.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

	/**
	 * Starts the result's resolution for a result when it has one; else shows the error.
	 * @return true when a resolution was started
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String errorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// A resolution that cannot be sent falls through to the dialog below instead of
				// returning.
				Log.d("BaseGameUtils", "resolution not started: " + e);
			}
		}
		Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, result.getErrorCode(), requestCode);
		// getErrorDialog can give null for an error code it has no dialog for, so a plain dialog
		// with the given message and one OK button covers that case.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(activity).setMessage(errorMessage)
					.setNeutralButton(android.R.string.ok, null).create();
		}
		dialog.show();
		return false;
	}
}

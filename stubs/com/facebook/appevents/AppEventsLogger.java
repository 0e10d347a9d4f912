// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core), which cannot be
// had here and has no server to send to: it logs the app's activations, events and purchases.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	private final String packageName;

	private AppEventsLogger(Context context) {
		packageName = context.getPackageName();
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger(context);
	}

	public static void activateApp(Context context) {
		Log.d(TAG, "activateApp " + context.getPackageName() + " app " + FacebookSdk.getApplicationId());
	}

	public static void deactivateApp(Context context) {
		Log.d(TAG, "deactivateApp " + context.getPackageName() + " app " + FacebookSdk.getApplicationId());
	}

	public void logEvent(String eventName) {
		Log.d(TAG, packageName + " event " + eventName);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
		Log.d(TAG, packageName + " purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
	}
}

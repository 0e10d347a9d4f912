/*
 * Wraps AppsFlyer attribution and Facebook app-event logging behind static hooks that an Activity
 * calls at matching points in its lifecycle. onCreate starts AppsFlyer tracking with the device
 * identifiers, attaches a conversion listener that only logs, then initialises the Facebook SDK
 * and returns its application id. onResume and onPause, and activate, switch Facebook app
 * activation on and off. purchase turns a "$"-tagged price into a Facebook purchase and an
 * AppsFlyer af_purchase event, and customEvents logs named Facebook events. The class keeps no
 * fields of its own, so all state lives in the two SDK singletons.
 */
package com.sellanor;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sellanor.sdk.Util;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class SellanorAD {
	private static void initAppsFlyer(String AppsFlyerKey , Activity context){
		// getDeviceId needs the phone-state permission; without it a SecurityException is thrown
		// here and reaches the caller's catch in onCreate, so Facebook is never initialised and ""
		// is returned.
		TelephonyManager telephonyManager=((TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE));   
		String imei = telephonyManager.getDeviceId();   
		String ANDROID_ID = Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);
		System.out.println(imei);
		System.out.println(ANDROID_ID);
		AppsFlyerLib.getInstance().setImeiData(imei);
		AppsFlyerLib.getInstance().setAndroidIdData(ANDROID_ID);
		AppsFlyerLib.getInstance().startTracking(context.getApplication(),
				AppsFlyerKey);
		// Every callback in this listener only logs, and none of them feeds a value back to the
		// caller.
		AppsFlyerLib.getInstance().registerConversionListener(context, new AppsFlyerConversionListener() {

		    @Override
		        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
		        for (String attrName : conversionData.keySet()) {
		            Log.d(AppsFlyerLib.LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
		        }
		         // A key missing from conversionData gives null, so the text reads "null" rather
		         // than throwing.
		         String install_type = "Install Type: " + conversionData.get("af_status");
		         String media_source = "Media Source: " + conversionData.get("media_source");
		         String install_time = "Install Time(GMT): " + conversionData.get("install_time");
		         String click_time = "Click Time(GMT): "    + conversionData.get("click_time");
		         // The four labelled parts are joined with no separator, giving a single run-on
		         // line.
		         System.out.println(install_type + media_source + install_time + click_time);
		    }
		    @Override
		    public void onInstallConversionFailure(String errorMessage) {
		        Log.d(AppsFlyerLib.LOG_TAG, "error getting conversion data: " + errorMessage);
		    }

		    @Override
		    public void onAppOpenAttribution(Map<String, String> conversionData) {
		        Log.d(AppsFlyerLib.LOG_TAG, "DEEP LINK WORKING");
		    }

		    @Override
		    public void onAttributionFailure(String errorMessage) {
		        Log.d(AppsFlyerLib.LOG_TAG, "error onAttributionFailure : " + errorMessage);
		    }
		});
	}
	
	public static String onCreate(Activity activity) {
		String retStr = "";

		try {
			// Util is filled from the manifest metadata first, because the next line reads
			// Util.appsFlyerKey from it.
			Util.loadDataFromMetadata(activity.getApplicationContext());

			initAppsFlyer(Util.appsFlyerKey, activity);
			registerAppsFlyer(activity.getApplicationContext());

			FacebookSdk.sdkInitialize(activity.getApplicationContext());
			// Any exception in this block skips the remaining steps and leaves retStr as "".
			retStr = FacebookSdk.getApplicationId();
		} catch (Exception e) {
			
		}
		
		return retStr;
	}
	
	public static String onCreate(Activity activity, String facebookAppId, String appsFlyerKey, String chartBoostAppId, String chartBoostAppSignature) {
		String retStr = "";

		try {
			
			initAppsFlyer(appsFlyerKey, activity);
			registerAppsFlyer(activity.getApplicationContext());

			// The explicit id is set before sdkInitialize so that initialisation uses it.
			FacebookSdk.setApplicationId(facebookAppId);
			FacebookSdk.sdkInitialize(activity.getApplicationContext());
			retStr = FacebookSdk.getApplicationId();
		} catch (Exception e) {
			
		}
		return retStr;
	}
	
	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onPause(Activity activity) {
		// Paired with onResume, so Facebook counts the time between resume and pause as one
		// session.
		AppEventsLogger.deactivateApp(activity.getApplicationContext());
	}

	public static void onResume(Activity activity) {
		AppEventsLogger.activateApp(activity.getApplicationContext());

	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void onDestroy(Activity activity) {

	}

	
	private static void registerAppsFlyer(Context context) {
	}
	
	/**
	 * The currency is fixed to USD, and value is passed on as a string without parsing.
	 */
	private static void purchaseAppsFlyer(Context context, String value) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", value);
		eventValue.put("af_currency", "USD");
		AppsFlyerLib.getInstance().trackEvent(context,
				"af_purchase", eventValue);
	}
	
	private static void purchaseAppsFlyer(Context context, String value, String currency) {
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_revenue", value);
		eventValue.put("af_currency", currency);
		AppsFlyerLib.getInstance().trackEvent(context,
				"af_purchase", eventValue);
	}
	
	
	/**
	 * Takes the text after the first '$' as the price, so for example "$4.99" splits into "" and
	 * "4.99" and gives 4.99, while "$1$2" gives 1.
	 */
	public static void purchase(Activity activity , String value) {
		
		String price = "";
		try{
			// the price is the part after the '$' separator
			String [] value_str = value.split("\\$");
			if(value_str[0].equals("")){
				
			}
			// With no '$' in value this index throws, the catch leaves price as "", and
			// Double.valueOf("") then throws in the next block, so no Facebook purchase is logged.
			price = value_str[1];
				
			
			
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		// Each report runs in its own try, so a failure in Facebook logging does not stop the
		// AppsFlyer event.
		try{
			Context context = activity.getApplicationContext();
			AppEventsLogger logger = AppEventsLogger.newLogger(context);
			// The price follows '$', so it is in US dollars whatever the device's locale.
			logger.logPurchase(BigDecimal.valueOf(Double.valueOf(price)), Currency.getInstance("USD"));
		}catch (Exception e){
			e.printStackTrace();
		}
		
		
		try{
		
			Context context = activity.getApplicationContext();
			// This still runs when price stayed "", which sends af_revenue as an empty string.
			purchaseAppsFlyer(context,price);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Does the same Facebook activation as onResume, for callers that do not forward the lifecycle
	 * hooks.
	 */
	public static void activate(Activity activity) {
		Context context = activity.getApplicationContext();
		AppEventsLogger.activateApp(context);
		registerAppsFlyer(context);
	}

	/**
	 * Logs only the event name, with no value or parameters attached.
	 */
	public static void customEvents(Activity activity, String name) {
		AppEventsLogger logger = AppEventsLogger.newLogger(activity
				.getApplicationContext());
		logger.logEvent(name);
	}
	
	public static void customEvents(Activity activity, String name, String code) {
		AppEventsLogger logger = AppEventsLogger.newLogger(activity
				.getApplicationContext());
		logger.logEvent(name);
	}

	public static void main(String[] args) {
	}
}

package com.sellanor.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.sellanor.SellanorParam;

import java.util.UUID;

public class Util {

	/**
	 * A random id made on first use and kept in the app's preferences.
	 */
	public static String getUUID(Context context) {
		SharedPreferences settings = context.getSharedPreferences("sellanor", Context.MODE_PRIVATE);
		String uuid = settings.getString("uuid", "");
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			settings.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static void sendMessage(String msg, String className, Exception e) {
		Log.e(className, msg, e);
	}

	/**
	 * The id of a resource by its type and name, through the resources of SellanorParam's activity.
	 */
	public static int getResourseIdByName(String packageName, String type, String name) {
		return SellanorParam.getInstance().getActivity().getResources().getIdentifier(name, type, packageName);
	}

	public static void PopupMessage(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the string named "status_" + status, or the status itself when there is none.
	 */
	public static void PopupStatusMessage(Activity activity, String status) {
		int id = activity.getResources().getIdentifier("status_" + status, "string", activity.getPackageName());
		PopupMessage(activity, id == 0 ? status : activity.getString(id));
	}
}

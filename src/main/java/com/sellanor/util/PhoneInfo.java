package com.sellanor.util;

import android.os.Build;
import android.util.Log;

public class PhoneInfo {
	private static final String TAG = "PhoneInfo";
	private String ip = "";

	private static final class InstanceHolder {
		static final PhoneInfo PHONE_INFO = new PhoneInfo();
	}

	public static PhoneInfo getInstance() {
		return InstanceHolder.PHONE_INFO;
	}

	private PhoneInfo() {
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Logs the client ip with the phone's model and Android version for the speed monitor.
	 */
	public void init() {
		Log.d(TAG, "ip: " + ip + ", model: " + Build.MODEL + ", android: " + Build.VERSION.RELEASE);
	}
}

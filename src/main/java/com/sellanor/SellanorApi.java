package com.sellanor;

import android.app.Activity;

import com.sellanor.listener.BindListener;

public class SellanorApi {

	private static final class InstanceHolder {
		static final SellanorApi SELLANOR_API = new SellanorApi();
	}

	public static SellanorApi getInstance() {
		return InstanceHolder.SELLANOR_API;
	}

	protected SellanorApi() {
	}

	/**
	 * Keeps the activity the SDK works with.
	 */
	public void init(Activity activity) {
		SellanorParam.getInstance().setActivity(activity);
	}

	/**
	 * Binds the account with email and password; the same call as SellanorCache.bind without a facebook token.
	 */
	public void bind(String email, String password, String flag, String code, String sid,
			String uid, BindListener bindListener) {
		SellanorCache.getInstance().bind(email, password, flag, code, sid, uid, "", bindListener);
	}
}

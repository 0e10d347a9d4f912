// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login), which cannot be had
// here: login answers with the device's Facebook account (AccountManager type "com.facebook.auth.login"),
// or cancels when there is none.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager INSTANCE = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		Account[] accounts = AccountManager.get(activity).getAccountsByType("com.facebook.auth.login");
		Log.d("LoginManager", "logIn " + permissions + " accounts " + accounts.length);
		if (accounts.length == 0) {
			callback.onCancel();
		} else {
			callback.onSuccess(new LoginResult(new AccessToken(FacebookSdk.getApplicationId(), accounts[0].name)));
		}
	}
}

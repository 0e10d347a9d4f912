/*
 * Runs a Facebook login asking only for the public_profile read permission. The login callback
 * decides the single answer ThirdAccountApi receives for this screen.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sellanor.SellanorParam;
import com.sellanor.ThirdAccountApi;

import java.util.Arrays;

/**
 * Logs in to Facebook with the application id ThirdAccountApi.facebookLogin was given and reports the
 * user id through ThirdAccountApi.notifyFacebookLogin ("" when cancelled), then finishes.
 */
public class FacebookLoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application id from SellanorParam is set before the SDK is initialized and before
		// the login starts.
		FacebookSdk.setApplicationId(SellanorParam.getInstance().getFacebook());
		FacebookSdk.sdkInitialize(getApplicationContext());
		// The callback is registered before logInWithReadPermissions so that the outcome of this
		// login reaches it. Both branches finish the activity after notifying.
		LoginManager.getInstance().registerCallback(new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				ThirdAccountApi.getInstance().notifyFacebookLogin(loginResult.getAccessToken().getUserId());
				finish();
			}

			@Override
			public void onCancel() {
				ThirdAccountApi.getInstance().notifyFacebookLogin("");
				finish();
			}
		});
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
	}
}

/*
 * Connects a GoogleApiClient with the Games API each time the activity starts, reads the current
 * player's id once connected, disconnects and passes that id to ThirdAccountApi. A failed
 * connection records a "google:"-prefixed error on ThirdAccountApi. It then either starts the
 * failure's resolution with RC_SIGN_IN or, when it cannot, reports an empty id and finishes. The
 * resolution's outcome returns in onActivityResult: RESULT_OK reconnects and any other code
 * reports the empty id.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.sellanor.ThirdAccountApi;

/**
 * Signs in with the device's Google account and reports its player id through
 * ThirdAccountApi.notifyGoogleLogin ("" when sign-in fails), then finishes.
 */
public class GoogleSignInActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request code shared by the resolution started in onConnectionFailed and the check in
	 * onActivityResult, so both must use this same value.
	 */
	private static final int RC_SIGN_IN = 9002;

	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		String playerId = Games.Players.getCurrentPlayer(mGoogleApiClient).getPlayerId();
		// The client is disconnected right after the id is read, because the activity finishes
		// next.
		mGoogleApiClient.disconnect();
		ThirdAccountApi.getInstance().notifyGoogleLogin(playerId);
		finish();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is retried instead of being reported as a failure.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		ThirdAccountApi.getInstance().setErrorMessage("google:" + connectionResult.getErrorMessage());
		if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult,
				RC_SIGN_IN, "google sign in failed")) {
			ThirdAccountApi.getInstance().notifyGoogleLogin("");
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		if (requestCode == RC_SIGN_IN) {
			if (responseCode == Activity.RESULT_OK) {
				mGoogleApiClient.connect();
			} else {
				// The message carries both codes; for example, a cancelled resolution gives
				// "google:9002:0:".
				ThirdAccountApi.getInstance().setErrorMessage("google:" + requestCode + ":" + responseCode + ":");
				ThirdAccountApi.getInstance().notifyGoogleLogin("");
				finish();
			}
		}
	}
}

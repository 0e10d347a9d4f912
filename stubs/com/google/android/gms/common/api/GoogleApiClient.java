// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms:play-services-base), which
// cannot be had here. connect() succeeds when the device has a Google account (AccountManager type
// "com.google"); without one it fails with SIGN_IN_REQUIRED and a resolution (ResolutionActivity).
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ResolutionActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {
	private static final String ACCOUNT_TYPE = "com.google";

	private final Context context;
	private final Set<ConnectionCallbacks> callbacks;
	private final Set<OnConnectionFailedListener> failedListeners;
	private final List<String> apis;
	private boolean connected;

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListeners = builder.failedListeners;
		apis = builder.apis;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Finishes on the calling thread and calls every listener before returning, unlike Play
	 * services, whose connect() returns at once and reports later; success here rests only on a
	 * com.google account being on the device.
	 */
	public void connect() {
		if (connected) {
			return;
		}
		Log.d("GoogleApiClient", "connect " + apis);
		if (AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0) {
			connected = true;
			for (ConnectionCallbacks c : new ArrayList<ConnectionCallbacks>(callbacks)) {
				c.onConnected(null);
			}
		} else {
			PendingIntent resolution = PendingIntent.getActivity(context, 0,
					new Intent(context, ResolutionActivity.class), PendingIntent.FLAG_IMMUTABLE);
			ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution);
			for (OnConnectionFailedListener l : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
				l.onConnectionFailed(result);
			}
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context context;
		// A listener added twice is registered once.
		private final Set<ConnectionCallbacks> callbacks = new LinkedHashSet<ConnectionCallbacks>();
		private final Set<OnConnectionFailedListener> failedListeners = new LinkedHashSet<OnConnectionFailedListener>();
		private final List<String> apis = new ArrayList<String>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public Builder addApi(Api api) {
			apis.add(api.toString());
			return this;
		}

		public Builder addScope(Scope scope) {
			apis.add(scope.toString());
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}

// Stand-in for Google Play Games' Games (com.google.android.gms:play-services-games), which cannot be had
// here: over a connected GoogleApiClient it gives the device's Google account and a player id made from it.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	private Games() {
	}

	/** The manifest meta-data com.google.android.gms.games.APP_ID, or null. */
	public static String getAppId(GoogleApiClient client) {
		Context context = client.getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object appId = info.metaData == null ? null : info.metaData.get("com.google.android.gms.games.APP_ID");
			return appId == null ? null : appId.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getCurrentAccountName(GoogleApiClient client) {
		return account(client).name;
	}

	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	private static Account account(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		return AccountManager.get(client.getContext()).getAccountsByType("com.google")[0];
	}

	public static final class Players {
		private Players() {
		}

		/**
		 * The id comes from the account name: the first 64 bits of its name-based UUID, sign bit
		 * cleared, after "g"; Play Games gives the player's server-side id instead.
		 */
		public static Player getCurrentPlayer(GoogleApiClient client) {
			String name = account(client).name;
			long id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
			return new Player("g" + Long.toString(id & Long.MAX_VALUE), name);
		}
	}
}

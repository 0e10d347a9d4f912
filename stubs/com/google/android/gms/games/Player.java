// Stand-in for Google Play Games' Player (com.google.android.gms:play-services-games), which cannot be had
// here: the signed-in player.
package com.google.android.gms.games;

public class Player {
	private final String playerId;
	private final String displayName;

	Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	@Override
	public String toString() {
		return "Player{playerId=" + playerId + ", displayName=" + displayName + "}";
	}
}

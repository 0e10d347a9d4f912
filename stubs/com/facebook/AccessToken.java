// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core), which cannot be had
// here: the signed-in user of an application.
package com.facebook;

public final class AccessToken {
	private final String applicationId;
	private final String userId;

	public AccessToken(String applicationId, String userId) {
		this.applicationId = applicationId;
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return "AccessToken{applicationId=" + applicationId + ", userId=" + userId + "}";
	}
}

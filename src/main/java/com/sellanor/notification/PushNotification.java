package com.sellanor.notification;

/**
 * Whether the game is in the foreground, where local notifications are only logged.
 */
public class PushNotification {
	public boolean isInForeground = false;

	private static final class InstanceHolder {
		static final PushNotification PUSH_NOTIFICATION = new PushNotification();
	}

	public static PushNotification getInstance() {
		return InstanceHolder.PUSH_NOTIFICATION;
	}

	private PushNotification() {
	}
}

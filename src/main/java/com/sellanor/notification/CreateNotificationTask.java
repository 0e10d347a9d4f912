/*
 * Posts one notification off the main thread; when the "title" extra is missing, the app's label
 * is used instead. On Android O and later it first creates the channel that the builder needs. The
 * intent's "id" extra, 0 when absent, is the notification id, so a second notification with the
 * same id replaces the first.
 */
package com.sellanor.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Builds the notification from the intent's "title" and "message" and shows it; a tap opens the game.
 */
public class CreateNotificationTask extends AsyncTask<Void, Void, Void> {
	private static final String CHANNEL_ID = "sellanor";

	private final Context context;
	private final Intent intent;

	public CreateNotificationTask(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	protected Void doInBackground(Void... params) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String label = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String title = intent.getStringExtra("title");
		if (title == null) {
			title = label;
		}

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel with an existing id does not add a second one, so repeating this
			// for every notification still leaves one channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, label, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(title)
				.setContentText(intent.getStringExtra("message"))
				.setAutoCancel(true);

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// When the package has no launch intent, the notification is shown with no tap action.
		if (launch != null) {
			// FLAG_IMMUTABLE stops the launch intent from being changed by whoever sends it. The
			// request code is 0 for every notification.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}

		manager.notify(intent.getIntExtra("id", 0), builder.build());
		return null;
	}
}

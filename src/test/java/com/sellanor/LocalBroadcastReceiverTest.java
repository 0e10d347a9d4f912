/*
 * Checks that a reminder broadcast to LocalBroadcastReceiver posts a notification only while
 * PushNotification says the game is not in front. Each reminder is an explicit Intent carrying a
 * title and a message. Idling the main looper delivers it before notifications are counted. The
 * foreground flag is a field on a shared singleton, so the @After method resets it to false for
 * later tests.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sellanor.notification.LocalBroadcastReceiver;
import com.sellanor.notification.PushNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @After
    public void background() {
        PushNotification.getInstance().isInForeground = false;
    }

    private void remind() {
        app.sendBroadcast(new Intent(app, LocalBroadcastReceiver.class)
                .putExtra("title", "体力已满").putExtra("message", "快回来冒险吧"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notifiesOnlyWhenTheGameIsNotInFront() {
        // AsyncTasks are made to run inline, so any work the receiver hands to one finishes during
        // the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PushNotification.getInstance().isInForeground = true;
        remind();
        // The reminder sent while in front leaves no notification at all.
        assertEquals(0, notifications.size());

        PushNotification.getInstance().isInForeground = false;
        remind();
        // Exactly one after the background reminder shows that the earlier one was dropped rather
        // than delayed.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        // The notification's title and text must be the broadcast's extras unchanged.
        assertEquals("体力已满", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快回来冒险吧", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}

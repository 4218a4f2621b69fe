/*
 * Hands the same visible-pass alarm intent straight to NotificationPublisher.onReceive twice, once
 * with the notify_visible_pass preference off and once with it on. It checks the notification
 * manager after each call. The off case runs first, so the empty check cannot be affected by the
 * later post. The on case must yield exactly one notification under the intent's id, titled with
 * the visible-pass string resource and carrying the message extra as its text.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.notifications.NotificationPublisher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * A pass alarm delivered to NotificationPublisher while no MainActivity is in the foreground
 * posts its notification; with notify_visible_pass off the same alarm posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest {

    /**
     * Builds the alarm as the publisher receives it; notification_id_extra is the id the posted
     * notification is looked up by below.
     */
    private static Intent alarm(Context context) {
        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra("alarmType", "visible_pass");
        intent.putExtra("title", "ISS");
        intent.putExtra("message", "The ISS is visible at 21:04");
        intent.putExtra("notification_id_extra", 1002);
        intent.putExtra("request_code", 201);
        intent.putExtra("scheduled_time", System.currentTimeMillis());
        return intent;
    }

    @Test
    public void visiblePassAlarmPostsNotificationUnlessTurnedOff() {
        Context context = RuntimeEnvironment.getApplication();
        // A last known location is stored before any alarm is delivered, as the worker test does
        // too.
        AppPreferences.setStringPreference(context, "last_user_latitude", "40.0");
        AppPreferences.setStringPreference(context, "last_user_longitude", "-75.0");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        AppPreferences.setBooleanPreference(context, "notify_visible_pass", false);
        new NotificationPublisher().onReceive(context, alarm(context));
        // The manager's list holds everything posted so far, so it must still be empty after the
        // disabled run.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        AppPreferences.setBooleanPreference(context, "notify_visible_pass", true);
        new NotificationPublisher().onReceive(context, alarm(context));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = shadowOf(manager).getNotification(1002);
        // The title comes from the visible-pass string resource, not from the "ISS" title extra.
        assertEquals(context.getString(R.string.notification_title_visible_pass),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The ISS is visible at 21:04", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

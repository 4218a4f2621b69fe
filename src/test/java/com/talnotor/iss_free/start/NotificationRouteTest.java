/*
 * Drives a visible-pass alarm through NotificationPublisher and follows the posted notification's
 * tap intent. That intent leads through the splash and the main activity to the screen the main
 * activity then opens. tapIntentOfVisible is shared with PushMessageTest: it checks that the
 * notification would actually appear and returns the intent saved in its content PendingIntent.
 * StartFlowTest's helpers set the first-run flag and run the splash until it starts its next
 * screen.
 */
package com.talnotor.iss_free.start;

import static com.talnotor.iss_free.start.StartFlowTest.PASSES;
import static com.talnotor.iss_free.start.StartFlowTest.nextAfterSplash;
import static com.talnotor.iss_free.start.StartFlowTest.setFirstRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.notifications.NotificationPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * A visible-pass alarm posts a notification with the app's small icon on a channel the
 * app created; tapping it goes through the splash and the main screen to the passes screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteTest {
    /** The notification shows: it has a small icon and its channel exists. Returns its tap intent. */
    static Intent tapIntentOfVisible(Notification notification) {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull("nothing posted", notification);
        // The system drops a notification without a valid small icon, and from Android 8 a
        // notification on an unknown channel is not shown, so both are checked.
        assertEquals(R.drawable.ic_stat_default_notification_icon, notification.getSmallIcon().getResId());
        assertNotNull("no channel " + notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()));
        // Robolectric's shadow of the PendingIntent keeps the Intent it was built from, so the tap
        // target is read without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void passAlarmNotificationOpensThePassesScreen() throws Exception {
        // With the first run over, the splash goes to the main screen rather than the welcome
        // steps.
        setFirstRun(false);
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setStringPreference(context, "last_user_latitude", "40.0");
        AppPreferences.setStringPreference(context, "last_user_longitude", "-75.0");
        Intent alarm = new Intent(context, NotificationPublisher.class)
                .putExtra("alarmType", "visible_pass")
                .putExtra("message", "The ISS is visible at 21:04")
                .putExtra("notification_id_extra", 1002);
        // onReceive is called directly rather than through a broadcast, so it runs synchronously
        // and the notification exists by the next line.
        new NotificationPublisher().onReceive(context, alarm);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1002 is the id passed in notification_id_extra, so the receiver must post under the id
        // it is given.
        Intent tap = tapIntentOfVisible(shadowOf(manager).getNotification(1002));

        Intent toMain = nextAfterSplash(tap);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The main screen, built from the splash's intent, starts the passes screen during setup
        // and passes the alarm type on as extraNotificationType.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("the main screen opened no screen", opened);
        assertEquals(PASSES, opened.getComponent().getClassName());
        assertEquals("visible_pass", opened.getStringExtra("extraNotificationType"));
    }
}

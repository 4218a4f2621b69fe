/*
 * Schedules a pass alarm with exact alarms disallowed and checks that it is queued as unique
 * WorkManager work named after the alarm type and request code. It then advances the main looper
 * until the worker has posted the notification with the scheduled message. WorkManager is
 * initialised as at app start: the process name is set, then the startup provider runs. That has
 * to happen before scheduleAlarm is called.
 */
package com.talnotor.iss_free.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AppPreferences;
import unnamed.AppUtilities;

/**
 * Without exact alarms a pass alarm is queued as unique WorkManager work "pass<code>"; when
 * its delay has passed, AlarmWorker posts the pass notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmWorkerTest {

    @Test
    public void passAlarmRunsThroughWorkManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // On a device the app's process is named after its package (Robolectric leaves it unset);
        // WorkManager schedules work only there. At app start the system creates the manifest's
        // androidx.startup provider, which initialises WorkManager.
        context.getApplicationInfo().processName = context.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppPreferences.setStringPreference(context, "last_user_latitude", "40.0");
        AppPreferences.setStringPreference(context, "last_user_longitude", "-75.0");
        // Disallowing exact alarms sends scheduleAlarm down its WorkManager path instead of the
        // AlarmManager one.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Type "pass" with request code 201 gives the unique work name pass201. 1001 is the
        // notification id read back below.
        AppUtilities.scheduleAlarm(context, "ISS", "The ISS passes at 21:04", 1_000L, "pass", 201, 1001, false);

        // get() blocks until the WorkInfo query finishes; exactly one entry means the work was
        // queued once.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("pass201").get();
        assertEquals(1, work.size());
        // WorkManager checks the delay against the wall clock and waits on the main looper; the
        // worker then runs on WorkManager's own threads.
        Notification notification = null;
        // Up to 400 rounds, each sleeping 50 ms of real time and advancing the looper by 2 s,
        // until notification 1001 appears.
        for (int i = 0; i < 400 && notification == null; i++) {
            Thread.sleep(50L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            notification = shadowOf(manager).getNotification(1001);
        }
        assertNotNull(notification);
        assertEquals("The ISS passes at 21:04", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

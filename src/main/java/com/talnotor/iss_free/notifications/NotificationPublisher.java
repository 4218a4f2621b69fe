/*
 * Receives scheduled alarm broadcasts and decides, from the alarm type, user preferences and the
 * app's foreground state, whether to post a system notification or hand the alert to the visible
 * main activity. A partial wake lock is held while the decision runs. Sunrise and sunset alarms
 * are posted only while the app is in the background, and they record the post time that the
 * messaging service later reads as last_notif_time. Pass alarms go to the main activity on its UI
 * thread when it is available.
 */
package com.talnotor.iss_free.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import unnamed.AppPreferences;
import unnamed.AppUtilities;
import unnamed.Analytics;
import unnamed.CrashReporter;
import unnamed.MainActivityAction;
import unnamed.NotificationRunnable;

public class NotificationPublisher extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Acquired without a timeout; it is held until the release at the end of onReceive.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();


        MainActivity a = null;

        // Sampled once, so every branch below sees the same foreground state. The variable a stays
        // null when the app is in the background or when reading mainActivity throws, and the
        // foreground branches also check a for null.
        boolean isForeground = IssHdLiveApplication.isInForeground();

        try {
            if (IssHdLiveApplication.isInForeground())
                a = IssHdLiveApplication.instance.mainActivity;
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        String alarmType = intent.getStringExtra("alarmType");

        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        int notificationId = intent.getIntExtra("notification_id_extra", 0);
        int requestCode = intent.getIntExtra("request_code", 0);
        boolean isRemote = intent.getBooleanExtra("triggered_remotely", false);
        // Extras missing from the intent fall back to null strings, 0 and false.
        long time = intent.getLongExtra("scheduled_time", 0); //tempo disparato

        if (alarmType == null) {
            CrashReporter.getInstance().recordException(new Exception("Alarm type is null"));
        } else {

            // True only when the alarm is neither an enabled sunrise alarm nor an enabled sunset
            // alarm; e.g. alarmType "sunrise" with notify_sunrise on gives false, while "pass"
            // gives true.
            boolean showNotification = (!((AppPreferences.getBoolean(context, "notify_sunrise", true)) && alarmType.contains("sunrise"))) &&
                    (!((AppPreferences.getBoolean(context, "notify_sunset", true)) && alarmType.contains("sunset")));
            // Turns a false back to true when should_show_local_notification is on, which is its
            // default; with it off and the alarm local, an enabled sunrise or sunset alarm stops
            // here with nothing shown.
            if (!showNotification && AppPreferences.getBoolean(context, "should_show_local_notification", true)) {
                showNotification = true;
            }
            if (isRemote) {
                //Show always if triggered remotely
                showNotification = true;
            }
            if (showNotification) {
                // Enabled sunrise and sunset alarms post a notification only while the app is in
                // the background; in the foreground nothing is shown.
                if (((AppPreferences.getBoolean(context, "notify_sunrise", true)) && alarmType.contains("sunrise")) ||
                        ((AppPreferences.getBoolean(context, "notify_sunset", true)) && alarmType.contains("sunset"))) {
                    if (!isForeground) {
                        AppUtilities.showNotification(context, notificationId, requestCode,
                                message, AppUtilities.getNotificationTitle(context, alarmType), null, alarmType, null, "local", time, null);
                        // Stored as the post time that sunrise_f and sunset_f messages compare
                        // against their minimum interval.
                        AppPreferences.putLong(context, "last_notif_time", System.currentTimeMillis());
                    }

                } else {

                    if ((AppPreferences.getBoolean(context, "notify_pass", true)) && alarmType.equals("pass")) {
                        // Pass alarms are dropped entirely when the stored location id equals
                        // "999".
                        if (!AppPreferences.getLocationId(context).equals("999")) {
                            if (isForeground && a != null) {
                                Analytics.getInstance().logNotificationReceived(a, alarmType, "local", "foreground_snack", 0, "PassesActivity", title, message, time);
                                // In the foreground the alert goes to the main activity on its UI
                                // thread instead of the notification tray, after being logged as a
                                // foreground snack.
                                a.runOnUiThread(new NotificationRunnable(a, message, time, 1));
                            } else {
                                AppUtilities.showNotification(context, notificationId, requestCode,
                                        message, AppUtilities.getNotificationTitle(context, alarmType), null, alarmType, null, "local", time, null);
                            }
                        }
                    } else if ((AppPreferences.getBoolean(context, "notify_visible_pass", true)) && alarmType.equals("visible_pass")) {
                        if (!AppPreferences.getLocationId(context).equals("999")) {
                            if (isForeground && a != null) {
                                Analytics.getInstance().logNotificationReceived(a, alarmType, "local", "foreground_snack", 0, "PassesActivity", title, message, time);
                                a.runOnUiThread(new MainActivityAction(a, 13));
                            } else {
                                // Unlike the other types, the visible-pass notification is given
                                // PassesActivity as its target class.
                                AppUtilities.showNotification(context, notificationId, requestCode,
                                        message, AppUtilities.getNotificationTitle(context, alarmType), PassesActivity.class, alarmType, null, "local", time, null);
                            }
                        }
                    } else if ((AppPreferences.getBoolean(context, "notify_pass", true)) && alarmType.equals("custom_pass")) {
                        // Custom passes are gated by the same notify_pass preference as ordinary
                        // passes but skip the location id check.
                        if (isForeground && a != null) {
                            Analytics.getInstance().logNotificationReceived(a, alarmType, "local", "foreground_snack", 0, null, title, message, time);
                            a.runOnUiThread(new MainActivityAction(a, 14));
                        } else {
                            AppUtilities.showNotification(context, notificationId, requestCode,
                                    message, AppUtilities.getNotificationTitle(context, alarmType), null, alarmType, null, "local", time, null);
                        }
                    } else if ((AppPreferences.getBoolean(context, "notify_events", true)) && alarmType.equals("event")) {


                        // Events always post a notification, whatever the foreground state.
                        AppUtilities.showNotification(context, notificationId, requestCode,
                                message, AppUtilities.getNotificationTitle(context, alarmType), null, alarmType, null, "local", time, null);
                    }
                }
            }
        }

        // this releases and/or allows the phone to go into standby.
        wl.release();
    }
}

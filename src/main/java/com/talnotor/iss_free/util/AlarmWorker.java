/*
 * Turns a scheduled alarm's input data into a user-facing alert for ISS passes, events and sunrise
 * or sunset. It reads the alarm type, text, ids and timestamp from the work input. Then it checks
 * the user's notification preferences and whether the app is in the foreground. When the app is
 * foreground and the main activity is available, pass alarms are logged and handed to that
 * activity on its UI thread. Otherwise they become a system notification through
 * AppUtilities.showNotification.
 */
package com.talnotor.iss_free.util;

import android.content.Context;

import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import unnamed.AppPreferences;
import androidx.work.Data;
import unnamed.AppUtilities;
import unnamed.CrashReporter;
import unnamed.Analytics;
import unnamed.IssLiveUtils;
import unnamed.MainActivityAction;
import unnamed.NotificationRunnable;

public class AlarmWorker extends Worker {

    public AlarmWorker(Context context,
                       WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        IssLiveUtils.logDebug("WorkerManagerNotification", "doWork called");

        Context context = getApplicationContext();
        Data data = getInputData();
        // The foreground flag is read once here, but the check below reads it again. The activity
        // stays null when the app is not foreground or the lookup throws, and pass alarms then
        // fall back to a system notification.
        boolean isForeground = IssHdLiveApplication.isInForeground();
        MainActivity activity = null;

        try {
            if (IssHdLiveApplication.isInForeground()) {
                activity = IssHdLiveApplication.instance.mainActivity;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        String type = data.getString("alarmType");
        String title = data.getString("title");
        String message = data.getString("message");

        // Missing or wrongly typed extras fall back to 0, or false for triggered_remotely, instead
        // of failing. For example, a request_code stored as a Long yields 0.
        Object notificationId = data.getKeyValueMap().get("notification_id_extra");
        int notificationIdValue = (notificationId instanceof Integer) ? (Integer) notificationId : 0;

        Object requestCode = data.getKeyValueMap().get("request_code");
        int requestCodeValue = (requestCode instanceof Integer) ? (Integer) requestCode : 0;

        boolean triggeredRemotely = (data.getKeyValueMap().get("triggered_remotely") instanceof Boolean
                && (boolean) data.getKeyValueMap().get("triggered_remotely"));

        Object scheduledTime = data.getKeyValueMap().get("scheduled_time");
        long scheduledTimeValue = (scheduledTime instanceof Long) ? (Long) scheduledTime : 0;

        // A null type is only reported. Otherwise the alarm goes ahead if it is not a sunrise or
        // sunset type whose preference is on, or if local notifications are enabled, or if it was
        // triggered remotely.
        if (type == null) {
            CrashReporter.getInstance().recordException(new Exception("Alarm type is null"));
        } else if ((!(AppPreferences.getBooleanPreference(context, "notify_sunrise", true) && type.contains("sunrise"))
                && !(AppPreferences.getBooleanPreference(context, "notify_sunset", true) && type.contains("sunset")))
                || AppPreferences.getBooleanPreference(context, "should_show_local_notification", true)
                || triggeredRemotely) {
            // Types are dispatched here unless they are sunrise or sunset with their preference
            // on. For example, "sunrise_x" with notify_sunrise on, should_show_local_notification
            // on and the app in the background skips this block and reaches the last branch. With
            // notify_sunrise off it enters here but matches no type, so nothing is shown.
            if (!(AppPreferences.getBooleanPreference(context, "notify_sunrise", true) && type.contains("sunrise"))
                    && !(AppPreferences.getBooleanPreference(context, "notify_sunset", true) && type.contains("sunset"))) {
                if (AppPreferences.getBooleanPreference(context, "notify_pass", true) && type.equals("pass")) {
                    // Pass alarms are dropped entirely when the stored longitude string equals
                    // "999".
                    if (!AppPreferences.getLastUserLongitude(context).equals("999")) {
                        if (isForeground && activity != null) {
                            // When foreground, the alarm is logged as received and shown in-app
                            // instead of as a system notification. UI work must run on the
                            // activity's main thread.
                            Analytics.getInstance().logNotificationReceived(context, type, "local", "foreground_snack",
                                    0, "PassesActivity", title, message, scheduledTimeValue);
                            MainActivity finalActivity = activity;
                            activity.runOnUiThread(new NotificationRunnable(finalActivity, message, scheduledTimeValue, 0));
                        } else {
                            AppUtilities.showNotification(context, notificationIdValue, requestCodeValue, message, title,
                                    null, type, null, "local", scheduledTimeValue, null);
                        }
                    }
                } else if (AppPreferences.getBooleanPreference(context, "notify_visible_pass", true) && type.equals("visible_pass")) {
                    if (!AppPreferences.getLastUserLongitude(context).equals("999")) {
                        if (isForeground && activity != null) {
                            Analytics.getInstance().logNotificationReceived(context, type, "local", "foreground_snack",
                                    0, "PassesActivity", title, message, scheduledTimeValue);
                            activity.runOnUiThread(new MainActivityAction(activity, 0));
                        } else {
                            AppUtilities.showNotification(context, notificationIdValue, requestCodeValue, message,
                                    title, PassesActivity.class, type, null, "local", scheduledTimeValue, null);
                        }
                    }
                } else if (AppPreferences.getBooleanPreference(context, "notify_pass", true) && type.equals("custom_pass")) {
                    if (isForeground && activity != null) {
                        Analytics.getInstance().logNotificationReceived(context, type, "local", "foreground_snack",
                                0, null, title, message, scheduledTimeValue);
                        activity.runOnUiThread(new MainActivityAction(activity, 1));
                    } else {
                        AppUtilities.showNotification(context, notificationIdValue, requestCodeValue, message,
                                title, null, type, null, "local", scheduledTimeValue, null);
                    }
                } else if (AppPreferences.getBooleanPreference(context, "notify_events", true) && type.equals("event")) {
                    // Event alarms always become a system notification, even when the app is in
                    // the foreground.
                    AppUtilities.showNotification(context, notificationIdValue, requestCodeValue, message,
                            title, null, type, null, "local", scheduledTimeValue, null);
                }
            } else if (!isForeground) {
                AppUtilities.showNotification(context, notificationIdValue, requestCodeValue, message,
                        title, null, type, null, "local", scheduledTimeValue, null);
                AppPreferences.setLongPreference(context, "last_notif_time", System.currentTimeMillis());
            }
        }

        // Success is returned on every path, including a null type, so WorkManager never retries
        // this work.
        return Result.success();
    }
}

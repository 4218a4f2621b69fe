package com.talnotor.iss_free.notifications;

import android.content.BroadcastReceiver;

/**
 * Base of the receivers behind a capture notification's actions (view, share). Each subclass reads
 * the notification id from extra "notification_action_id_key" and the media from the intent's
 * data and type.
 */
public abstract class NotificationActionsBroadcastReceiver extends BroadcastReceiver {
}

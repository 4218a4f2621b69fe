package com.talnotor.iss_free.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.talnotor.iss_free.R;

import java.io.File;

/**
 * Base of the receivers behind a capture notification's actions (view, share). Each subclass reads
 * the notification id from extra "notification_action_id_key" and the media from the intent's
 * data and type.
 */
public abstract class NotificationActionsBroadcastReceiver extends BroadcastReceiver {

    /**
     * Posts, on the default channel, the notification of a saved capture or recording whose two
     * actions open and share it. A file is handed on through the ".provider" FileProvider.
     */
    public static void notifySaved(Context context, Uri uri, String type) {
        if ("file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(uri.getPath()));
        }
        int id = uri.hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_notification_channel_2")
                .setSmallIcon(R.drawable.ic_stat_default_notification_icon)
                .setContentTitle(context.getString(R.string.saved_in_gallery))
                .setAutoCancel(true)
                .addAction(0, context.getString(R.string.open), action(context, NotificationActionViewBroadcastReceiver.class, id, uri, type))
                .addAction(0, context.getString(R.string.notification_action_share_image), action(context, NotificationActionShareBroadcastReceiver.class, id, uri, type));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
    }

    private static PendingIntent action(Context context, Class<?> receiver, int id, Uri uri, String type) {
        Intent intent = new Intent(context, receiver).setDataAndType(uri, type).putExtra("notification_action_id_key", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

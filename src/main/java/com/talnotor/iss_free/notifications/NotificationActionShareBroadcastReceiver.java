/*
 * Handles the share action of an image notification: it removes the notification, collapses the
 * notification shade and opens a share chooser for the image whose URI and MIME type arrive as the
 * incoming intent's data and type, adding a text line built from a string resource and Clock2's
 * share text.
 */
package com.talnotor.iss_free.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnotor.iss_free.R;

import unnamed.Clock2;

public class NotificationActionShareBroadcastReceiver extends NotificationActionsBroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The id defaults to 0 when the extra is absent, so cancel then targets notification 0.
        int notificationId = intent.getIntExtra("notification_action_id_key", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);

        // It will allow to hide the notificationBar
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(intent.getType());

        shareIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.notification_image_capture_share_extra_message) + " " + Clock2.getInstance().getShareText());
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.notification_action_share_image));
        // A receiver context has no activity task, so the chooser needs FLAG_ACTIVITY_NEW_TASK to
        // start.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }
}

/*
 * Handles the view action of a notification: it collapses the shade, removes the notification and
 * opens the attached URI in a viewer, retrying once with a generic MIME type if the first launch
 * throws.
 */
package com.talnotor.iss_free.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import unnamed.IssLiveUtils;

public class NotificationActionViewBroadcastReceiver extends NotificationActionsBroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		int notificationId = intent.getIntExtra("notification_action_id_key", 0);


		// It will allow to hide the notificationBar
		Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.sendBroadcast(it);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notificationId);

		try {
			Uri uri = intent.getData();
			String extS = intent.getType();

			Intent myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setDataAndType(uri, extS);
			// Read permission on the URI is granted to the viewing app, together with the new-task
			// flag that starting an activity from a receiver context needs.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(myIntent);
		} catch (Exception e) {

			try {

				new File(intent.getDataString());
				Uri uri = intent.getData();
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setDataAndType(uri, "*/*"); // in case no mime type is available
				// This retry carries no read-permission grant; if it also throws, the failure is
				// only logged.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(myIntent);


			} catch (Exception e2) {

				IssLiveUtils.logDebug("Action", "Action Open");
			}


		}
	}
}

package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnotor.iss_free.notifications.NotificationActionShareBroadcastReceiver;
import com.talnotor.iss_free.notifications.NotificationActionViewBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J51 / J52: a capture notification's actions cancel the notification and open or share the
 * captured image.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionReceiversTest {
    private static final int ID = 4242;
    private static final Uri IMAGE = Uri.parse("content://com.talnotor.iss_free.fileprovider/pictures/capture.jpg");

    private Application app;
    private NotificationManager manager;

    @Before
    public void postNotification() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("capture", "capture", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(ID, new Notification.Builder(app, "capture").setSmallIcon(android.R.drawable.ic_menu_camera).build());
    }

    private Intent actionIntent() {
        Intent intent = new Intent();
        intent.setDataAndType(IMAGE, "image/jpeg");
        intent.putExtra("notification_action_id_key", ID);
        return intent;
    }

    @Test
    public void viewActionCancelsAndOpensTheImage() {
        new NotificationActionViewBroadcastReceiver().onReceive(app, actionIntent());

        assertNull(shadowOf(manager).getNotification(ID));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(IMAGE, opened.getData());
        assertEquals("image/jpeg", opened.getType());
    }

    @Test
    public void shareActionCancelsAndSharesTheImage() {
        new NotificationActionShareBroadcastReceiver().onReceive(app, actionIntent());

        assertNull(shadowOf(manager).getNotification(ID));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(IMAGE, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

/*
 * Creates the Firebase messaging service under Robolectric and feeds it RemoteMessage data
 * payloads through onMessageReceived. It then checks the notification manager and the default
 * shared preferences. setUp stores a known device token and clears the Pro flag before each test,
 * so every test starts from the same state.
 */
package com.talnotor.iss_free.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import com.talnotor.iss_free.service.IssHdLiveFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push service posts a visible notification (small icon, existing channel, opening the
 * app) for a background "sunrise" message, and grants Pro
 * from "enable_pro_version" only when "validation" is the start of the stored FCM token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private Context context;
    private SharedPreferences prefs;
    private Service service;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so both values are stored before the service is created.
        prefs.edit().putString("firebase_device_token", "device-token-123").putBoolean("pro_version", false).commit();
        service = Robolectric.buildService(IssHdLiveFirebaseMessagingService.class).create().get();
    }

    private void receive(RemoteMessage message) throws Exception {
        // Called by reflection on the runtime class because the field is typed Service, so the
        // messaging service's own override runs.
        service.getClass().getMethod("onMessageReceived", RemoteMessage.class).invoke(service, message);
    }

    private static RemoteMessage.Builder message(String type) {
        // Each message carries its kind in the type data key; tests add further data keys before
        // build.
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", type);
    }

    @Test
    public void sunriseMessagePostsANotification() throws Exception {
        receive(message("sunrise").build());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, under id 1001, which the shared check then requires to be
        // visible and to open the splash.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        NotificationRouteTest.tapIntentOfVisible(shadowOf(manager).getNotification(1001));
    }

    @Test
    public void proIsGrantedOnlyWithTheDeviceToken() throws Exception {
        // other-token is not the start of the stored device-token-123, so the flag stays false.
        receive(message("enable_pro_version").addData("validation", "other-token").build());
        assertFalse(prefs.getBoolean("pro_version", false));

        // device-token is the start of device-token-123, which is enough for the grant.
        receive(message("enable_pro_version").addData("validation", "device-token").build());
        assertTrue(prefs.getBoolean("pro_version", false));
    }
}

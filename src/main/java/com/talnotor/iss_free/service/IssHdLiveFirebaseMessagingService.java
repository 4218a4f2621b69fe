/*
 * Receives Firebase Cloud Messaging data messages and routes them by their "type" field. Each
 * non-empty message goes to the foreground handler when the app is visible, or to the background
 * handler otherwise. It then always passes through the device-block and pro-version handlers, so
 * those two act in either state. Most results are stored in AppPreferences or shown through
 * AppUtilities.showNotification. Token refreshes are saved under firebase_device_token, which the
 * pro-version check later compares against, and exceptions from the handlers reach
 * onMessageReceived, which logs the payload before recording them.
 */
package com.talnotor.iss_free.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.util.Map;
import java.util.Set;

import unnamed.AppPreferences;
import unnamed.AppUtilities;
import unnamed.BannerAdFragment;
import unnamed.CameraType;
import unnamed.CoroutineUtils;
import unnamed.CrashReporter;
import unnamed.DispatchTask3;
import unnamed.ErrorLogger;
import unnamed.IssLiveUtils;
import unnamed.MainActivityAction;
import unnamed.RemoteConfigSetup;
import unnamed.TokenCompleteListener;
import unnamed.UserDirectory;
import unnamed.ViewAndStringUtils;

public class IssHdLiveFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {


        // The crash-log breadcrumb has its own try, so a failure there does not stop message
        // handling.
        try {
            CrashReporter.getInstance().log("IssHdLiveFirebaseMessagingService: onMessageReceived");
        } catch (Exception e) {

        }

        try {
            // Messages whose data map is null or empty are only logged and take no other action.
            if (remoteMessage.getData() != null && remoteMessage.getData().size() != 0) {

                IssLiveUtils.logDebug("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

                IssHdLiveApplication a = null;

                // getApplication is tried first; if that cast throws, the application context is
                // cast instead.
                try {
                    a = (IssHdLiveApplication) getApplication();
                } catch (Exception e) {
                    a = (IssHdLiveApplication) getApplicationContext();
                }

                boolean isForeground = IssHdLiveApplication.isInForeground();

                if (isForeground) {
                    handleForegroundMessage(remoteMessage);
                } else {
                    handleBackgroundMessage(remoteMessage);
                }

                // Called after the state-specific handler for every message, so block and
                // pro-version commands apply whether or not the app is in the foreground.
                handleBlockDevice(remoteMessage);
                handleProVersionMessage(remoteMessage);

            } else {
                IssLiveUtils.logDebug("MyFirebaseMsgService", "data is empty");
            }
        } catch (Exception e) {

            // On any failure, the payload's key/value pairs are written to the crash log before
            // the exception itself is recorded; errors while doing so are dropped.
            try {
                Set<Map.Entry<String, String>> set = remoteMessage.getData().entrySet();
                for (Map.Entry<String, String> entry : set) {
                    CrashReporter.getInstance().log(entry.getKey().toString() + " value: " + entry.getValue().toString());

                }
                CrashReporter.getInstance().recordException(e);
            } catch (Exception e2) {

            }

        }
    }


    @Override
    public final void onNewToken(String refreshedToken) {
        String TAG="MyFirebaseMsgService";

        // Only a placeholder is logged, never the token itself.
        ViewAndStringUtils.logConcat("Refreshed token: ", "(hidden)", TAG);
        
        try {
            CrashReporter.getInstance().log("FCM Token renovado");
            
            // 1. Salvar novo token nas preferences
            AppPreferences.putString(getApplicationContext(), "firebase_device_token", refreshedToken);
            
            // 2. Reconfigurar tópicos no Firebase com o token renovado
            Context context = getApplicationContext();
            
            // After saving the new token, the current token is requested again, and its completion
            // is handed to TokenCompleteListener with the application context and 0.
            Task task = FirebaseMessaging.getInstance().getToken();
            task.addOnCompleteListener(new TokenCompleteListener(context, 0));
            // Logged right after the listener is attached, which can be before the token task
            // completes.
            IssLiveUtils.logDebug(TAG, "Token renovado e t\u00f3picos reconfigurados com sucesso");
            
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Erro ao processar novo token FCM: "), TAG, e);
        }
    }

    /**
     * Marks the device as blocked when type is "chat_block_device". It submits the user's email
     * and device id through UserDirectory(2), then sets user_was_already_blocked to false and
     * device_blocked to true. A missing type makes equals throw; the catch records that, so every
     * message without a type adds a recorded exception here.
     */
    public final void handleBlockDevice(RemoteMessage remoteMessage) {

        try {
            String type = remoteMessage.getData().getOrDefault("type", null); //Nome do tipo a ser usado como switch
            if (type.equals("chat_block_device")) {
                UserDirectory u = new UserDirectory(2);
                u.submit(AppPreferences.getUserEmail(getApplicationContext()), BannerAdFragment.getDeviceId(getApplicationContext()));

                AppPreferences.putBoolean(getApplicationContext(), "user_was_already_blocked", false);

                AppPreferences.putBoolean(getApplicationContext(), "device_blocked", true);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

    }


    /*
     *handleProVersionMessage
     * Manage the pro version activation and deactivation using the FCM token verification
     */
    public final void handleProVersionMessage(RemoteMessage remoteMessage) {

        // A null type throws on equals below and is recorded by the catch, as in
        // handleBlockDevice.
        try {


            //Mensagem para flagar o modo Pro
            String title = remoteMessage.getData().getOrDefault("title", null); //Title
            String message = remoteMessage.getData().getOrDefault("message", null); //Message

            String channel = remoteMessage.getData().getOrDefault("channel", null);
            String type = remoteMessage.getData().getOrDefault("type", null); //Nome do tipo a ser usado como switch
            String deviceFcmToken = remoteMessage.getData().getOrDefault("validation", null); //Device ID validation

            // The literal title "app_name" is replaced by the app's localized name; any other
            // title is used as sent.
            if (title != null && !title.isEmpty()) {
                if (title.equals("app_name"))
                    title = getString(R.string.app_name);
            }
            if (type.equals("enable_pro_version")) {
                IssLiveUtils.logDebug("BillingPro", "FCM enable_pro_version received proBefore=" + AppPreferences.isProVersion(getApplicationContext()));
                // Se o valor colocado for igual ao token,
                String storedFcmToken = AppPreferences.getString(getApplicationContext(), "firebase_device_token", "undefined");
                // Grants only when validation is non-empty, a token has been stored, and the
                // stored token starts with the validation value; e.g. stored "abcdef" with
                // validation "abc" grants, while validation "abd" is rejected.
                if (deviceFcmToken != null && !deviceFcmToken.isEmpty() && !"undefined".equals(storedFcmToken) && storedFcmToken.startsWith(deviceFcmToken)) {
                    Context c = getApplicationContext();
                    CrashReporter.getInstance().log( "BillingPro: FCM enable_pro_version GRANT");

                    // The pro state, its source "fcm" and the pro_version_g flag are all written
                    // before the notification is shown, so the grant persists even if showing it
                    // fails.
                    AppPreferences.setProVersion(c, true);

                    AppPreferences.setProVersionSource(c, "fcm");

                    AppPreferences.putStringFlag(c, "pro_version_g", "true");

                    AppUtilities.showNotification(c, 1005, 300, message, title, null, "promo", null, "fcm", 0, null);

                    // In the foreground the main activity is also told, via MainActivityAction(ma,
                    // 2) on its UI thread; a null mainActivity makes this throw into the catch
                    // after the grant is already saved.
                    if (IssHdLiveApplication.isInForeground()) {
                        IssHdLiveApplication a = (IssHdLiveApplication) getApplication().getApplicationContext();

                        MainActivity ma = a.mainActivity;
                        ma.runOnUiThread(new MainActivityAction(ma,2));

                    }

                } else {
                    IssLiveUtils.logDebug("BillingPro", "FCM enable_pro_version REJECTED - validation mismatch");
                    CrashReporter.getInstance().log("BillingPro: FCM enable_pro rejected validation");
                }
            } else if (type.equals("disable_pro_version")) {
                // Disabling is applied without the validation check; it clears the pro state and
                // the pro_version_g flag and leaves the stored source as it was.
                IssLiveUtils.logDebug("BillingPro", "FCM disable_pro_version CLEAR proBefore=" + AppPreferences.isProVersion(getApplicationContext()));
                CrashReporter.getInstance().log("BillingPro: FCM disable_pro_version CLEAR");
                Context c = getApplicationContext();
                AppPreferences.setProVersion(c, false);
                AppPreferences.putStringFlag(c, "pro_version_g", "false");
            }

        } catch (Exception e) {

            CrashReporter.getInstance().recordException(e);
        }
    }


    /**
     * Acts on only two types while the app is visible: update_config_foreground forces an
     * immediate remote config fetch, and event with a channel dispatches DispatchTask3 to the main
     * activity's UI thread. Other types do nothing in the foreground.
     */
    public final void handleForegroundMessage(RemoteMessage remoteMessage) {
        IssLiveUtils.logDebug("MyFirebaseMsgService", "App is running");

        CrashReporter.getInstance().log("IssHdLiveFirebaseMessagingService: handleForeground");

        String type = remoteMessage.getData().getOrDefault("type", null); //Nome do tipo a ser usado como switch

        if (type != null && type.equals("update_config_foreground")) {
            IssLiveUtils.logDebug("RemoteConfig", "Request to update the remote config in foreground");

            Context context = getApplication().getApplicationContext();

            RemoteConfigSetup rem = new RemoteConfigSetup();
            rem.context = context;
            rem.forceUpdate = true;
            rem.fetchConfig();

        } else if (type != null && type.equals("event")) {
            String channel = remoteMessage.getData().getOrDefault("channel", null);
            if (channel != null) {
                // A non-numeric channel throws NumberFormatException, which propagates to the
                // catch in onMessageReceived.
                int channel_number = Integer.valueOf(remoteMessage.getData().getOrDefault("channel", null).toString());
                IssHdLiveApplication a = (IssHdLiveApplication) getApplication().getApplicationContext();
                Activity activity = a.mainActivity;
                activity.runOnUiThread(new DispatchTask3(channel_number, 2, activity));
            }
        }

    }

    /**
     * Applies the background effect of each message type. The channel field, when present, is
     * stored as the camera before the type switch, so it takes effect for every type, not only
     * set_camera. A null type throws on the first equals and reaches the catch in
     * onMessageReceived.
     */
    public final void handleBackgroundMessage(RemoteMessage remoteMessage) {

        CrashReporter.getInstance().log("IssHdLiveFirebaseMessagingService: handleBackground");

        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            IssLiveUtils.logDebug("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());


            String title = remoteMessage.getData().getOrDefault("title", null); //Title
            String message = remoteMessage.getData().getOrDefault("message", null); //Message
            String channel = remoteMessage.getData().getOrDefault("channel", null); //Nome do canal
            String type = remoteMessage.getData().getOrDefault("type", null); //Nome do tipo a ser usado como switch
            String icon = remoteMessage.getData().getOrDefault("icon", null);
            String imageUrl = remoteMessage.getData().getOrDefault("imageUrl", null); // URL da imagem de banner
            String minIntervalIM = remoteMessage.getData().getOrDefault("min_interval", null);

            if (title != null && !title.isEmpty()) {
                if (title.equals("app_name"))
                    title = getString(R.string.app_name);
            }
            // min_interval is in minutes and defaults to "3"; only sunrise_f and sunset_f use it.
            if (minIntervalIM == null || minIntervalIM.isEmpty()) {
                minIntervalIM = "3";
            }

            if (channel != null) {
                int channe = Integer.valueOf(channel);

                // Channels up to and including the number of CameraType constants are stored; e.g.
                // with 4 constants, 4 is kept and 5 is ignored.
                if (channe <= CameraType.values().length) {
                    AppPreferences.setCamera(getApplicationContext(), channe);
                }
            }
            if (type.equals("chat_new_message")) {
                String destination_email = remoteMessage.getData().getOrDefault("destination_email", null);
                String message2 = message;
                // A message equal to the literal "chat_new_message" is replaced by the localized
                // new-messages text; a null message throws here.
                if(message.equals("chat_new_message"))
                    message2 = getString(R.string.you_have_new_messages_in_the_chat);

                // Only the user whose stored email matches destination_email is notified, and only
                // if notify_new_chat_message is on.
                if (destination_email != null && destination_email.equals(AppPreferences.getUserEmail(getApplicationContext()))) {

                    if (AppPreferences.getBoolean(getApplicationContext(), "notify_new_chat_message", true)) {
                        String title2 = getApplicationContext().getString(R.string.notification_title_chat_message);
                        AppUtilities.showNotification(getApplicationContext(), 1005, 300, message2, title2, null, "chat", null, "fcm", 0, null);

                        // The unread counter is incremented only when a notification is shown, and
                        // the new count is then passed to CoroutineUtils.setUnreadCount.
                        int count = AppPreferences.getInt(getApplicationContext(), "unread_messages_count", 0);
                        count++;
                        AppPreferences.putInt(getApplicationContext(), "unread_messages_count", count);
                        CoroutineUtils.setUnreadCount(getApplicationContext(), count);
                    }

                }
            } else if (type.equals("sunrise")) {
                showSunriseNotification();
            } else if (type.equals("sunset")) {
                showSunsetNotification();
            } else if (type.equals("interesting_point")) {
                String title2 = getApplicationContext().getString(R.string.notification_title_interesting_point);
                AppUtilities.showNotification(getApplicationContext(), 1007, 500, getBaseContext().getString(R.string.interesting_point_notification_text), title2, null, "interesting_point", "interesting_point", "fcm", 0, imageUrl);
            } else if (type.equals("sunrise_f")) {

                // Throttling example: min_interval "3" gives 3 * 60 * 1000 = 180000 ms. With
                // last_notif_time written by NotificationPublisher at T, the sunrise is shown only
                // once the clock passes T + 180000; an unset last_notif_time of 0 always passes.
                long min_interval_milis = Long.valueOf(minIntervalIM) * 60 * 1000;
                long last_notif_time = AppPreferences.getLong(getApplicationContext(), "last_notif_time", 0);
                if (System.currentTimeMillis() > (min_interval_milis + last_notif_time)) {
                    showSunriseNotification();
                }
            } else if (type.equals("sunset_f")) {

                // Same throttle as sunrise_f, reading the same last_notif_time.
                long min_interval_milis = Long.valueOf(minIntervalIM) * 60 * 1000;
                long last_notif_time = AppPreferences.getLong(getApplicationContext(), "last_notif_time", 0);
                if (System.currentTimeMillis() > (min_interval_milis + last_notif_time)) {
                    showSunsetNotification();
                }
            } else if (type.equals("cancel")) {
                Context context = getApplicationContext();
                try {
                    NotificationManager manager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Clears every notification this app has posted, local and remote alike.
                    manager2.cancelAll();
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
            } else if (type.equals("set_camera")) {
                if (channel != null) {
                    int channe = Integer.valueOf(channel);

                    if (channe <= CameraType.values().length) {
                        AppPreferences.setCamera(getApplicationContext(), channe);
                    }
                }
            } else if (type.equals("update_config")) {
                IssLiveUtils.logDebug("RemoteConfig", "Flag remotely to force the update of the remote config - Background");
                Context c = getApplication().getApplicationContext();
                // Only clears config_loaded; no fetch is started here.
                AppPreferences.putBoolean(c, "config_loaded", false);
            } else if (type.equals("xcp")) {
                String title2 = getApplicationContext().getString(R.string.notification_title_sunset);
                // xcp posts the sent message under the sunset title and type, with the same id
                // 1001 and request code 0 that sunrise and sunset notifications use.
                AppUtilities.showNotification(getApplicationContext(), 1001, 0, message, title2, null, "sunset", null, "fcm", 0, null);
            } else if (type.equals("event")) {
                // Falls back to the localized event title when none is sent; icon and imageUrl are
                // passed through unchanged.
                String title2 = title == null || title.isEmpty()
                        ? getApplicationContext().getString(R.string.notification_title_event)
                        : title;
                IssLiveUtils.logDebug("MyFirebaseMsgService",
                        "handleEvent imageUrl=" + (imageUrl != null ? imageUrl : "(null)"));
                AppUtilities.showNotification(getApplicationContext(), 1005,
                        300, message, title2, null, "event",
                        icon, "fcm", 0, imageUrl);
            } else if (type.equals("chat_warning")) {
                String title2 = getApplicationContext().getString(R.string.notification_title_chat_message);
                AppUtilities.showNotification(getApplicationContext(), 1005, 300, message, title2, null, "chat_warning", null, "fcm", 0, null);
            }
        }
    }

    /**
     * Posts the fixed sunrise text under id 1001 with request code 0, the same pair used for
     * sunset, so sunrise and sunset share one notification id.
     */
    public final void showSunriseNotification() {
        String s = getApplicationContext().getString(R.string.notification_title_sunrise);

        AppUtilities.showNotification(getApplicationContext(), 1001,
                0,
                getBaseContext().getString(R.string.prediction_watch_sunrise_now), s, null, "sunrise", null, "fcm", 0, null);

    }

    public final void showSunsetNotification() {
        String s = getApplicationContext().getString(R.string.notification_title_sunset);
        AppUtilities.showNotification(getApplicationContext(), 1001,
                0,
                getBaseContext().getString(R.string.prediction_watch_sunset_now), s, null, "sunset", null, "fcm", 0, null);
    }

    /**
     * Records when the service was created under firebase_message_start_timestamp; any failure is
     * ignored, so creation still completes.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            CrashReporter.getInstance().log("IssHdLiveFirebaseMessagingService: onCreate");

            AppPreferences.putLong(getApplicationContext(), "firebase_message_start_timestamp", System.currentTimeMillis());
            

        } catch (Exception e) {

        }
    }
}

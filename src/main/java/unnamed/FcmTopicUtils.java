/*
 * Each sync method sends one subscribe or unsubscribe request to Firebase Cloud Messaging. It
 * attaches a TopicSubscriptionListener that carries the attempt count and a variant number. A
 * retry waits RETRY_DELAY_MS on the main looper and then calls the same sync again. The switches
 * and isXpc are therefore read afresh at retry time, not when the first request was made.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Keeps the device's FCM topic subscriptions in line with the notification settings: remote
 * commands and camera changes are always on; sunrise, sunset and interesting-point notifications
 * follow their switches, and are all off in XCP mode. Results are reported to Analytics, and a
 * failed request is retried a few seconds later (TopicSubscriptionListener decides when).
 */
public final class FcmTopicUtils {
    public static final String TOPIC_REMOTE_COMMANDS = "allow_remote_commands";
    public static final String TOPIC_CHANGE_CAMERA = "allow_change_camera";
    /**
     * These last three topic names double as the preference keys of their switches.
     */
    public static final String TOPIC_INTERESTING_POINTS = "notify_interesting_points";
    public static final String TOPIC_SUNRISE = "notify_sunrise";
    public static final String TOPIC_SUNSET = "notify_sunset";

    /**
     * Five seconds.
     */
    static final long RETRY_DELAY_MS = 5000L;
    /** TopicSubscriptionListener's variant for subscribing to sunrise (its default branch). */
    static final int SUBSCRIBE_SUNRISE = 10;

    private FcmTopicUtils() {
    }

    /**
     * Each topic and action pair uses its own variant, 0 through 10, which identifies the request
     * to the listener.
     */
    private static void subscribe(Context context, String topic, int attempt, int variant) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new TopicSubscriptionListener(context, attempt, variant));
    }

    private static void unsubscribe(Context context, String topic, int attempt, int variant) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(new TopicSubscriptionListener(context, attempt, variant));
    }

    /** Remote commands (config refresh, Pro grants) reach every device. */
    public static void syncFirstTopic(Context context, int attempt) {
        // Subscribed whatever the settings or isXpc say.
        subscribe(context, TOPIC_REMOTE_COMMANDS, attempt, 0);
    }

    /** Remote camera changes reach every device. */
    public static void syncSecondTopic(Context context, int attempt) {
        subscribe(context, TOPIC_CHANGE_CAMERA, attempt, 5);
    }

    public static void syncThirdTopic(Context context, int attempt) {
        // isXpc is checked first, so while it is true the switch is not read.
        if (AppPreferences.isXpc(context)) {
            unsubscribe(context, TOPIC_INTERESTING_POINTS, attempt, 2);
        } else if (AppPreferences.getBooleanPreference(context, TOPIC_INTERESTING_POINTS, true)) {
            subscribe(context, TOPIC_INTERESTING_POINTS, attempt, 3);
        } else {
            unsubscribe(context, TOPIC_INTERESTING_POINTS, attempt, 4);
        }
    }

    public static void syncFourthTopic(Context context, int attempt) {
        if (AppPreferences.isXpc(context)) {
            unsubscribe(context, TOPIC_SUNRISE, attempt, 7);
        } else if (AppPreferences.getBooleanPreference(context, TOPIC_SUNRISE, true)) {
            // 10 is SUBSCRIBE_SUNRISE; the other variants are written as plain numbers.
            subscribe(context, TOPIC_SUNRISE, attempt, SUBSCRIBE_SUNRISE);
        } else {
            unsubscribe(context, TOPIC_SUNRISE, attempt, 1);
        }
    }

    public static void syncFifthTopic(Context context, int attempt) {
        if (AppPreferences.isXpc(context)) {
            unsubscribe(context, TOPIC_SUNSET, attempt, 6);
        } else if (AppPreferences.getBooleanPreference(context, TOPIC_SUNSET, true)) {
            subscribe(context, TOPIC_SUNSET, attempt, 8);
        } else {
            unsubscribe(context, TOPIC_SUNSET, attempt, 9);
        }
    }

    private static void later(Runnable retry) {
        // The retry runs on the main thread, whatever thread called this.
        new Handler(Looper.getMainLooper()).postDelayed(retry, RETRY_DELAY_MS);
    }

    public static void retrySubscribeRemoteCommands(Context context, int attempt) {
        // attempt is passed on unchanged; counting up is left to the caller.
        later(() -> syncFirstTopic(context, attempt));
    }

    public static void retryChangeCamera(Context context, int attempt) {
        later(() -> syncSecondTopic(context, attempt));
    }

    public static void retryInterestingPoints(Context context, int attempt) {
        later(() -> syncThirdTopic(context, attempt));
    }

    /** Sunrise and sunset are synced together. */
    public static void retryNotifySun(Context context, int attempt) {
        later(() -> {
            // Sunrise is requested before sunset, and each request gets its own listener.
            syncFourthTopic(context, attempt);
            syncFifthTopic(context, attempt);
        });
    }

    /** Syncs every topic again. */
    public static void scheduleRetry(Context context, int attempt) {
        // All five requests go out together, without waiting for one another.
        later(() -> {
            syncFirstTopic(context, attempt);
            syncSecondTopic(context, attempt);
            syncThirdTopic(context, attempt);
            syncFourthTopic(context, attempt);
            syncFifthTopic(context, attempt);
        });
    }

    /** Reports a topic request's outcome (Analytics keeps the failures). */
    public static void recordResult(Context context, String topic, String action, boolean success, int attempt, Exception error) {
        // A null error gives a null message; the topic and action are passed on as given.
        Analytics.getInstance().logFcmTopicResult(attempt, context, topic, action,
                success ? "success" : "failed", error == null ? null : error.getMessage());
    }
}

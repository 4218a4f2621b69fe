/*
 * Completion listener for FCM topic subscribe and unsubscribe tasks. action picks the operation.
 * On success it stores the new subscribed state in preferences and records the result. On failure
 * it records the exception, then either schedules another attempt or, from attempt 3 on, logs that
 * retries are exhausted and reports the exception to the crash reporter.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscriptionListener2 implements OnCompleteListener {
    /**
     * 1 handles a subscribe task; 0 and every other value handle an unsubscribe task, and these
     * differ only in their success log text.
     */
    public final int action;
    public final String topic;
    public final Context context;
    /**
     * Attempt number of the task this listener observes; it is compared with 3 to decide whether
     * to retry.
     */
    public final int attempt;

    /**
     * The arguments come in the order topic, context, attempt, action, which differs from the
     * field order.
     */
    public TopicSubscriptionListener2(String str, Context context, int i, int i2) {
        this.action = i2;
        this.topic = str;
        this.context = context;
        this.attempt = i;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.action) {
            case 0: {
                // isSuccessful is false for failed and cancelled tasks alike, so both take the
                // retry path below.
                boolean isSuccessful = task.isSuccessful();
                String topic = this.topic;
                Context context = this.context;
                int attempt = this.attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully unsubscribed from topic: " + topic + " (XCP mode)");
                    // After a successful unsubscribe the preference is set to false.
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic", false);
                    FcmTopicUtils.recordResult(context, topic, "unsubscribe", true, attempt, null);
                    return;
                }
                IssLiveUtils.logDebug("FcmTopicUtils", "Failed to unsubscribe from topic: " + topic + " - Attempt: " + attempt);
                FcmTopicUtils.recordResult(context, topic, "unsubscribe", false, attempt, task.getException());
                // Example: a failure on attempt 2 schedules attempt 3; a failure on attempt 3 or
                // later stops retrying and reports the exception instead.
                if (attempt >= 3) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic unsubscription: " + topic);
                    CrashReporter.getInstance().recordException(task.getException());
                    return;
                }
                IssLiveUtils.logDebug("FcmTopicUtils", "Retrying unsubscription from topic: " + topic);
                // The retry is scheduled with only the context and the next attempt number; topic
                // and action are not passed.
                FcmTopicUtils.scheduleRetry(context, attempt + 1);
                return;
            }
            case 1: {
                boolean isSuccessful = task.isSuccessful();
                String topic = this.topic;
                Context context = this.context;
                int attempt = this.attempt;
                if (isSuccessful) {
                    ViewAndStringUtils.logConcat("Successfully subscribed to topic: ", topic, "FcmTopicUtils");
                    // After a successful subscribe the preference is set to true, the only branch
                    // that sets it.
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic", true);
                    FcmTopicUtils.recordResult(context, topic, "subscribe", true, attempt, null);
                    return;
                }
                IssLiveUtils.logDebug("FcmTopicUtils", "Failed to subscribe to topic: " + topic + " - Attempt: " + attempt);
                FcmTopicUtils.recordResult(context, topic, "subscribe", false, attempt, task.getException());
                // Subscription uses the same limit of 3: below it a retry is scheduled, at or
                // above it the exception is reported.
                if (attempt >= 3) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic subscription: " + topic);
                    CrashReporter.getInstance().recordException(task.getException());
                    return;
                }
                IssLiveUtils.logDebug("FcmTopicUtils", "Retrying subscription to topic: " + topic);
                FcmTopicUtils.scheduleRetry(context, attempt + 1);
                return;
            }
            // This branch repeats case 0, except that the success message omits the XCP mode note
            // and is logged through logConcat.
            default: {
                boolean isSuccessful = task.isSuccessful();
                String topic = this.topic;
                Context context = this.context;
                int attempt = this.attempt;
                if (isSuccessful) {
                    ViewAndStringUtils.logConcat("Successfully unsubscribed from topic: ", topic, "FcmTopicUtils");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic", false);
                    FcmTopicUtils.recordResult(context, topic, "unsubscribe", true, attempt, null);
                    return;
                }
                IssLiveUtils.logDebug("FcmTopicUtils", "Failed to unsubscribe from topic: " + topic + " - Attempt: " + attempt);
                FcmTopicUtils.recordResult(context, topic, "unsubscribe", false, attempt, task.getException());
                if (attempt >= 3) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic unsubscription: " + topic);
                    CrashReporter.getInstance().recordException(task.getException());
                    return;
                }
                IssLiveUtils.logDebug("FcmTopicUtils", "Retrying unsubscription from topic: " + topic);
                FcmTopicUtils.scheduleRetry(context, attempt + 1);
                return;
            }
        }
    }
}

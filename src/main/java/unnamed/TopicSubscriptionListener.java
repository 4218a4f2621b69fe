/*
 * Handles the completion of one messaging-topic subscribe or unsubscribe task, with the topic and
 * direction chosen by variant, and reports the outcome back to FcmTopicUtils. On success it logs,
 * stores the matching subscribed_to_topic_* preference (true after a subscribe, false after an
 * unsubscribe) and records a successful result. On failure it records the result with the task's
 * exception and, while the attempt is below 3, asks FcmTopicUtils to retry with attempt + 1. The
 * preference is written only on success, so a failed task leaves the stored flag as it was.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscriptionListener implements OnCompleteListener<Void> {

    /**
     * Selects topic and direction: 0 subscribes allow_remote_commands, 1 and 7 unsubscribe
     * notify_sunrise, 2 and 4 unsubscribe notify_interesting_points, 3 subscribes
     * notify_interesting_points, 5 subscribes allow_change_camera, 6 and 9 unsubscribe
     * notify_sunset, and 8 subscribes notify_sunset; any other value is handled as a
     * notify_sunrise subscribe.
     */
    public final int variant;
    /**
     * Used for preference writes, result recording and retries; the local copy in onComplete
     * shadows it.
     */
    public final Context context;
    /**
     * Number of the attempt this listener reports; it is passed unchanged to recordResult and
     * compared with 3 to decide whether to retry.
     */
    public final int attempt;

    /**
     * Argument order is context, attempt, variant, which differs from the field order, so swapping
     * the two ints silently selects another topic.
     */
    public TopicSubscriptionListener(Context context, int attempt, int variant) {
        this.variant = variant;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public void onComplete(Task<Void> task) {

        // Read once so that every branch acts on the same outcome; the task's exception is only
        // passed on failure paths, and null is given as the error on success.
        boolean isSuccessful = task.isSuccessful();
        Context context = this.context;

        // Each case ends in its own return, so only a variant outside 0 to 9 reaches the
        // notify_sunrise code after the switch.
        switch(variant) {
            case 0:

                int attemptAllowRemoteCommands = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils",
                            "Successfully subscribed to topic: allow_remote_commands");
                    // Stored only on success, so a failed subscribe leaves the earlier flag value
                    // in place.
                    AppPreferences.setBooleanPreference(context,
                            "subscribed_to_topic_remote_commands", true);
                    // Every branch reports the same five values: topic, action, outcome, attempt
                    // number and error (null on success).
                    FcmTopicUtils.recordResult(context, "allow_remote_commands",
                            "subscribe", true, attemptAllowRemoteCommands, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to subscribe to topic: allow_remote_commands - Attempt: ");
                    message.append(attemptAllowRemoteCommands);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "allow_remote_commands",
                            "subscribe", false, attemptAllowRemoteCommands, task.getException());
                    // Retry bound: if the first attempt is 1, failures at attempts 1 and 2
                    // schedule attempts 2 and 3, and a failure at attempt 3 falls through to the
                    // else branch.
                    if (attemptAllowRemoteCommands < 3) {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Retrying subscription to topic: allow_remote_commands");
                        FcmTopicUtils.retrySubscribeRemoteCommands(context, attemptAllowRemoteCommands
                                + 1);
                    } else {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic: allow_remote_commands");
                        // Once the retries are used up, the failure also goes to the crash
                        // reporter, in addition to the recorded result.
                        CrashReporter.getInstance().recordException(task.getException());
                    }
                }
                return;

            // Unsubscribes notify_sunrise; the handling is the same as variant 7 apart from the
            // log text.
            case 1:

                int attemptNotifySun = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully unsubscribed from topic: notify_sunrise");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_sunrise", false);
                    FcmTopicUtils.recordResult(context, "notify_sunrise", "unsubscribe", true,
                            attemptNotifySun, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to unsubscribe from topic: notify_sunrise - Attempt: ");
                    message.append(attemptNotifySun);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_sunrise", "unsubscribe", false,
                            attemptNotifySun, task.getException());
                    // Failures for the sun topics retry through FcmTopicUtils.retryNotifySun. Once
                    // attempt reaches 3, nothing further happens: there is no crash report and no
                    // max-retry log, so recordResult is the only trace of the final failure.
                    if (attemptNotifySun < 3) {
                        FcmTopicUtils.retryNotifySun(context, attemptNotifySun + 1);
                    }
                }

                return;

            // Unsubscribes notify_interesting_points and logs it as XCP mode; otherwise the same
            // as variant 4.
            case 2:

                int attemptInterestingPoints = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully unsubscribed from topic: notify_interesting_points (XCP mode)");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_interesting_point",
                            false);
                    FcmTopicUtils.recordResult(context, "notify_interesting_points", "unsubscribe",
                            true, attemptInterestingPoints, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to unsubscribe from topic: notify_interesting_points - Attempt: ");
                    message.append(attemptInterestingPoints);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_interesting_points",
                            "unsubscribe", false, attemptInterestingPoints, task.getException());
                    // Subscribe and unsubscribe failures for notify_interesting_points both retry
                    // through FcmTopicUtils.retryInterestingPoints with the next attempt number.
                    if (attemptInterestingPoints < 3) {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Retrying unsubscription from topic: notify_interesting_points");
                        FcmTopicUtils.retryInterestingPoints(context, attemptInterestingPoints + 1);
                    } else {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic unsubscription: notify_interesting_points");
                        CrashReporter.getInstance().recordException(task.getException());
                    }
                }
                return;

            // Subscribes notify_interesting_points; this is the only branch that also logs the
            // task's own string form, under the firebase_topics tag.
            case 3:

                int attemptInterestingPointsSubscribe = this.attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully subscribed to topic: notify_interesting_points");
                    StringBuilder sb = new StringBuilder();
                    sb.append("task is successful: ");
                    sb.append(task.isSuccessful());
                    sb.append(" toString: ");
                    sb.append(task.toString());
                    IssLiveUtils.logDebug("firebase_topics", sb.toString());
                    // Variants 2 and 4 clear this same key, so subscribe and unsubscribe toggle a
                    // single flag.
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_interesting_point", true);
                    FcmTopicUtils.recordResult(context, "notify_interesting_points", "subscribe", true, attemptInterestingPointsSubscribe, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to subscribe to topic: notify_interesting_points - Attempt: ");
                    message.append(attemptInterestingPointsSubscribe);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_interesting_points", "subscribe", false, attemptInterestingPointsSubscribe, task.getException());
                    if (attemptInterestingPointsSubscribe < 3) {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Retrying subscription to topic: notify_interesting_points");
                        FcmTopicUtils.retryInterestingPoints(context, attemptInterestingPointsSubscribe + 1);
                    } else {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic subscription: notify_interesting_points");
                        CrashReporter.getInstance().recordException(task.getException());
                    }
                }
                return;

            // Unsubscribes notify_interesting_points, without the XCP label.
            case 4:

                int attemptInterestingPointsUnsubscribe = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully unsubscribed from topic: notify_interesting_points");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_interesting_point", false);
                    FcmTopicUtils.recordResult(context, "notify_interesting_points", "unsubscribe", true, attemptInterestingPointsUnsubscribe, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to unsubscribe from topic: notify_interesting_points - Attempt: ");
                    message.append(attemptInterestingPointsUnsubscribe);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_interesting_points", "unsubscribe", false, attemptInterestingPointsUnsubscribe, task.getException());
                    if (attemptInterestingPointsUnsubscribe < 3) {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Retrying unsubscription from topic: notify_interesting_points");
                        FcmTopicUtils.retryInterestingPoints(context, attemptInterestingPointsUnsubscribe + 1);
                    } else {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic unsubscription: notify_interesting_points");
                        CrashReporter.getInstance().recordException(task.getException());
                    }
                }
                return;

            // Subscribes allow_change_camera; like variant 0, it sets its flag true on success and
            // reports to the crash reporter once the retries are exhausted.
            case 5:

                int attemptChangeCamera = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully subscribed to topic: allow_change_camera");
                    AppPreferences.setBooleanPreference(context,
                            "subscribed_to_topic_change_camera", true);
                    FcmTopicUtils.recordResult(context, "allow_change_camera",
                            "subscribe", true, attemptChangeCamera, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to subscribe to topic: allow_change_camera - Attempt: ");
                    message.append(attemptChangeCamera);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "allow_change_camera",
                            "subscribe", false, attemptChangeCamera, task.getException());
                    if (attemptChangeCamera < 3) {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Retrying subscription to topic: allow_change_camera");
                        FcmTopicUtils.retryChangeCamera(context, attemptChangeCamera + 1);
                    } else {
                        IssLiveUtils.logDebug("FcmTopicUtils", "Max retry attempts reached for topic: allow_change_camera");
                        CrashReporter.getInstance().recordException(task.getException());
                    }
                }

                return;

            // Unsubscribes notify_sunset in XCP mode; variant 9 handles the same topic with a
            // different log line.
            case 6:

                int attemptNotifySunUnsubscribeXcp = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils",
                            "Successfully unsubscribed from topic: notify_sunset (XCP mode)");
                    // Clears the same subscribed_to_topic_sunset flag that variant 8 sets.
                    AppPreferences.setBooleanPreference(context,
                            "subscribed_to_topic_sunset", false);
                    FcmTopicUtils.recordResult(context, "notify_sunset", "unsubscribe",
                            true, attemptNotifySunUnsubscribeXcp, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to unsubscribe from topic: notify_sunset - Attempt: ");
                    message.append(attemptNotifySunUnsubscribeXcp);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_sunset", "unsubscribe", false,
                            attemptNotifySunUnsubscribeXcp, task.getException());
                    if (attemptNotifySunUnsubscribeXcp < 3) {
                        FcmTopicUtils.retryNotifySun(context, attemptNotifySunUnsubscribeXcp + 1);
                    }
                }
                return;

            // Unsubscribes notify_sunrise in XCP mode, mirroring variant 1.
            case 7:

                int attemptNotifySunUnsubscribeSunrise = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully unsubscribed from topic: notify_sunrise (XCP mode)");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_sunrise", false);
                    FcmTopicUtils.recordResult(context, "notify_sunrise", "unsubscribe", true, attemptNotifySunUnsubscribeSunrise, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to unsubscribe from topic: notify_sunrise - Attempt: ");
                    message.append(attemptNotifySunUnsubscribeSunrise);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_sunrise", "unsubscribe", false, attemptNotifySunUnsubscribeSunrise, task.getException());
                    if (attemptNotifySunUnsubscribeSunrise < 3) {
                        FcmTopicUtils.retryNotifySun(context, attemptNotifySunUnsubscribeSunrise + 1);
                    }
                }
                return;

            // Subscribes notify_sunset; it sets the flag that variants 6 and 9 clear.
            case 8:

                int attemptNotifySunSubscribe = this.attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully subscribed to topic: notify_sunset");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_sunset", true);
                    FcmTopicUtils.recordResult(context, "notify_sunset", "subscribe", true, attemptNotifySunSubscribe, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to subscribe to topic: notify_sunset - Attempt: ");
                    message.append(attemptNotifySunSubscribe);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_sunset", "subscribe", false, attemptNotifySunSubscribe, task.getException());
                    if (attemptNotifySunSubscribe < 3) {
                        FcmTopicUtils.retryNotifySun(context, attemptNotifySunSubscribe + 1);
                    }
                }
                return;

            case 9:

                int attemptNotifySunUnsubscribe = attempt;
                if (isSuccessful) {
                    IssLiveUtils.logDebug("FcmTopicUtils", "Successfully unsubscribed from topic: notify_sunset");
                    AppPreferences.setBooleanPreference(context, "subscribed_to_topic_sunset", false);
                    FcmTopicUtils.recordResult(context, "notify_sunset", "unsubscribe", true, attemptNotifySunUnsubscribe, null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to unsubscribe from topic: notify_sunset - Attempt: ");
                    message.append(attemptNotifySunUnsubscribe);
                    IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
                    FcmTopicUtils.recordResult(context, "notify_sunset", "unsubscribe", false, attemptNotifySunUnsubscribe, task.getException());
                    if (attemptNotifySunUnsubscribe < 3) {
                        FcmTopicUtils.retryNotifySun(context, attemptNotifySunUnsubscribe + 1);
                    }
                }
                return;
        }

        // Default path: any variant other than 0 to 9, for example 10 or -1, is treated as a
        // notify_sunrise subscription, and subscribed_to_topic_sunrise is set true on success.
        int attemptNotifySunSubscribe = this.attempt;
        if (isSuccessful) {
            IssLiveUtils.logDebug("FcmTopicUtils", "Successfully subscribed to topic: notify_sunrise");
            AppPreferences.setBooleanPreference(context, "subscribed_to_topic_sunrise", true);
            FcmTopicUtils.recordResult(context, "notify_sunrise", "subscribe", true, attemptNotifySunSubscribe, null);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Failed to subscribe to topic: notify_sunrise - Attempt: ");
            message.append(attemptNotifySunSubscribe);
            IssLiveUtils.logDebug("FcmTopicUtils", message.toString());
            FcmTopicUtils.recordResult(context, "notify_sunrise", "subscribe", false, attemptNotifySunSubscribe, task.getException());
            // As with the other sun topics, failures stop after attempt 3 without a crash report.
            if (attemptNotifySunSubscribe < 3) {
                FcmTopicUtils.retryNotifySun(context, attemptNotifySunSubscribe + 1);
            }
        }
    }
}

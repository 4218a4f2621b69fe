/*
 * Handles completion of a Play Services task in one of four ways, chosen by a mode fixed at
 * construction. One branch reports a failed token fetch, or on success saves the token to
 * preferences and resyncs five messaging topics. Another only releases a latch, and another saves
 * the token through the application's context. The last resumes a suspended coroutine with the
 * task's result, its failure or its cancellation.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.util.concurrent.CountDownLatch;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Task completion callback whose behavior depends on the mode: FCM token handling,
 * latch release, application token storage, or resuming a continuation.
 */
public final class TokenCompleteListener implements OnCompleteListener {
    /**
     * Selects the branch and fixes the type of target: 0 is a Context, 1 a CountDownLatch, 2 an
     * IssHdLiveApplication, anything else a coroutine continuation awaiting the task. A mismatch throws
     * ClassCastException.
     */
    public final int mode;
    public final Object target;

    public TokenCompleteListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        Object target = this.target;
        switch (mode) {
            case 0:
                if (!task.isSuccessful()) {
                    // Falls back to "unknown" when a failed task carries no exception, so the log
                    // and analytics calls never receive a null message.
                    String errorMsg = task.getException() != null ? task.getException().getMessage() : "unknown";
                    IssLiveUtils.logDebug("FcmTopicUtils", "Fetching FCM registration token failed: " + errorMsg);
                    CrashReporter.getInstance().log("FCM: Token fetch failed");
                    Analytics.getInstance().logFcmTopicResult(
                        1,
                        (Context) target,
                        "fcm_token",
                        "fetch",
                        "failed",
                        errorMsg
                    );
                } else {
                    String token = (String) task.getResult();
                    IssLiveUtils.logDebug("FcmTopicUtils", "FCM Registration Token obtained successfully: " + token);
                    CrashReporter.getInstance().log("FCM: Token obtained successfully");
                    Context appContext = (Context) target;
                    // Uses the same firebase_device_token key as the mode 2 branch, so both paths
                    // update one stored token.
                    AppPreferences.putString(appContext, "firebase_device_token", token);
                    // Each topic sync is passed 1, and the five calls always run in this fixed
                    // order.
                    FcmTopicUtils.syncFourthTopic(appContext, 1);
                    FcmTopicUtils.syncThirdTopic(appContext, 1);
                    FcmTopicUtils.syncSecondTopic(appContext, 1);
                    FcmTopicUtils.syncFifthTopic(appContext, 1);
                    FcmTopicUtils.syncFirstTopic(appContext, 1);
                }
                return;
            case 1:
                {
                    ((CountDownLatch) target).countDown();
                    return;
                }
            case 2:
                IssLiveUtils.logDebug("IssHdLiveApplication", "token onComplete");
                // A failure is silently ignored here: nothing is logged and any previously saved
                // token is kept.
                if (task.isSuccessful()) {
                    String token = (String) task.getResult();
                    IssLiveUtils.logDebug("FirebaseToken", token);
                    AppPreferences.putString(((IssHdLiveApplication) target).getApplicationContext(), "firebase_device_token", token);
                }
                return;
            default:
                {
                    Exception exception = task.getException();
                    CancellableContinuation continuation = (CancellableContinuation) target;
                    // An exception takes precedence over cancellation; only when there is none do
                    // the cancelled flag and then the result decide how the coroutine resumes.
                    if (exception == null) {
                        if (task.isCanceled()) {
                            // Passing null cancels the continuation without a specific cause.
                            continuation.cancel(null);
                        } else {
                            continuation.resumeWith(task.getResult());
                        }
                    } else {
                        // createFailure wraps the exception as a failed Kotlin Result, so the
                        // awaiting coroutine rethrows it when it resumes.
                        continuation.resumeWith(kotlin.ResultKt.createFailure(exception));
                    }
                    return;
                }
        }
    }
}

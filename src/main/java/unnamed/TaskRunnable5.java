/*
 * One Runnable type serves many unrelated small jobs. The constructor pairs a target object with
 * an integer id, and run switches on that id, casts the target to the type that case expects and
 * performs one action on it. Most cases act once and return. Case 1 and the default case repost
 * this same instance after a second, which forms a repeating loop. Case 0 blocks its thread in a
 * reconnect loop with sleeps between attempts. Any id without its own case, such as 2 or 3, falls
 * to the default branch and needs an IssGlSurfaceView target.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.preference.PreferenceGroup;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable5 implements Runnable {
    /**
     * The runtime type of this object must match taskId, or the cast inside run fails with
     * ClassCastException.
     */
    public final Object target;
    /**
     * Picks the case in run and is fixed at construction, so a reposted instance repeats the same
     * job.
     */
    public final int taskId;

    public TaskRunnable5(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        final Object object;
        switch (taskId) {
            case 0:
                // In the client, first is the Handler that errors are posted to and second is the
                // AtomicBoolean that keeps the loop alive.
                StreamSessionClient client = (StreamSessionClient) target;
                // Runs until the session flag (second) is cleared. Each pass subscribes once, always
                // disconnects in finally, and waits 2.5 s before reconnecting. Errors go to the
                // handler with a fallback text when the message is null.
                while (((AtomicBoolean) client.second).get()) {
                    try {
                        StreamSessionClient.runSubscription(client);
                    } catch (Exception e) {
                        IssLiveUtils.logDebug("IssLsTelemetry", "session error: " + e.getMessage());
                        final String message = e.getMessage() != null ? e.getMessage() : "telemetry error";
                        ((Handler) client.first).post(new TaskRunnable3(client, message, false, 29));
                    } finally {
                        client.disconnectConnection();
                    }
                    // The flag is checked again after disconnecting, so a session stopped during
                    // an attempt ends without the 2.5 s wait.
                    if (((AtomicBoolean) client.second).get()) {
                        try {
                            Thread.sleep(2500L);
                        } catch (InterruptedException e2) {
                            // Restores the interrupt status instead of dropping it; the loop
                            // itself still stops only when the session flag is cleared.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            case 1:
                DashboardFragment dashboardFragment = (DashboardFragment) target;
                // Refreshes both cards once a second while the fragment is added. Once it is false, nothing
                // reschedules the chain.
                if (dashboardFragment.isAdded()) {
                    dashboardFragment.updatePassCard();
                    dashboardFragment.updateEventCard();
                    // Reposts this same instance, so the refresh continues as a chain of
                    // one-second delays until a run finds the fragment detached.
                    dashboardFragment.handler.postDelayed(this, 1000);
                    return;
                }
                return;
            case 4:
                ((Listener) target).onComplete();
                return;
            case 5:
                // The RoomDatabaseHelper only carries the MainActivity in its target field.
                MainActivity mainActivity = (MainActivity) ((RoomDatabaseHelper) target).target;
                AdConfig adConfig = MainActivity.adConfig;
                mainActivity.applyPendingUpdate();
                return;
            case 6:
                // PendingTask2 bundles the three arguments: the activity, the banner fragment and
                // the FrameLayout that hosts it.
                PendingTask2 pendingTask = (PendingTask2) target;
                ((MainActivity) pendingTask.primary).setupBanner((BannerAdFragment) pendingTask.secondary, (FrameLayout) pendingTask.tertiary);
                IssLiveUtils.logDebug("PipMode", "Banner setup requested for landscape mode");
                IssLiveUtils.logDebug("DebugAds", "calling setupBanner from PipMode check");
                return;
            case 12:
                DispatchTask3 dispatchTask3 = (DispatchTask3) target;
                // The progress indicator is hidden only when the id captured with this task still
                // equals the activity's requestCounter. For example, a task made for request 3
                // does nothing once the counter has reached 4.
                if (dispatchTask3.arg == ((NasaPlusActivity) dispatchTask3.payload).requestCounter) {
                    NasaPlusActivity nasaPlusActivity2 = (NasaPlusActivity) ((DispatchTask3) target).payload;
                    nasaPlusActivity2.setProgressVisible(false);
                    return;
                }
                return;
            case 16:
                try {
                    PassesActivity passesActivity = (PassesActivity) target;
                    // A native ad is requested only when none has loaded, the activity is not
                    // stopped and no retrieval is pending.
                    if (!passesActivity.nativeAdLoaded && !passesActivity.stopped && !passesActivity.pendingRetrieval) {
                        PassesActivity.loadNativeAd(passesActivity);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    // A failure here goes to the crash reporter instead of escaping run.
                    CrashReporter.getInstance().recordException(e3);
                    return;
                }
            case 18:
                // Cases 18 to 20 each unwrap a holder whose target field is the PaywallActivity.
                PaywallActivity.revealPurchaseButton((PaywallActivity) ((ButtonRevealCallback) target).target);
                return;
            case 19:
                ((PaywallActivity) ((DispatchHolder) target).target).refreshPurchaseButton();
                IssLiveUtils.logDebug("PaywallActivity", "Purchase button state refreshed after error/cancel");
                return;
            case 20:
                ((PaywallActivity) ((EventCallbackHandler) target).target).finish();
                return;
            case 25:
                // Cases 25 to 27 report a failed profile upload. Each clears the matching
                // uploading flag and then shows a long toast (duration 1).
                CallbackTarget callbackTarget = (CallbackTarget) target;
                ((ProfileFragment) callbackTarget.target).setPictureUploading(false);
                Toast.makeText(((ProfileFragment) callbackTarget.target).getContext(), R.string.chat_profile_photo_failed, 1).show();
                return;
            case 26:
                RoomDatabaseHelper roomDatabaseHelper = (RoomDatabaseHelper) target;
                ((ProfileFragment) roomDatabaseHelper.target).setPictureUploading(false);
                Toast.makeText(((ProfileFragment) roomDatabaseHelper.target).getContext(), R.string.chat_profile_photo_failed, 1).show();
                return;
            case 27:
                AppCallbackAdapter appCallbackAdapter = (AppCallbackAdapter) target;
                ((ProfileFragment) appCallbackAdapter.target).setNameUploading(false);
                Toast.makeText(((ProfileFragment) appCallbackAdapter.target).getContext(), R.string.chat_name_sync_failed, 1).show();
                return;
            case 28:
                // A blocked-user result sets pendingRefresh and uses a short toast (duration 0).
                MultiCallback3 multiCallback3 = (MultiCallback3) target;
                ((ProfileFragment) multiCallback3.target).pendingRefresh = true;
                Toast.makeText(((ProfileFragment) multiCallback3.target).getContext(), ((ProfileFragment) multiCallback3.target).getString(R.string.user_blocked), 0).show();
                return;
            default:
                IssGlSurfaceView iGl = (IssGlSurfaceView) target;
                // The animation continues only while animating is set and the trajectory is
                // non-empty; otherwise nothing is reposted and the loop ends.
                if (iGl.animating && iGl.issTrajectory != null && !iGl.issTrajectory.isEmpty()) {
                    List<PassPoint> geometryList = iGl.issTrajectory;
                    if (geometryList != null && !geometryList.isEmpty()) {
                        // Takes the point at the current index and then advances the index with
                        // wrap-around. With 3 points and index 2, point 2 is shown and the index
                        // returns to 0.
                        iGl.selectedPoint = (PassPoint) iGl.issTrajectory.get(iGl.trajectoryIndex);
                        iGl.trajectoryIndex = (iGl.trajectoryIndex + 1) % iGl.issTrajectory.size();
                        // Without a renderer the index still advances, though nothing is drawn.
                        if (iGl.renderer != null) {
                            iGl.renderer.currentPoint = iGl.selectedPoint;
                            iGl.requestRender();
                        }
                    }
                    iGl.handler.postDelayed(this, 1000);
                    return;
                }
        }
    }

}

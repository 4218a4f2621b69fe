/*
 * Routes callbacks from unrelated sources through one class. The interface method that is called
 * decides the behaviour, and target is cast to the caller that the kind implies. The diagnostics
 * callbacks never touch views themselves: each posts a task to the activity's main handler. The
 * database, billing and URL callbacks act on the target at once, on the thread that calls them.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/**
 * One adapter for several callers; kind says which, and target holds the caller:
 * <ul>
 *   <li>0: database listener source of a MixedServiceHelper</li>
 *   <li>4: progress of a connectivity diagnostics run, posted to its ConnectivityDiagnosticsActivity</li>
 *   <li>7: context for saving a captured frame (IssLiveUtils shows the snackbar when it is an Activity)</li>
 *   <li>8: remote-events result of MainActivity</li>
 *   <li>9: media period of a playback event</li>
 *   <li>13: "purchases status" click of the SettingsPreferenceFragment: asks Play Billing for the purchases</li>
 *   <li>17: channel URL of a PendingTask2</li>
 * </ul>
 */
public final class AppCallbackAdapter implements DiagnosticsListener, Preference.OnPreferenceClickListener, ValueEventListener, UrlListener, RemoteEventsCallback {
    public final int kind;
    public final Object target;
    public Object payload;

    public AppCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 8: the "remote-events" value (null when the read failed) plays the channel it names. */
    @Override
    public void onRemoteEventsLoaded(com.talnotor.iss_free.entity.RemoteEventsValue value) {
        // A null value from a failed read is ignored, so the current channel stays.
        if (value != null) {
            ((com.talnotor.iss_free.activies.MainActivity) this.target).applyRemoteChannel(value);
        }
    }

    private ConnectivityDiagnosticsActivity diagnosticsActivity() {
        return (ConnectivityDiagnosticsActivity) this.target;
    }

    @Override
    public void onEnvironmentInfo(EnvironmentInfo info) {
        // Each diagnostics method posts its work to mainHandler, so view updates run on that
        // handler's thread. The TaskRunner2 kinds 23, 24 and 25 tell environment info, the final
        // report and a channel result apart.
        diagnosticsActivity().mainHandler.post(new TaskRunner2(23, this, info));
    }

    @Override
    public void onChannelCount(int count) {
        diagnosticsActivity().mainHandler.post(new DelayedActionRunnable(count, 2, this));
    }

    @Override
    public void onChannelStarted(int index, int step, String title, int total) {
        // The channel index is not passed on; the task gets only the total, the step and the
        // title.
        diagnosticsActivity().mainHandler.post(new DeferredUiTask(this, total, step, title));
    }

    @Override
    public void onProgress(int done, int total) {
        ConnectivityDiagnosticsActivity activity = diagnosticsActivity();
        // The progress bar is set to done and total is not passed on, so the bar's maximum must
        // already be set on the activity.
        activity.mainHandler.post(() -> activity.progressBar.setProgress(done));
    }

    @Override
    public void onPlaybackPreview(PlaybackPreviewTask done, int index, String title, boolean ok, String url) {
        ConnectivityDiagnosticsActivity activity = diagnosticsActivity();
        // index and title are dropped; the task gets the activity, the preview task, the url and
        // the result flag, with kind 0.
        activity.mainHandler.post(new CallbackTask(activity, done, url, ok, 0));
    }

    @Override
    public void onChannelResult(ChannelResult result) {
        diagnosticsActivity().mainHandler.post(new TaskRunner2(25, this, result));
    }

    @Override
    public void onFinished(DiagnosticsReport report) {
        diagnosticsActivity().mainHandler.post(new TaskRunner2(24, this, report));
    }

    /** Kind 13: connects to Play Billing; the state listener shows the purchases found. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsPreferenceFragment fragment = (SettingsPreferenceFragment) this.target;
        Context context = fragment.getContext();
        // A fragment with no context cannot build a billing client, and the click still counts as
        // handled.
        if (context == null) {
            return true;
        }
        // The purchases-updated listener does nothing, so only the state listener
        // SunSatelliteHelper acts on the connection. Pending one-time purchases are enabled
        // because the Play Billing builder requires it.
        BillingClient client = BillingClient.newBuilder(context)
                .setListener((billingResult, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        client.startConnection(new SunSatelliteHelper(fragment, client));
        // Returning true marks the click as handled, so no further handling follows.
        return true;
    }

    // Kind 0: user_photos_privacy/<emailKey> of a MixedServiceHelper, handed to the callback in its cache.
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The callback is taken from the MixedServiceHelper's cache field; any other object there
        // is ignored. A missing child or a false value reads as false.
        Object callback = ((MixedServiceHelper) this.target).cache;
        if (callback instanceof PrivacySettingsCallback) {
            ((PrivacySettingsCallback) callback).onPrivacySettingsReady(
                    Boolean.TRUE.equals(snapshot.child("visibleToContactsOnly").getValue(Boolean.class)),
                    Boolean.TRUE.equals(snapshot.child("restrictScreenshots").getValue(Boolean.class)));
        }
    }

    /**
     * Kind 17: the stream URL a SegmentVideoDownloader waits for (PendingTask2 kind 25): stored in
     * the task's result slot, then the waiting thread is woken.
     */
    @Override
    public void onUrlRetrieved(String url, boolean restartPlayback) {
        PendingTask2 task = (PendingTask2) this.target;
        // Writing the URL and calling notifyAll while holding task.secondary makes the write
        // visible to a thread waiting on that same object once it wakes. notifyAll wakes every
        // thread waiting there.
        synchronized (task.secondary) {
            ((String[]) task.tertiary)[0] = url;
            task.secondary.notifyAll();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Cancellation is only logged, and the privacy callback gets no call.
        IssLiveUtils.logDebug("UserGallery", "photo privacy read cancelled: " + error.getMessage());
    }
}

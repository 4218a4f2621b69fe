/*
 * Routes many unrelated callbacks (ad events, Realtime Database reads, playback errors,
 * media-prepared, a settings switch and a chat user load) through one class. Each instance serves
 * one caller: `rootNode` holds that caller and `size` picks the branch in the methods shared by
 * several callers. Each callback casts `rootNode` to the one type it expects, so an instance must
 * only be registered for callbacks matching the object it was built with. A wrong pairing fails
 * with a ClassCastException when the callback fires.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.FirebasePerformance;
import com.talnotor.iss_free.activies.ArtemisEyesActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.entity.ActiveUsersValue;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.entity.UserIdValue;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AppCallbacks implements AdCloseCallback, ValueEventListener, AdEventListener, ExceptionHandler2, OnPreparedListener, Preference.OnPreferenceChangeListener, UserLoadListener {
    /**
     * Branch selector: 2 is the ArtemisEyesActivity ad-close path, 3 the blacklist database path
     * and 8 the ISS fact path. Any other value takes the default branch of onAdClosed and
     * onDataChange and is ignored by onCancelled.
     */
    public final int size;
    /**
     * A WeakReference to ArtemisEyesActivity when size is 2. Otherwise it is the target itself,
     * such as PaywallActivity, PlaybackTask, SettingsPreferenceFragment, UserDirectory,
     * FactFetcher, ActivityFragmentHolder, VideoStreamFragment or ChatViolationsDialogFragment.
     */
    public Object rootNode;
    public static volatile AppCallbacks instance;

    /**
     * The activity is held weakly, so a pending ad callback does not keep it reachable; onAdClosed
     * checks get() for null before using it.
     */
    public AppCallbacks(ArtemisEyesActivity activity) {
        this.size = 2;
        this.rootNode = new WeakReference(activity);
    }

    /**
     * Keeps a strong reference to the object; the size passed here must match the callback branch
     * that will read it.
     */
    public AppCallbacks(Object object,int size) {
        this.size = size;
        this.rootNode = object;
    }

    @Override
    public void onAdFailed() {
        // rootNode must be a PaywallActivity here.
        PaywallActivity.handleFailure((PaywallActivity) this.rootNode);
    }

    @Override
    public boolean handle(Exception exception) {
        // Logs the failure with the channel number. On an HTTP 403 while a proxy is needed it
        // restarts the controller up to three times: with retryCount 0, 1 and 2 it restarts, and a
        // fourth 403 logs the limit and falls through to failure reporting.
        StringBuilder sb = new StringBuilder("playback error ch=");
        TvStreamController controller = ((PlaybackTask) rootNode).owner;
        sb.append(controller.channel).append(": ");
        // The literal "null" is passed when there is no exception, so building the log line does
        // not dereference it.
        ErrorLogger.appendAndLog(sb, exception != null ? exception.getMessage() : "null", "TvDashboardStream");
        if (exception != null && exception.getMessage() != null && exception.getMessage().contains("403") && LocationUtils.isProxyNeeded(controller.activity)) {
            if (controller.retryCount < 3) {
                controller.retryCount++;
                IssLiveUtils.logDebug("TvDashboardStream", ErrorLogger.startMessage(controller.channel, "403: retry retrieve ch=", " #").append(controller.retryCount).toString());
                controller.start();
                // Returns before the status is posted, so a retry in progress is not reported as a
                // failed stream.
                return true;
            }
            IssLiveUtils.logDebug("TvDashboardStream", "Max proxy retry attempts reached ch=" + controller.channel);
        }
        // A failure marks the stream down, then notifies the controller, flagging whether the
        // exception is a decoder error.
        controller.postStreamStatus(false);
        controller.onStreamFailed(TvStreamController.isDecoderError(exception));
        // Every path returns true, so the exception is always treated as handled here.
        return true;
    }

    @Override
    public void onAdLoaded2() {
        int ignored = PaywallActivity.launchState;
        ((PaywallActivity) this.rootNode).updatePurchaseState();
    }

    @Override
    public void onAdClosed() {
        ModuleNavigationWebViewActivity2 activity;
        // Case 2 unwraps the weak reference; every other size expects rootNode to be a
        // ModuleNavigationWebViewActivity2.
        switch (this.size) {
            case 2:
                WeakReference recvShotsActiv = (WeakReference)rootNode;
                // If the activity has already been collected, closing the ad does nothing.
                if (recvShotsActiv.get() != null) {
                    IssLiveUtils.logDebug("InterstitialTrack", "ArtemisEyes onAdClosed called");
                    ((ArtemisEyesActivity)recvShotsActiv.get()).adsManager.removeListeners();
                    ((ArtemisEyesActivity)recvShotsActiv.get()).finish();
                }
                break;
            default:
                IssLiveUtils.logDebug("InterstitialTrack", " ModuleNavigationWebViewActivity2 onAdClosed called");
                activity = (ModuleNavigationWebViewActivity2) this.rootNode;
                activity.helper.removeListeners();
                // Listeners are removed first, then the activity's static back-press helper runs.
                ModuleNavigationWebViewActivity2.callSuperBackPressed(activity);
                break;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Anything other than Boolean.TRUE, including null, is treated as opting out.
        boolean participate = Boolean.TRUE.equals(newValue);
        Fragment fragment = (SettingsPreferenceFragment) this.rootNode;
        // The local preference is saved only while the fragment is attached to an activity.
        if (fragment.getActivity() != null) {
            AppPreferences.setBooleanPreference(fragment.getActivity(), "chat_champions_participate", participate);
            if (fragment.getActivity() != null) {
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                // Users without an email skip the remote write, but the local preference is
                // already stored.
                if (currentUser != null && !TextUtils.isEmpty(currentUser.getEmail())) {
                    String rawEmail = currentUser.getEmail();
                    // Realtime Database keys may not contain '.', so dots are stored as commas
                    String safeEmail = rawEmail == null ? "" : rawEmail.trim().replace(".", ",");
                    DatabaseReference ref = FirebaseDatabase.getInstance().getReference("chat-champions-opt-out").child(safeEmail);
                    // Participating deletes the node (a null value removes it), and opting out
                    // writes true, so the node's presence marks an opt-out.
                    if (participate) {
                        ref.setValue(null);
                    } else {
                        ref.setValue(Boolean.TRUE);
                    }
                }
            }
        }
        // Returning true lets the preference framework store the new value as well.
        return true;
    }

    @Override
    public void onAdClosed2() {
        int ignored = PaywallActivity.launchState;
        ((PaywallActivity) this.rootNode).updatePurchaseState();
    }

    @Override
    public void onCancelled(DatabaseError dataError) {
        // Only sizes 3 and 8 log read errors; other sizes ignore them.
        switch (size) {
            case 3:
                Log.w("BlackListDatabase", "Failed to read value.", dataError.toException());
                break;
            case 8:
                Log.e("IssFactsDatabaseUtil", "Error fetching most recent ISS fact: ", dataError.toException());
                break;
        }
    }

    @Override
    public void onAdOpened() {
        // While the ad is open, both action views are disabled and dimmed to half opacity; missing
        // views are skipped.
        PaywallActivity activity = (PaywallActivity) this.rootNode;
        if (activity.primaryActionView != null) {
            activity.primaryActionView.setEnabled(false);
            activity.primaryActionView.setAlpha(0.5f);
        }
        if (activity.secondaryActionView != null) {
            activity.secondaryActionView.setEnabled(false);
            activity.secondaryActionView.setAlpha(0.5f);
        }
    }

    @Override
    public void onDataChange(final DataSnapshot dataNode) {
        switch (size) {
            case 3:
                // For each child key of the snapshot, the same key under UserDirectory.databaseRef
                // is deleted. Children k1 and k2 give two separate null writes.
                if (dataNode.getValue() != null) {
                    for (DataSnapshot entry : dataNode.getChildren()) {
                        DatabaseReference childRef = entry.getRef();
                        ((DatabaseReference)((UserDirectory) rootNode).databaseRef).child(childRef.getKey()).setValue(null);
                    }
                }
                break;
            case 8:
                // Each child is converted to IssFactData and passed to the fetcher's current
                // listener. Children that do not convert, or a missing listener, are skipped.
                if (dataNode.exists()) {
                    for (DataSnapshot child : dataNode.getChildren()) {
                        IssFactData factData = child.getValue(IssFactData.class);
                        if (factData != null) {
                            FactListener listener = (FactListener) ((FactFetcher) rootNode).listener;
                            if (listener != null) {
                                listener.onFactLoaded(factData);
                            }
                        }
                    }
                } else {
                    Log.w("IssFactsDatabaseUtil", "No recent facts available.");
                }
                break;
            default:
                // Collects every child key mapped to null, so that updateChildren deletes them all
                // in one multi-path write. An empty snapshot sends nothing.
                HashMap writeData = new HashMap();

                for (DataSnapshot child : dataNode.getChildren()) {
                    DatabaseReference childRef = child.getRef();
                    writeData.put(childRef.getKey(), null);
                }

                if (!writeData.isEmpty()) {
                    ((DatabaseReference)((ActivityFragmentHolder) rootNode).databaseRef).updateChildren(writeData);
                }
                break;
        }

    }

    @Override
    public void onPrepared() {
        VideoStreamFragment fragment = (VideoStreamFragment) this.rootNode;
        // Clears the fragment's pending action before anything else.
        fragment.pendingAction = 0;
        // The trace is stopped on the early return and at the end. Exceptions inside the try are
        // caught, so the final stop is reached.
        Trace trace = FirebasePerformance.getInstance().newTrace("onPreparedMediaPlayer");
        trace.start();
        fragment.updateResolutionButton(AppPreferences.getLastMenuSelection(fragment.getContext()));
        IssLiveUtils.logDebug("UrlRetriever", "Media player prepared");
        // A destroyed fragment gets no UI or playback work.
        if (fragment.destroyed) {
            trace.stop();
            return;
        }
        if (fragment instanceof TvVideoStreamFragment) {
            // 3 is the player's ready state.
            ((TvVideoStreamFragment) fragment).onPlayerStateChanged(3);
        }
        try {
            fragment.hideOverlay();
            // True means playback is blocked: the WiFi-only preference is on and the WiFi network
            // (type 1) is absent or disconnected.
            boolean withWiFi = false;
            if (AppPreferences.getBooleanPreference(fragment.getContext(), "play_only_with_wifi", false)) {
                ConnectivityManager connectivity = (ConnectivityManager)fragment.getContext().getSystemService("connectivity");
                NetworkInfo wifi = connectivity.getNetworkInfo(1);
                withWiFi = wifi == null || !wifi.isConnected();
            }
            if (withWiFi) {
                fragment.showWifiOnlyMessage();
            } else if (!HttpUtils.isOnline(fragment.getContext())) {
                fragment.showNoInternet();
            } else {
                IssLiveUtils.logDebug("UrlRetriever: ", "start playing url: " + fragment.videoView.getVideoUri().toString());
                fragment.videoView.start();
                fragment.onChannelSelected(fragment.selectedCameraIndex);
                // The proxy event is logged only when the proxy differs from Analytics.lastSource.
                // With lastSource "A", a current proxy "A" logs nothing, while "B" logs and sets
                // lastSource to "B".
                if (LocationUtils.isProxyNeeded(fragment.getContext()) && !ProxyConfig.currentProxy.isEmpty()) {
                    Analytics tracker = Analytics.getInstance();
                    Context ctx = fragment.getContext();
                    String proxyServer = ProxyConfig.currentProxy;
                    if (proxyServer != null && !proxyServer.isEmpty() && !proxyServer.equals(Analytics.lastSource)) {
                        Analytics.lastSource = proxyServer;
                        Bundle bundle = Analytics.createBaseBundle(ctx);
                        Analytics.addProxyParams(ctx, bundle, proxyServer);
                        tracker.logEventWithConnection(ctx, bundle, "proxy_session_started");
                    }
                }
                ActiveUsersValue value = new ActiveUsersValue(fragment.getContext());
                value.setmUrl(fragment.currentUrl);
                value.setLocalUrl(fragment.emptyString);
                value.setCameraStatus("ok");
                // The ExoPlayer URL is recorded only on the first start and only when the video
                // view has a URI.
                if (fragment.firstStart && fragment.videoView != null && fragment.videoView.getVideoUri() != null) {
                    value.setExoPlayerUrl(fragment.videoView.getVideoUri().toString());
                }
                fragment.requestQueue.getClass();
                // Uses View visibility codes (8 GONE, 0 VISIBLE, 4 INVISIBLE): the spinner and
                // play button are hidden and the pause button is shown.
                fragment.spinner.setVisibility(8);
                fragment.pauseButton.setVisibility(0);
                fragment.playButton.setVisibility(8);
                if (!fragment.completionCalled) {
                    fragment.liveLabel.setVisibility(4);
                }
                // Only NOT_PREPARED advances to PREPARED; any other download state is kept.
                if (fragment.downloadState == PlaybackState2.NOT_PREPARED) {
                    fragment.downloadState = PlaybackState2.PREPARED;
                }
                fragment.updateCaptureButton();
                // Other cameras call onStreamReady at once. HD and SD instead post
                // VideoFragmentTask code 3 to the current thread's looper, to run after 3000 ms.
                if (fragment.selectedCameraIndex != CameraType.CAMERA_HD.getValue() && fragment.selectedCameraIndex != CameraType.CAMERA_SD.getValue()) {
                    fragment.sessionHelper.onStreamStarted();
                    if (!fragment.completionCalled) {
                        fragment.liveLabel.setVisibility(4);
                    }
                    fragment.onStreamReady();
                } else {
                    fragment.sessionHelper.onStreamStarted();
                    new Handler().postDelayed(new VideoFragmentTask(fragment, 3), 3000);
                }
                fragment.resumeBlocked = false;
                if (!fragment.completionCalled) {
                    fragment.zoomLayout.reset();
                }
                fragment.refreshUi();
                // Reset last, so every check above still sees the value from before this prepare.
                fragment.completionCalled = false;
                fragment.autoRetry = true;
            }
        } catch (Exception e) {
            // Errors in the playback block are reported rather than thrown, so the callback always
            // ends with trace.stop.
            CrashReporter.getInstance().recordException(e);
        }
        trace.stop();
    }

    @Override
    public void onUserLoaded(UserIdValue user) {
        // A user counts as blocked only when lastTimeBlock is set and positive.
        boolean node = user != null && user.getLastTimeBlock() != null && user.getLastTimeBlock() > 0L;
        ChatViolationsDialogFragment fragment = (ChatViolationsDialogFragment) this.rootNode;
        fragment.userBlocked = node;
        // A room id above 2000 ends the method after the block flag is set: "2500" returns here,
        // while "1500" continues. A non-numeric id throws NumberFormatException.
        if (!TextUtils.isEmpty(fragment.chatRoomId) && Long.valueOf(fragment.chatRoomId) > 2000L) {
            return;
        }
        // Presence is tracked when there is no user or the user's id is below 2000.
        if (user == null || Long.valueOf(user.getId()) < 2000L) {
            fragment.presenceTracker.trackPresence(fragment.userEmail, fragment.userName);
        }
        if (user != null) {
            // Adopts the user's id as the room id; a null user keeps the previous one.
            fragment.chatRoomId = user.getId();
        }
    }
}

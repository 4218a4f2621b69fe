package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activities.AppDiagnosticsActivity;
import com.talnotor.iss_free.activities.StoriesExampleActivity;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.IssFactData;
import com.talnotor.iss_free.fragments.Sorter;

import j$.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;

/**
 * One adapter serves many callback interfaces; each method casts target to the type it expects, so
 * an instance works only for the callbacks its constructor was meant to serve.
 */
public final class MultiCallbackAdapter implements ValueEventListener, DiagnosticsListener, RankingCallback, CursorSource, MapClickAdapter, InstallResultCallback, RemoteServiceCall, LoaderFactory, androidx.preference.Preference.OnPreferenceClickListener, UploadChoiceListener, FactListener, UriResolver, LocationSource
{
    public final int kind;
    public final Object target;

    /**
     * The kind chooses behaviour only in createDelegate; the other methods ignore it and rely on
     * target having the right type.
     */
    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 keeps a map from key to flag bits for addFlag.
     */
    public MultiCallbackAdapter() {
        this.kind = 8;
        this.target = new HashMap<String, Integer>();
    }

    /**
     * Kind 18 keeps the string array that accept sends to the cast service.
     */
    public MultiCallbackAdapter(CastApi api, String[] strings) {
        this.kind = 18;
        this.target = strings;
    }

    public MultiCallbackAdapter(RegisteredListener listener) {
        this.kind = 2;
        Preconditions2.checkNotNull(listener);
        this.target = listener;
    }

    public MultiCallbackAdapter(Bundle extras) {
        this.kind = 17;
        this.target = extras;
    }

    /**
     * Kind 6: acquireUnstableContentProviderClient returns null when no provider matches the uri,
     * so query and close must tolerate a null target.
     */
    public MultiCallbackAdapter(Context context, Uri uri) {
        this.kind = 6;
        ContentResolver contentResolverCtx = context.getContentResolver();
        this.target = contentResolverCtx.acquireUnstableContentProviderClient(uri);
    }

    public View findAdView(NativeAdView nativeAdView, String id) {
        Bundle bundle = (Bundle) this.target;
        // A missing key yields null instead of looking up a default id.
        if (!bundle.containsKey(id)) return null;
        return nativeAdView.findViewById(bundle.getInt(id));
    }

    // Marks the flag bits for the key; returns true if none of them were set before.
    public boolean addFlag(int flag, String key) {
        HashMap<String, Integer> map = (HashMap<String, Integer>) this.target;
        Integer val = map.get(key);
        int current = (val != null) ? val : 0;
        // Example: stored 5 (0b101), flag 2 gives (5 & 2) == 0, so true, and 7 is stored; a second
        // call with 2 then returns false.
        boolean wasAbsent = (current & flag) == 0;
        map.put(key, current | flag);
        return wasAbsent;
    }

    /**
     * A passing channel posts state 2 with the ok text; a failing one posts state 3 with an
     * assembled hint.
     */
    @Override
    public void onChannelResult(ChannelResult result) {
        AppDiagnosticsActivity activity = (AppDiagnosticsActivity) this.target;
        String tag = "camera_" + result.index;

        if (result.ok) {
            activity.postResult(2, tag, activity.getString(R.string.diag_msg_ok));
            return;
        }

        // Scan rules: the first USER_HINT line wins, any YouTube step line sets the flag, and the
        // first status of 400 or more wins.
        String hint = "";
        boolean youtubeBlocked = false;
        int httpCode = 0;
        for (String line : result.steps) {
            if (hint.isEmpty() && line.startsWith("USER_HINT:")) {
                hint = line.substring("USER_HINT:".length()).trim();
            }
            if (line.startsWith("Step: YouTube")) youtubeBlocked = true;
            if (httpCode == 0) {
                Matcher matcher = AppDiagnosticsActivity.HTTP_STATUS_PATTERN.matcher(line);
                if (matcher.find()) {
                    try {
                        int code = Integer.parseInt(matcher.group(1));
                        // Codes below 400 are skipped, so a later line can still supply the error
                        // code.
                        if (code >= 400) httpCode = code;
                    } catch (NumberFormatException ignored) {}
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        if (!hint.isEmpty()) builder.append(hint);
        else builder.append(activity.getString(R.string.connectivity_diag_hint_network_path));

        if (httpCode > 0) {
            builder.append(" ").append(activity.getString(R.string.diag_msg_http_code, httpCode));
        }

        // VPN advice needs both a YouTube step in the log and either a detected VPN or the YouTube
        // restricted hint.
        boolean youtubeWasRestricted = hint.equals(activity.getString(R.string.connectivity_diag_hint_youtube_restricted));
        if (youtubeBlocked && (activity.vpnDetected || youtubeWasRestricted)) {
            builder.append(" ").append(activity.getString(R.string.diag_msg_vpn_advice));
        }

        if (LocationUtils.isRuOrBy(activity) || LocationUtils.isProxyNeeded(activity)) {
            // proxyNeedsFix is read only after getProxyStatus has run.
            activity.getProxyStatus();
            if (activity.proxyNeedsFix) {
                builder.append(" ").append(activity.getString(R.string.diag_msg_proxy_advice));
            }
        }

        activity.postResult(3, tag, builder.toString());
    }

    // Sends the string array to the remote cast service.
    @Override
    public void accept(Object client, Object completion) {
        // Any checked failure, such as RemoteException, is rethrown unchecked so the interface
        // method needs no throws clause.
        try {
            CastClient castClient = (CastClient) client;
            TaskCompletionSource source = (TaskCompletionSource) completion;
            TaskResultCallback callback = new TaskResultCallback(2, source);
            zza service = (CastServiceProxy) castClient.getService();
            Parcel parcel = service.zza();
            // The callback is written before the string array; the receiving side reads the parcel
            // in that order.
            zzc.zze(parcel, callback);
            parcel.writeStringArray((String[]) this.target);
            // Transaction code 7 selects the remote method.
            service.zzd(7, parcel);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDiagnostic(int code) {}

    @Override
    public void showDiagnosticsCode(int channel, int attempt, String cameraId, int type) {
        String tag = AppUtils.concat(channel, "camera_");
        ((AppDiagnosticsActivity) this.target).beginCheck(tag);
    }

    @Override
    public void runWithCallback(int channel, String id, boolean success, String detail, DelayedActionRunnable2 listener) {
        // The listener runs whether or not the check succeeded.
        if (!success) {
            listener.run();
            return;
        }
        listener.run();
    }

    @Override
    public Cursor query(Uri uri, String[] a2, String[] a3) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        try {
            // The selection "query = ?" takes its argument from a3; a missing client gives null
            // instead of a cursor.
            return (contentProviderClient != null) ? contentProviderClient.query(uri, a2, "query = ?", a3, null, null) : null;
        } catch (RemoteException ex) {
            // Remote failures are logged and turned into a null cursor, so callers must handle
            // null.
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        // A null client means nothing was acquired, so there is nothing to release.
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public ResourceFetcher createFetcher(Uri uri) {
        return new ContentFetcher((ContentResolver) this.target, uri, 1);
    }

    @Override
    public void onReadFailed(ReadError readError) {
        Throwable throwable = readError.asException();
        Log.w("BlackListDatabase", "Failed to read value.", throwable);
    }

    public void onProgressChanged(int current, int total) {}

    // The app diagnostics run the channel checks without preview or progress UI.
    @Override
    public void onEnvironmentInfo(EnvironmentInfo info) {
        if (info != null) {
            ((AppDiagnosticsActivity) this.target).vpnDetected = info.vpnLikelyActive;
        }
    }

    @Override
    public void onChannelCount(int count) {}

    @Override
    public void onChannelStarted(int index, int step, String title, int total) {}

    @Override
    public void onProgress(int done, int total) {}

    @Override
    public void onPlaybackPreview(PlaybackPreviewTask done, int index, String title, boolean ok, String url) {
        done.run();
    }

    @Override
    public void onFinished(DiagnosticsReport report) {}

    @Override
    public void onLocationFailure() {
        // No fix: the last stored location is used, or the message shows when none is stored.
        PassesActivity passes = (PassesActivity) this.target;
        if (Double.parseDouble(AppPreferences.getLastUserLongitude(passes)) != 999.0) passes.retrievePasses(); else passes.showLocationDisabledMessage();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        ManualLocationActivity activity = (ManualLocationActivity) this.target;
        activity.manualSelected = true;
        activity.map.clear();
        activity.placeMarker(latLng);
        activity.map.moveCamera(Preconditions3.toCameraUpdate(latLng));

        Toast toast = Toast.makeText(activity, activity.getString(R.string.location_saved), Toast.LENGTH_LONG);
        toast.show();

        activity.searchBox.setText(null);
    }

    @Override
    public LoaderDelegate createDelegate(ByDayOfWeekRuleField registry) {
        // Kind 11 expects a Resources target; every other kind loads through this adapter's
        // content queries.
        switch (this.kind) {
            case 11: {
                ModelLoaderAdapter wrapper = ModelLoaderAdapter.DEFAULT;
                Resources r = (Resources) this.target;
                return new ResourceIdLoader(r, wrapper);
            }
            default:
                return new ContentUriLoader(this);
        }
    }

    @Override
    public void onVpnCheck(VpnCheckResult result) {
        if (result.vpnActive) {
            ((AppDiagnosticsActivity) this.target).vpnDetected = true;
        }
    }

    @Override
    public void onRankingLoaded(RankingStats stats) {
        GamificationStatsFragment gamificationStatsFragment = (GamificationStatsFragment) ((RankingRequest) this.target).owner.fragment;
        // A null rootView means the view is gone, so the stats are dropped, not stored.
        if (gamificationStatsFragment.rootView == null) return;

        gamificationStatsFragment.rankingStats = stats;
        gamificationStatsFragment.bindPersonalStats();
    }

    @Override
    public void onCleared(StateEvent event) {}

    @Override
    public void notifyUploadSelected() {
        StoriesExampleActivity activity = (StoriesExampleActivity) this.target;
        String str = "Upload para Galeria selecionado";
        Toast.makeText(activity, str, 0).show();
    }

    @Override
    public void onSuccess(SnapshotData snapshot) {
        DatabaseListener databaseListener = (DatabaseListener) this.target;
        String clazz = MultiCallbackAdapter.class.getName();
        IssLiveUtils.logDebug("DatabaseListener", clazz);
        try {
            ((ArrayList) databaseListener.listener).clear();
            SequenceIterable sequence = snapshot.children();
            Iterator entries = sequence.entries;
            while (entries.hasNext()) {
                ChildEntry child = (ChildEntry) entries.next();
                sequence.query.path.child(child.key.text);
                ChatBlackListValue value = (ChatBlackListValue) ValueMapper.convert(NodeSnapshot.of(child.node).data.getValue(), ChatBlackListValue.class);
                ((ArrayList) databaseListener.listener).add(value);
            }
            CallbackHandler callback = (CallbackHandler) databaseListener.callback;
            // Without a callback the list is refreshed silently.
            if (callback != null) {
                Sorter fragment = (Sorter) callback.target;
                fragment.checkAccountLocked();
                return;
            }
        } catch (Exception ignored) {
            IssLiveUtils.logDebug("BlackListDatabase", "Error retrieving value");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        String lat = String.valueOf(location.getLatitude());
        PassesActivity activity = (PassesActivity) this.target;
        AppPreferences.setStringPreference(activity, "last_user_latitude", lat);
        String lon = String.valueOf(location.getLongitude());
        AppPreferences.setStringPreference(activity, "last_user_longitude", lon);
        // Negative altitudes are not saved, so the last non-negative value stays in preferences.
        if (location.getAltitude() >= 0.0) {
            AppPreferences.setStringPreference(activity, "last_user_altitude", String.valueOf(location.getAltitude()));
        }

        // Passes are fetched only after the new coordinates are stored.
        activity.retrievePasses();
    }

    @Override
    public void onFactLoaded(IssFactData data) {
        TvDashboardFragment fragment = (TvDashboardFragment) this.target;
        fragment.issFactData = data;
        fragment.refreshLocationFact();
    }

    @Override
    public void pickImage() {
        StoriesExampleActivity activity = (StoriesExampleActivity) this.target;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        // Request code 1001 is how the activity's result handler recognises the picked image.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.target;
        // The click counts as handled even when the fragment has no context and nothing runs.
        if (settingsPreferenceFragment.currentContext() == null) return true;
        ActivityTasks.run(settingsPreferenceFragment.activityOrThrow(), new TaskRunnable(this, 8));
        return true;
    }

    @Override
    public void onInstallResult(int result, Serializable detail) {
        String resultDebugName;

        // These names are used only for the error log; unknown codes give an empty name.
        switch (result) {
            case 1: resultDebugName = "RESULT_INSTALL_SUCCESS"; break;
            case 2: resultDebugName = "RESULT_ALREADY_INSTALLED"; break;
            case 3: resultDebugName = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: resultDebugName = "RESULT_NOT_WRITABLE"; break;
            case 5: resultDebugName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: resultDebugName = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: resultDebugName = "RESULT_IO_EXCEPTION"; break;
            case 8: resultDebugName = "RESULT_PARSE_EXCEPTION"; break;
            case 10: resultDebugName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: resultDebugName = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
            default: resultDebugName = ""; break;
        }

        // Only results 6, 7 and 8 log detail, and only there is it cast to Throwable.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", resultDebugName, (Throwable) detail);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(result);
    }

    // Updates the status label and shows a one-time snackbar when the camera status changes.
    public void onCameraStatusChanged(CameraStatus status) {
        String statusText = status.toString();
        VideoStreamFragment fragment = (VideoStreamFragment) this.target;
        IssLiveUtils.logDebug("CameraStatus", statusText + " isPlaying: " + fragment.isPlaying());
        // Nothing changes while paused, after an error is shown, or when the player is not
        // playing.
        if (!fragment.paused && !fragment.errorShown && fragment.isPlaying()) {
            boolean showWarning = false;
            CameraStatus shownStatus = status;
            try {
                // The live label shows only when the flag for the active camera is set; index 0 is
                // camera 1 and index 1 is camera 2.
                if (AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_live_label_camera_1", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 0
                        || AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_live_label_camera_2", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 1) {
                    fragment.statusLabel.setVisibility(0);
                } else {
                    fragment.statusLabel.setVisibility(8);
                }
                if (AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_recorded_label_camera_1", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 0
                        || AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_recorded_label_camera_2", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 1) {
                    // The recorded flag for the active camera replaces whatever status was
                    // reported.
                    shownStatus = CameraStatus.RECORDED;
                }
                // Hiding the status takes precedence over the live-label preferences.
                if (AppPreferences.isStatusHidden(fragment.getContext())) {
                    fragment.statusLabel.setVisibility(8);
                }
            } catch (Exception e) {
                CrashReporter.getInstance().record(e);
            }
            try {
                if (!AppPreferences.isStatusHidden(fragment.getContext())) {
                    boolean tvMode = fragment.getContext() != null && LocationUtils.isTvMode(fragment.getContext());
                    fragment.currentStatus = shownStatus;
                    CameraStatus live = CameraStatus.LIVE;
                    String label;
                    int color;
                    String message;
                    int duration;
                    if (shownStatus.equals(live)) {
                        label = fragment.getString(R.string.nav_drawer_status_live);
                        color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.colorNavVideoStatusLive);
                        if (!fragment.paused) {
                            // While live, a follow-up task is posted after 10000 ms.
                            new Handler().postDelayed(new FragmentTask(fragment, 10), 10000L);
                        }
                        message = fragment.getString(R.string.snack_message_camera_live_info);
                        // The duration values are passed straight to StatusSnackbar.make; in TV
                        // mode the non-live statuses use 0.
                        duration = -1;
                    } else {
                        duration = -2;
                        if (shownStatus.equals(CameraStatus.NIGHT)) {
                            label = fragment.getString(R.string.nav_drawer_status_night);
                            color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark);
                            message = fragment.getString(R.string.snack_message_camera_night_info);
                            if (tvMode) {
                                duration = 0;
                            }
                            StatusTooltip tooltip = fragment.tooltip;
                            if (tooltip != null) {
                                tooltip.dismiss();
                            }
                        } else if (shownStatus.equals(CameraStatus.NO_SIGNAL)) {
                            label = fragment.getString(R.string.nav_drawer_status_no_signal);
                            color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark);
                            message = fragment.getString(R.string.snack_message_camera_offline_info);
                            if (tvMode) {
                                duration = 0;
                            }
                            StatusTooltip tooltip = fragment.tooltip;
                            if (tooltip != null) {
                                tooltip.dismiss();
                            }
                        } else if (shownStatus.equals(CameraStatus.RECORDED)) {
                            label = fragment.getString(R.string.nav_drawer_status_recorded);
                            color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark);
                            message = fragment.getString(R.string.snack_message_camera_recorded_info);
                            if (tvMode) {
                                duration = 0;
                            }
                            StatusTooltip tooltip = fragment.tooltip;
                            if (tooltip != null) {
                                tooltip.dismiss();
                            }
                        } else {
                            // An unrecognised status gives an empty label, an empty message and
                            // colour 0.
                            label = "";
                            message = "";
                            duration = -1;
                            color = 0;
                        }
                    }
                    CameraStatus previous = fragment.lastStatus;
                    // A snackbar is considered only on a change from a known previous status while
                    // the player container is visible, so the first status reported never shows
                    // one.
                    if (previous != null && !previous.equals(shownStatus) && fragment.playerContainerRef.get() != null
                            && ((FrameLayout) fragment.playerContainerRef.get()).getVisibility() == 0) {
                        if (shownStatus.equals(CameraStatus.NO_SIGNAL) && !AppPreferences.getBooleanPreference(fragment.getContext(), "is_no_signal_warning_shown", false)) {
                            // Each flag is saved before showing, so each warning appears at most
                            // once per install.
                            AppPreferences.setBooleanPreference(fragment.getContext(), "is_no_signal_warning_shown", true);
                            showWarning = true;
                        } else if (shownStatus.equals(CameraStatus.NIGHT) && !AppPreferences.getBooleanPreference(fragment.getContext(), "is_night_warning_shown", false)) {
                            AppPreferences.setBooleanPreference(fragment.getContext(), "is_night_warning_shown", true);
                            showWarning = true;
                        } else if (shownStatus.equals(live) && !AppPreferences.getBooleanPreference(fragment.getContext(), "is_live_warning_shown", false)) {
                            AppPreferences.setBooleanPreference(fragment.getContext(), "is_live_warning_shown", true);
                            showWarning = true;
                        } else if (shownStatus.equals(CameraStatus.RECORDED) && !AppPreferences.getBooleanPreference(fragment.getContext(), "is_recorded_warning_shown", false)) {
                            AppPreferences.setBooleanPreference(fragment.getContext(), "is_recorded_warning_shown", true);
                            showWarning = true;
                        }
                        if (fragment.isAdded() && showWarning) {
                            StatusSnackbar snackbar = fragment.snackbar = StatusSnackbar.make(fragment.rootView, message, duration);
                            if (!tvMode) {
                                snackbar.setAction(R.string.ok, new SimpleClickAction(4));
                            }
                            try {
                                if (fragment.getActivity() instanceof MainActivity) {
                                    PanelState panelState = ((MainActivity) fragment.getActivity()).panelState;
                                    // When the MainActivity panel is open the snackbar is skipped,
                                    // yet its shown flag is already saved, so it will not appear
                                    // again.
                                    if (panelState == null || !panelState.open) {
                                        SnackbarPositioner.attach(fragment.getActivity(), fragment.snackbar);
                                        fragment.snackbar.show();
                                    }
                                } else if (fragment.getActivity() != null) {
                                    fragment.snackbar.show();
                                }
                            } catch (Exception e) {
                                CrashReporter.getInstance().record(e);
                            }
                        }
                    }
                    // The last status is updated even when no snackbar is shown, so one status
                    // change never triggers twice.
                    fragment.lastStatus = shownStatus;
                    // An overridden label keeps its text and colour.
                    if (!fragment.labelOverridden) {
                        fragment.statusLabel.setAllCaps(true);
                        fragment.statusLabel.setText(label);
                        fragment.statusLabel.setBackgroundColor(color);
                    }
                }
            } catch (Exception e) {
                CrashReporter.getInstance().record(e);
            }
        }
    }

    public void handleUncaughtException(SettingsSource settings, Thread thread, Throwable throwable) {
        CrashController controller = (CrashController) this.target;
        // Locking the controller makes concurrent uncaught exceptions run one at a time, each
        // waiting for its own report task.
        synchronized (controller) {
            Objects.toString(throwable);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
            long timestamp = System.currentTimeMillis();
            // The handler blocks until the submitted task ends or times out.
            Task closeTask = controller.worker.submit(new FirebaseSettings(controller, timestamp, throwable, thread, settings));
            try {
                TaskAwaiter.await(closeTask);
            } catch (TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception ex) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler asks for no throws
        // clause while the original throwable goes through unchanged.
        throw (T) thrown;
    }
}

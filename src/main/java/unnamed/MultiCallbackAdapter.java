/*
 * Routes callbacks from several listener interfaces to the single host object stored in target:
 * channel diagnostics to AppDiagnosticsActivity, location fixes and failures to PassesActivity,
 * map taps to ManualLocationActivity, fact loads to TvDashboardFragment, preference clicks to
 * SettingsPreferenceFragment and camera status changes to VideoStreamFragment. Each method casts
 * target to the host it expects, so an adapter must be built around a target of the type matching
 * the callbacks it receives, or the cast throws ClassCastException. State passes through the
 * hosts' fields: onEnvironmentInfo writes vpnDetected, which onChannelResult later reads, so VPN
 * advice depends on environment info arriving first.
 */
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
import com.talnotor.iss_free.entity.IssFactData;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;

public final class MultiCallbackAdapter implements DiagnosticsListener, MapClickAdapter, androidx.preference.Preference.OnPreferenceClickListener, FactListener, LocationSource
{
    /**
     * Set once by the constructor next to target; the callbacks shown choose their host by casting
     * target.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChannelResult(ChannelResult result) {
        AppDiagnosticsActivity activity = (AppDiagnosticsActivity) this.target;
        // Results are posted under a per-channel tag, so channel 0 reports as "camera_0".
        String tag = "camera_" + result.index;

        // A successful channel posts the OK message and skips the failure analysis below.
        if (result.ok) {
            activity.postResult(2, tag, activity.getString(R.string.diag_msg_ok));
            return;
        }

        String hint = "";
        boolean youtubeBlocked = false;
        int httpCode = 0;
        // One pass over the step log gathers three facts: the first USER_HINT text, whether any
        // step is a YouTube step, and the first HTTP status of 400 or more.
        for (String line : result.steps) {
            // Only the first hint is kept, because later lines are checked only while hint is
            // still empty.
            if (hint.isEmpty() && line.startsWith("USER_HINT:")) {
                hint = line.substring("USER_HINT:".length()).trim();
            }
            if (line.startsWith("Step: YouTube")) youtubeBlocked = true;
            // httpCode stays 0 while matched codes are below 400, so those lines are skipped and
            // scanning continues; if the pattern's first group yields 302 and then 503 on later
            // lines, httpCode ends as 503.
            if (httpCode == 0) {
                Matcher matcher = AppDiagnosticsActivity.HTTP_STATUS_PATTERN.matcher(line);
                if (matcher.find()) {
                    try {
                        int code = Integer.parseInt(matcher.group(1));
                        // A group that is not a valid integer throws NumberFormatException, which
                        // is swallowed so that one bad line cannot abort the scan.
                        if (code >= 400) httpCode = code;
                    } catch (NumberFormatException ignored) {}
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        // Falls back to the generic network-path hint when no USER_HINT line was found.
        if (!hint.isEmpty()) builder.append(hint);
        else builder.append(activity.getString(R.string.connectivity_diag_hint_network_path));

        if (httpCode > 0) {
            builder.append(" ").append(activity.getString(R.string.diag_msg_http_code, httpCode));
        }

        // Compares the extracted hint with the localized YouTube-restricted string, so the step
        // text must use exactly that wording for the match to hold.
        boolean youtubeWasRestricted = hint.equals(activity.getString(R.string.connectivity_diag_hint_youtube_restricted));
        // VPN advice needs a YouTube step together with either a detected VPN or the
        // YouTube-restricted hint; a YouTube step on its own adds nothing.
        if (youtubeBlocked && (activity.vpnDetected || youtubeWasRestricted)) {
            builder.append(" ").append(activity.getString(R.string.diag_msg_vpn_advice));
        }

        // Proxy advice is considered only when isRuOrBy or isProxyNeeded holds, and getProxyStatus
        // runs before proxyNeedsFix is read.
        if (LocationUtils.isRuOrBy(activity) || LocationUtils.isProxyNeeded(activity)) {
            activity.getProxyStatus();
            if (activity.proxyNeedsFix) {
                builder.append(" ").append(activity.getString(R.string.diag_msg_proxy_advice));
            }
        }

        // Failures are posted with a different first argument from the success path, carrying the
        // assembled message, for example "hint HTTP-code-text VPN-advice".
        activity.postResult(3, tag, builder.toString());
    }

    /**
     * Ignores progress updates.
     */
    public void onProgressChanged(int current, int total) {}

    // The app diagnostics run the channel checks without preview or progress UI.
    @Override
    public void onEnvironmentInfo(EnvironmentInfo info) {
        // A null info leaves vpnDetected at its previous value.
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
        // Runs the supplied task at once instead of showing a preview; index, title, ok and url
        // are ignored.
        done.run();
    }

    @Override
    public void onFinished(DiagnosticsReport report) {}

    @Override
    public void onLocationFailure() {
        // No fix: the last stored location is used, or the message shows when none is stored.
        PassesActivity passes = (PassesActivity) this.target;
        // The stored longitude string is parsed and compared with 999.0; any other value leads to
        // retrievePasses, and exactly 999.0 leads to the disabled message.
        if (Double.parseDouble(AppPreferences.getLastUserLongitude(passes)) != 999.0) passes.retrievePasses(); else passes.showLocationDisabledMessage();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        ManualLocationActivity activity = (ManualLocationActivity) this.target;
        // Records that the user picked a point by hand before the map is redrawn.
        activity.manualSelected = true;
        // Clearing first removes earlier markers, so only the tapped point stays marked.
        activity.map.clear();
        activity.placeMarker(latLng);
        activity.map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));

        Toast toast = Toast.makeText(activity, activity.getString(R.string.location_saved), Toast.LENGTH_LONG);
        toast.show();

        // Clears the search text so it no longer describes a place other than the tapped one.
        activity.searchBox.setText(null);
    }

    @Override
    public void onLocationChanged(Location location) {
        String lat = String.valueOf(location.getLatitude());
        PassesActivity activity = (PassesActivity) this.target;
        // Coordinates are stored as strings, the form the longitude check in onLocationFailure
        // parses back.
        AppPreferences.setStringPreference(activity, "last_user_latitude", lat);
        String lon = String.valueOf(location.getLongitude());
        AppPreferences.setStringPreference(activity, "last_user_longitude", lon);
        // Altitude is stored only when it is zero or more; a negative reading leaves the
        // previously stored altitude in place.
        if (location.getAltitude() >= 0.0) {
            AppPreferences.setStringPreference(activity, "last_user_altitude", String.valueOf(location.getAltitude()));
        }

        // Passes are requested only after the new coordinates have been written to preferences.
        activity.retrievePasses();
    }

    @Override
    public void onFactLoaded(IssFactData data) {
        TvDashboardFragment fragment = (TvDashboardFragment) this.target;
        // The data is assigned before refreshLocationFact runs so that the refresh works with the
        // new fact.
        fragment.issFactData = data;
        fragment.refreshLocationFact();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) this.target;
        // Without a context the picker is not shown, yet true is still returned so the click
        // counts as handled.
        if (settingsPreferenceFragment.currentContext() == null) return true;
        // The picker receives the run method of a TaskRunnable built on this adapter as its
        // completion callback.
        AppUtilities.showChatStylePicker(settingsPreferenceFragment.activityOrThrow(), new TaskRunnable(this, 8)::run);
        return true;
    }

    // Updates the status label and shows a one-time snackbar when the camera status changes.
    public void onCameraStatusChanged(CameraStatus status) {
        String statusText = status.toString();
        VideoStreamFragment fragment = (VideoStreamFragment) this.target;
        IssLiveUtils.logDebug("CameraStatus", statusText + " isPlaying: " + fragment.isVideoPlaying());
        // Label and snackbar updates happen only while the fragment is not paused, has shown no
        // error and its video is playing; otherwise the status is only logged.
        if (!fragment.paused && !fragment.errorShown && fragment.isVideoPlaying()) {
            boolean showWarning = false;
            CameraStatus shownStatus = status;
            try {
                // The live label is visible (0) when the flag for the current camera is set,
                // camera index 0 pairing with the camera_1 key and index 1 with camera_2;
                // otherwise it is gone (8).
                if (AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_live_label_camera_1", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 0
                        || AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_live_label_camera_2", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 1) {
                    fragment.liveLabel.setVisibility(0);
                } else {
                    fragment.liveLabel.setVisibility(8);
                }
                // The recorded-label flag replaces the incoming status: with camera index 1 and
                // should_show_recorded_label_camera_2 set, a LIVE status is shown as RECORDED.
                if (AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_recorded_label_camera_1", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 0
                        || AppPreferences.getBooleanPreference(fragment.getContext(), "should_show_recorded_label_camera_2", false) && AppPreferences.getCameraIndex(fragment.getContext()) == 1) {
                    shownStatus = CameraStatus.RECORDED;
                }
                // A hidden status hides the label even after the live flag made it visible.
                if (AppPreferences.isStatusHidden(fragment.getContext())) {
                    fragment.liveLabel.setVisibility(8);
                }
            } catch (Exception e) {
                CrashReporter.getInstance().record(e);
            }
            try {
                if (!AppPreferences.isStatusHidden(fragment.getContext())) {
                    boolean tvMode = fragment.getContext() != null && AppPreferences.isTvMode(fragment.getContext());
                    fragment.currentStatus = shownStatus;
                    CameraStatus live = CameraStatus.LIVE;
                    String label;
                    int color;
                    String message;
                    int duration;
                    // Each branch picks the label text, background color, snackbar message and
                    // duration code for the shown status.
                    if (shownStatus.equals(live)) {
                        label = fragment.getString(R.string.nav_drawer_status_live);
                        color = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.colorNavVideoStatusLive);
                        if (!fragment.paused) {
                            // Posts a VideoFragmentTask to run 10000 ms after a LIVE status.
                            new Handler().postDelayed(new VideoFragmentTask(fragment, 10), 10000L);
                        }
                        message = fragment.getString(R.string.snack_message_camera_live_info);
                        duration = -1;
                    } else {
                        // Non-live statuses start with duration code -2, which TV mode replaces
                        // with 0.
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
                            // An unrecognized status gives an empty label, color 0 and no message.
                            label = "";
                            message = "";
                            duration = -1;
                            color = 0;
                        }
                    }
                    CameraStatus previous = fragment.lastStatus;
                    // A warning is considered only on a real change of status while the frame view
                    // is visible (0); the first call never warns because lastStatus starts null.
                    if (previous != null && !previous.equals(shownStatus) && fragment.frameRef.get() != null
                            && ((FrameLayout) fragment.frameRef.get()).getVisibility() == 0) {
                        // Each status warns at most once across sessions: its preference flag is
                        // set before the snackbar is shown, so a failed show is not retried.
                        if (shownStatus.equals(CameraStatus.NO_SIGNAL) && !AppPreferences.getBooleanPreference(fragment.getContext(), "is_no_signal_warning_shown", false)) {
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
                        // isAdded guards against creating a snackbar for a fragment that is
                        // detached from its activity.
                        if (fragment.isAdded() && showWarning) {
                            CustomSnackbar snackbar = fragment.snackbar = CustomSnackbar.make(fragment.rootView, message, duration);
                            // In TV mode no OK action is added.
                            if (!tvMode) {
                                snackbar.setActionRes(R.string.ok, new SimpleClickAction(4));
                            }
                            try {
                                if (fragment.getActivity() instanceof MainActivity) {
                                    PanelState panelState = ((MainActivity) fragment.getActivity()).panelState;
                                    // Inside MainActivity the snackbar is styled and shown only
                                    // when no panel state exists or the panel is closed; otherwise
                                    // it is created but not shown.
                                    if (panelState == null || !panelState.open) {
                                        NasaPlusSorter.styleSnackbar(fragment.getActivity(), fragment.snackbar);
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
                    // lastStatus is updated on every call that reaches here, whether or not a
                    // warning was shown, so the next change is compared against this status.
                    fragment.lastStatus = shownStatus;
                    // A label marked as overridden keeps its current text and color.
                    if (!fragment.labelOverridden) {
                        fragment.liveLabel.setAllCaps(true);
                        fragment.liveLabel.setText(label);
                        fragment.liveLabel.setBackgroundColor(color);
                    }
                }
            } catch (Exception e) {
                CrashReporter.getInstance().record(e);
            }
        }
    }
}

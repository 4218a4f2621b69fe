/*
 * Runs one of many unrelated background or UI jobs, picked by the integer task type given at
 * construction, with two untyped slots (payload and target) whose meaning and cast depend on that
 * type. Some jobs chain into others of this same class. The sun-prediction job (type 8) posts a
 * type 7 instance carrying itself, and type 7 reaches back through it to the dashboard fragment.
 * Family-app discovery (type 20) queues a type 21 instance that sends the collected package list.
 * The countdown (11) and connectivity-probe (15) jobs re-post themselves on a handler until a stop
 * condition is met. Every cast in run() assumes the caller paired the type with matching slot
 * objects; a mismatch throws ClassCastException, which most cases do not catch.
 */
package unnamed;

import com.google.firebase.auth.FirebaseUser;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.tubesock.WebSocketException;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.UserValue;
import com.talnotor.iss_free.exceptions.LogException;
import com.talnotor.iss_free.tv.TvMainActivity;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Runnable that performs one of several unrelated jobs, selected by {@code taskType}.
 */
public final class DispatchTask2 implements Runnable {
    /**
     * Per-type input value, such as a Context, a String result, an exception or a mutable counter
     * array; see the matching case in run() for its expected class.
     */
    public final Object payload;
    /**
     * Per-type owner object the job acts on, such as a fragment, a helper, or another task that
     * wraps the real owner.
     */
    public final Object target;
    /**
     * Selects the branch in run(); types with no case (for example 12, 14, 18, 19) make run() a
     * no-op.
     */
    public final int taskType;

    /**
     * The argument order here is (type, payload, target), unlike the other constructor.
     */
    public DispatchTask2(int type, Object payload, Object target) {
        this.taskType = type;
        this.payload = payload;
        this.target = target;
    }

    // The boolean only distinguishes this constructor's signature; it is not stored.
    public DispatchTask2(Object val1, Object val2, boolean skipWrite, int type) {
        // val1 becomes the target and val2 the payload, so new DispatchTask2(this, text, false, 7)
        // stores the posting task as target and the text as payload.
        this.taskType = type;
        this.target = val1;
        this.payload = val2;
    }

    @Override
    public final void run() {
        // Each case casts payload and target to the classes that type expects and then returns; no
        // case falls through into the next.
        switch (this.taskType) {
            // Gathers a support report: the device id (extended with last name and login when a
            // last name is stored), many crash-reporter custom keys, chunked email and purchase
            // logs, and the labels of installed non-system apps, then records a LogException last.
            case 2:
                Context context = (Context) this.payload;
                ((MiscDelegate) this.target).getClass();
                try {
                    // With an empty stored last name the id is only the device id; otherwise it
                    // becomes "deviceId - lastName - lastLogin".
                    String myInfo = (!AppPreferences.getLastNameOnDevice(context).isEmpty()) ? BannerAdFragment.getDeviceId(context) + " - " + AppPreferences.getLastNameOnDevice(context) + " - " + AppPreferences.getLastLoginOnDevice(context) : BannerAdFragment.getDeviceId(context);
                    IssLiveUtils.logDebug("MySupportId", myInfo);
                    CrashReporter.getInstance().logMessage(myInfo);
                    UserValue userValue = new UserValue(context);
                    CrashReporter.getInstance().setCustomKey("androidVersion", userValue.getAndroidVersion());
                    CrashReporter.getInstance().setCustomKey("appVersion", userValue.getAppVersion());
                    CrashReporter.getInstance().setCustomKey("hardware", userValue.getHardware());
                    CrashReporter.getInstance().setCustomKey("language", userValue.getLanguage());
                    CrashReporter.getInstance().setCustomKey("country", userValue.getCountry());
                    CrashReporter.getInstance().setCustomKey("sop", userValue.getSop());
                    CrashReporter.getInstance().setCustomKey("name", userValue.getName());
                    CrashReporter.getInstance().setCustomKey("lastEmailUsedOnChat", userValue.getLastEmailUsedOnChat());
                    CrashReporter.getInstance().setCustomKey("lastCameraWatchedWhenRated", userValue.getLastCameraWatchedWhenRated());
                    CrashReporter.getInstance().setCustomKeyBool("isNoAdsVersion", userValue.isNoAdsVersion());
                    CrashReporter.getInstance().setCustomKeyBool("xcp", userValue.isXcp());
                    CrashReporter.getInstance().setCustomKeyBool("isRated", userValue.isRated());
                    CrashReporter.getInstance().setCustomKey("lastTimeOpenedApp", userValue.getLastTimeOpenedApp());
                    CrashReporter.getInstance().setCustomKey("cpuAbi", userValue.getCpuAbi());
                    CrashReporter.getInstance().setCustomKey("timeZone", userValue.getTimeZone());
                    CrashReporter.getInstance().setCustomKey("deviceIdKey", BannerAdFragment.getDeviceKey(context));
                    CrashReporter.getInstance().setCustomKey("deviceKey", userValue.getDeviceKey());
                    CrashReporter.getInstance().setCustomKey("sop", userValue.getSop());
                    CrashReporter.getInstance().setCustomKey("firebaseToken", userValue.getFirebaseToken());
                    CrashReporter.getInstance().setCustomKey("deviceFriendlyName", userValue.getDeviceFriendlyName());
                    CrashReporter.getInstance().setCustomKey("timeDiff", userValue.getTimeDiff());
                    // The clock offset is written through the reporter's core object as a string,
                    // because it is a long value and not one of the String or boolean keys used
                    // above.
                    CrashReporter crashReporter = CrashReporter.getInstance();
                    long clockDifference = Clock2.getInstance().offsetMs;
                    crashReporter.core.setCustomKey("clockDifference", Long.toString(clockDifference));
                    CrashReporter.getInstance().setCustomKeyBool("isConnectedToVpn", HttpUtils.isConnectedToVpn(context));
                    CrashReporter.getInstance().setCustomKey("TLE", AppPreferences.getStringPreference(context, "default_tle", ""));
                    MiscDelegate.logEmailChunks(context);
                    MiscDelegate.logPurchaseInfo(context);
                    IssLiveUtils.logDebug("SupportUtil", "getInstalledPackages");
                    StringBuilder str = new StringBuilder();
                    try {
                        IssLiveUtils.logDebug("SupportUtil", "getInstalledPackages running");
                        // The package scan has its own try, so a failure there is recorded but the
                        // collected text (possibly empty) is still chunk-logged and the final
                        // LogException still gets recorded.
                        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                        for (int i = 0; i < packages.size(); i++) {
                            ApplicationInfo app = packages.get(i).applicationInfo;
                            // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so only apps the user
                            // installed or updated add their label followed by ";".
                            if ((app.flags & 1) == 0) {
                                str.append((String) context.getPackageManager().getApplicationLabel(app));
                                str.append(";");
                            }
                        }
                        IssLiveUtils.logDebug("SupportUtil", "getInstalledPackages. Packages: " + str.toString());
                    } catch (Exception e) {
                        IssLiveUtils.logDebug("SupportUtil", "getInstalledPackages exception");
                        CrashReporter.getInstance().recordException(e);
                    }
                    MiscDelegate.logChunks(str);
                    IssLiveUtils.logDebug("SupportUtil", "getInstalledPackages finished");
                    IssLiveUtils.logDebug("SupportUtil", "getInstalledPackages finished1");
                    // Recorded after every key and log line above is set, so this non-fatal entry
                    // comes last in the sequence.
                    CrashReporter.getInstance().recordException(new LogException());
                    return;
                } catch (Exception e2) {
                    CrashReporter.getInstance().recordException(e2);
                    return;
                }
            case 3:
                try {
                    try {
                        // Refreshes the TLE data, then marks the helper initialized only if
                        // loading succeeded; the flag is written under the helper's monitor so
                        // readers synchronized on it see the update.
                        TlePassHelper.refreshTle((Context) this.payload);
                        if (((TlePassHelper) this.target).tleHelper.loadTle((Context) this.payload)) {
                            synchronized (this.target) {
                                ((TlePassHelper) this.target).initialized = true;
                            }
                        }
                    } catch (Exception e3) {
                        Log.w("TleFetch", "Deferred TLE setTLE failed", e3);
                    }
                    return;
                } finally {
                    TlePassHelper.lastFetchScheduled = System.currentTimeMillis();
                    TlePassHelper.fetchRunning.set(false);
                }
            // Reports a transcoder failure: logs the exception, then hands a "Compression failed:
            // <message>" string to the listener held in the holder's first slot.
            case 4:
                MultiRoleHolder holder = (MultiRoleHolder) ((ClientHolder) this.target).connection;
                Exception exception = (Exception) this.payload;
                holder.getClass();
                AppHelpers.logErrorWithThrowable("Transcoder failed", exception);
                String message = "Compression failed: " + exception.getMessage();
                MultiListener listener = (MultiListener) holder.first;
                listener.onCompressionFailed(message);
                return;
            case 5:
                TvDashboardFragment locationFactFragment = ((LocationFactTask) this.target).fragment;
                if (!locationFactFragment.isAlive()) {
                    return;
                }
                // A fetched fact is applied only while the fragment's own ISS fact data yields no
                // text, so the ISS fact takes precedence over this location fact.
                if (TextUtils.isEmpty(locationFactFragment.buildFactText(locationFactFragment.issFactData))) {
                    String fact = (String) this.payload;
                    if (!TextUtils.isEmpty(fact)) {
                        locationFactFragment.setFactText(fact);
                        return;
                    } else if (locationFactFragment.factPages.isEmpty()) {
                        locationFactFragment.setFactText(locationFactFragment.getString(R.string.tv_dashboard_location_unknown));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Sets the location label and fades it in over 500 ms, assuming the view's alpha was
            // lowered earlier; skipped once the fragment is no longer alive or the view is gone.
            case 6:
                TvDashboardFragment locationLabelFragment = (TvDashboardFragment) this.target;
                if (!locationLabelFragment.isAlive() || locationLabelFragment.locationText == null) {
                    return;
                }
                locationLabelFragment.locationText.setText((String) this.payload);
                locationLabelFragment.locationText.animate().alpha(1.0f).setDuration(500L).start();
                return;
            case 7:
                // The target is the type 8 task that posted this one, and its own target is the
                // dashboard fragment.
                TvDashboardFragment dashboardFragment = (TvDashboardFragment) ((DispatchTask2) this.target).target;
                String sunData = (String) this.payload;
                // A null or empty prediction clears the detail text and refreshes the status
                // without scheduling another refresh.
                if (sunData == null || sunData.isEmpty()) {
                    dashboardFragment.sunStatusDetail = null;
                    dashboardFragment.updateSunStatus();
                    return;
                }
                try {
                    // Every non-digit is removed before parsing, so "sunset in 125" gives 125 and
                    // "12:05" gives 1205; text with no digits makes parseLong throw and clears the
                    // detail.
                    long minutes = Long.parseLong(sunData.replaceAll("[^0-9]", "").trim());
                    String formatted = ArrayUtils.formatTimeOffset(dashboardFragment.requireContext(), 1000 * minutes);
                    // Values under 3600 replace the formatted offset with "m:ss" style text: 125
                    // gives "2:05" and 3599 gives "59:59".
                    if (minutes < 3600) {
                        formatted = String.format(Locale.US, "%d:%02d", Long.valueOf(minutes / 60), Long.valueOf(minutes % 60));
                    }
                    // The sunset string is chosen only when the text contains "sunset"; any other
                    // text is shown as a sunrise countdown.
                    if (sunData.contains("sunset")) {
                        dashboardFragment.sunStatusDetail = dashboardFragment.getString(R.string.tv_dashboard_sunset_in, formatted);
                    } else {
                        dashboardFragment.sunStatusDetail = dashboardFragment.getString(R.string.tv_dashboard_sunrise_in, formatted);
                    }
                } catch (Exception e4) {
                    dashboardFragment.sunStatusDetail = null;
                }
                // Only a parsed or failed-to-parse prediction reaches here, and it schedules a
                // dashboard refresh 60 s later, so the countdown keeps updating once a minute.
                dashboardFragment.updateSunStatus();
                dashboardFragment.handler.postDelayed(new DashboardRefreshTask(dashboardFragment, 0), 60000L);
                return;
            // Computes a sun prediction off the UI thread, syncing the server clock first if it is
            // not yet synced, and builds a fresh TlePassHelper from the activity.
            case 8:
                FragmentActivity sunActivity = (FragmentActivity) this.payload;
                try {
                    Clock2 clock = Clock2.getInstance();
                    clock.getClass();
                    IssLiveUtils.logDebug("ServerTime", "Ready");
                    if (!clock.synced) {
                        Clock2.getInstance().sync();
                    }
                    TlePassHelper tleHelper = new TlePassHelper();
                    tleHelper.init(sunActivity);
                    // The predictor needs a TextView, so a throwaway one is created; only the
                    // returned text is used.
                    TextView stub = new TextView(sunActivity);
                    ActivityMonitor observer = new ActivityMonitor(sunActivity, stub, null);
                    // Posts a type 7 task to the fragment's handler with this task as target and
                    // the text as payload, so the UI update runs on the handler's thread.
                    String contentText = observer.getPrediction(tleHelper);
                    ((TvDashboardFragment) this.target).handler.post(new DispatchTask2(this, contentText, false, 7));
                    return;
                } catch (Exception e5) {
                    AppUtils.logFailure(e5, new StringBuilder("sun prediction failed: "), "TvDashboardFragment");
                    return;
                }
            // Resolves a location for the geo capper in this order: in-memory IP geo, the
            // "tv_ip_geo" preferences cache, the user's last saved coordinates, and finally a live
            // IP lookup; onGeoResolved is called exactly once, with null if all of these fail.
            case 9:
                GeoFrequencyCapper geoCapper = (GeoFrequencyCapper) this.target;
                Context appContext = (Context) this.payload;
                Coordinates coords = ProfileUtil.ipGeo;
                if (coords == null) {
                    SharedPreferences geoPrefs = appContext.getSharedPreferences("tv_ip_geo", 0);
                    Coordinates cachedCoords = null;
                    if (geoPrefs.contains("lat") && geoPrefs.contains("lon")) {
                        try {
                            // The coordinates are stored as raw long bits and turned back into
                            // doubles; any read error silently leaves the cache unused.
                            double lat = Double.longBitsToDouble(geoPrefs.getLong("lat", 0L));
                            double lon = Double.longBitsToDouble(geoPrefs.getLong("lon", 0L));
                            // A stored pair of exactly 0.0, 0.0 counts as no cache.
                            if (lat != 0.0 || lon != 0.0) {
                                String city = geoPrefs.getString("city", null);
                                ProfileUtil.ipGeo = new Coordinates(city, lat, lon);
                                ProfileUtil.ipGeoFetchedAt = geoPrefs.getLong("fetched_at", 0L);
                                cachedCoords = ProfileUtil.ipGeo;
                            }
                        } catch (Exception e6) {
                        }
                    }
                    // A cache hit was also copied into ProfileUtil.ipGeo above, so later runs take
                    // the in-memory path.
                    coords = cachedCoords;
                }
                if (coords != null) {
                    long ageMs;
                    // With no known fetch time the age becomes Long.MAX_VALUE, which always counts
                    // as stale in the check below.
                    if (ProfileUtil.ipGeoFetchedAt > 0) {
                        ageMs = Math.max(0L, System.currentTimeMillis() - ProfileUtil.ipGeoFetchedAt);
                    } else {
                        SharedPreferences geoPrefs2 = appContext.getSharedPreferences("tv_ip_geo", 0);
                        long fetchedAt = geoPrefs2.getLong("fetched_at", 0L);
                        if (fetchedAt <= 0) {
                            ageMs = Long.MAX_VALUE;
                        } else {
                            ageMs = Math.max(0L, System.currentTimeMillis() - fetchedAt);
                        }
                    }
                    Log.i("TvIpGeo", new StringBuilder().append("lookup source=cache ageMs=").append(ageMs).append(" city=").append(coords.label).toString());
                    geoCapper.onGeoResolved(coords);
                    // A cache at least one minute old is still used at once, but also triggers a
                    // single background refresh; the ready flag stops more refreshes from being
                    // queued.
                    if (ageMs >= 60000 && !ProfileUtil.ready) {
                        ProfileUtil.ready = true;
                        BackgroundExecutor.execute(new IpGeoTask(appContext, 2));
                        return;
                    }
                    return;
                }
                // Reached only when no cached IP location exists; unparsable stored coordinates
                // fall through to the live lookup.
                Coordinates preferenceFallback = null;
                try {
                    double preferenceLat = Double.parseDouble(AppPreferences.getLastUserLatitude(appContext));
                    double preferenceLon = Double.parseDouble(AppPreferences.getLastUserLongitude(appContext));
                    // Both coordinates must differ from 999.0; otherwise no fallback is built.
                    if (preferenceLat != 999.0 && preferenceLon != 999.0) {
                        String label = AppPreferences.getStringPreference(appContext, "last_user_place_name", "");
                        if (TextUtils.isEmpty(label)) {
                            // An empty saved place name is replaced by a name looked up from the
                            // coordinates.
                            label = AppUtilities.lookupPlaceName(appContext, preferenceLat, preferenceLon);
                        }
                        preferenceFallback = new Coordinates(label, preferenceLat, preferenceLon);
                    }
                } catch (Exception e7) {
                }
                if (preferenceFallback != null) {
                    Log.i("TvIpGeo", "lookup source=user_fallback city=" + preferenceFallback.label);
                    geoCapper.onGeoResolved(preferenceFallback);
                    if (!ProfileUtil.ready) {
                        ProfileUtil.ready = true;
                        BackgroundExecutor.execute(new IpGeoTask(appContext, 2));
                        return;
                    }
                    return;
                }
                // Start time taken so the log can report how many milliseconds the live lookup
                // took.
                long fetchStartTime = System.currentTimeMillis();
                Coordinates fetchedCoords = ProfileUtil.fetchIpGeo();
                // A successful live lookup is cached in preferences before the capper is told, so
                // the next run can use the cache path.
                if (fetchedCoords != null) {
                    ProfileUtil.cacheIpGeo(appContext, fetchedCoords);
                    Log.i("TvIpGeo", "lookup source=ip ms=" + (System.currentTimeMillis() - fetchStartTime) + " city=" + fetchedCoords.label);
                    geoCapper.onGeoResolved(fetchedCoords);
                    return;
                }
                Log.i("TvIpGeo", "lookup source=none ms=" + (System.currentTimeMillis() - fetchStartTime));
                geoCapper.onGeoResolved(null);
                return;
            // Applies a location fact to the mini map only if the fragment is still attached with
            // its views, the request id matches the latest request, the map is visible and not
            // suspended, and no other fact text is already showing.
            case 10:
                LocationFactTask holder2 = (LocationFactTask) this.target;
                TvIssMiniMapFragment fragment = holder2.miniMap;
                if (!fragment.isAdded() || fragment.getView() == null || fragment.factText == null) {
                    return;
                }
                // A mismatched id means a newer request has replaced this one, so this stale
                // result is dropped.
                if (holder2.requestId != fragment.factRequestId) {
                    return;
                }
                if (fragment.suspended || !fragment.isMapVisible) {
                    return;
                }
                if (!TextUtils.isEmpty(fragment.pickFactText(fragment.latestFact))) {
                    return;
                }
                String fact = (String) this.payload;
                // An empty fact hides the fact card (INVISIBLE, 4) when it exists, rather than
                // showing an empty card.
                if (TextUtils.isEmpty(fact)) {
                    if (fragment.factCard != null) {
                        fragment.factCard.setVisibility(4);
                        return;
                    }
                    return;
                }
                // The fact is cached on the fragment and the card is made VISIBLE (0).
                fragment.cachedLocationFact = fact;
                fragment.factText.setText(fact);
                fragment.factCard.setVisibility(0);
                return;
            // One tick of the channel-offline countdown; payload is a one-element int array shared
            // by each re-posted run.
            case 11:
                TvMainActivity playerActivity = (TvMainActivity) this.target;
                // A finishing activity stops the countdown and clears its stored runnable
                // reference.
                if (playerActivity.isFinishing()) {
                    playerActivity.errorRunnable = null;
                    return;
                }
                int[] countdown = (int[]) this.payload;
                // Example with a start value of 3: runs leave 2 and 1 and show the message each
                // time, and the third run reaches 0 and reloads the channel.
                countdown[0] = countdown[0] - 1;
                if (countdown[0] > 0) {
                    playerActivity.showChannelOfflineMessage(countdown[0]);
                    // Re-posts this same instance, so the array is decremented again one second
                    // later.
                    playerActivity.handler.postDelayed(this, 1000L);
                    return;
                }
                // Clearing the reference before reloading marks that no countdown is pending.
                playerActivity.errorRunnable = null;
                VideoStreamFragment videoFragment = playerActivity.videoFragment;
                if (videoFragment != null) {
                    videoFragment.setMessageVisible(false);
                    if (videoFragment.zoomLayout != null) {
                        videoFragment.zoomLayout.setVisibility(View.VISIBLE);
                    }
                    VideoStreamFragment videoFragment2 = playerActivity.videoFragment;
                    // Reloads through playerActivity.videoFragment again instead of the local copy
                    // taken above.
                    videoFragment2.loadChannel(playerActivity.currentChannel);
                    return;
                }
                return;
            // Moves focus to the given button, selecting it too, and does nothing once the
            // controls fragment is no longer alive.
            case 13:
                TvPlaybackControlsFragment playbackFragment = (TvPlaybackControlsFragment) this.target;
                if (!playbackFragment.isAlive()) {
                    return;
                }
                ImageButton focused = (ImageButton) this.payload;
                focused.requestFocusFromTouch();
                focused.requestFocus();
                focused.setSelected(true);
                return;
            // Connectivity probe that runs the network task on the thread pool and then re-posts
            // itself every 10 s while the app is in the foreground.
            case 15:
                if (IssHdLiveApplication.isInForeground()) {
                    String url = (String) this.payload;
                    ChannelRegistry retriever = (ChannelRegistry) this.target;
                    retriever.getClass();
                    try {
                        // Failures to start the task are logged and recorded, but the loop still
                        // continues below.
                        new UtilityAsyncTask(1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
                    } catch (Exception e8) {
                        IssLiveUtils.logNetworkError(e8, url);
                        CrashReporter.getInstance().recordException(e8);
                        IssLiveUtils.logDebug("InternetConnectivity", e8.getMessage());
                    }
                    // Only this foreground path re-posts, so the loop ends the first time the app
                    // is found in the background.
                    retriever.handler.postDelayed(this, 10000L);
                    return;
                }
                return;
            // Captures a video thumbnail for the given path through the downloader's remux task,
            // when one exists.
            case 16:
                SegmentVideoDownloader recorder = (SegmentVideoDownloader) ((ClickHandler3) this.target).fourth;
                MultiRoleHolder service = recorder.remuxTask;
                if (service != null) {
                    service.captureVideoThumbnail((String) this.payload);
                    return;
                }
                return;
            // Casts a Vimeo video to the camera item at the task's index, or shows
            // content-unavailable when the id or index is not usable.
            case 17:
                String videoId = (String) this.payload;
                TaskRunnable8 castTask = (TaskRunnable8) this.target;
                VideoStreamFragment videoFragment3 = (VideoStreamFragment) castTask.target;
                if (videoFragment3.destroyed) {
                    return;
                }
                try {
                    // The id must be six or more digits only; "12345" or "abc123456" goes to
                    // content-unavailable.
                    if (!TextUtils.isEmpty(videoId) && videoId.matches("\\d{6,}")) {
                        ArrayList<CastDevice> devices = videoFragment3.cameraItems;
                        if (devices != null) {
                            int position = castTask.index;
                            // The index must fall within 0 to size minus 1 of the camera list.
                            if (position >= 0 && position < devices.size()) {
                                CastDevice castDevice = (CastDevice) videoFragment3.cameraItems.get(position);
                                // The YouTube id and start offset are cleared so the device item
                                // only carries the Vimeo id when the media is loaded.
                                castDevice.youtubeVideoId = null;
                                castDevice.startSeconds = 0;
                                castDevice.vimeoVideoId = videoId;
                                videoFragment3.getClass();
                                String castingMessage = videoFragment3.getString(R.string.message_chromecast_casting) + " " + castDevice.title;
                                videoFragment3.castUtil.loadMedia(castDevice);
                                videoFragment3.showMessageOnUi(castingMessage);
                                Analytics analytics = Analytics.getInstance();
                                Context appContext2 = (Context) castTask.primary;
                                analytics.logCastMediaLoaded(appContext2, position, "vimeo", AppPreferences.getBooleanPreference(appContext2, "play_in_hd", true));
                                IssLiveUtils.logDebug("UrlRetriever", "castVimeoByVideoId: " + videoId);
                                return;
                            }
                            videoFragment3.showContentUnavailable();
                            return;
                        }
                        videoFragment3.showContentUnavailable();
                        return;
                    }
                    videoFragment3.showContentUnavailable();
                    return;
                } catch (Exception e9) {
                    CrashReporter.getInstance().recordException(e9);
                    videoFragment3.showContentUnavailable();
                    return;
                }
            case 20:
                discoverFamilyApps();
                return;
            case 21:
                sendTopicMessage();
                return;
        }
    }

    /**
     * Checks installed non-system apps against the ";"-separated package list stored in the
     * "xcp_pkgs" preference, stores flags from the result, and when matches or a listed device id
     * are found, queues a type 21 message with the matches; it ends by running a UI action through
     * the database helper when one is given.
     */
    private final void discoverFamilyApps() {
        Activity activity = (Activity) this.payload;
        try {
            String familyPkgs = AppPreferences.getStringPreference(activity, "xcp_pkgs", "");
            // With no stored package list the method returns early, leaving every preference
            // unchanged.
            if (familyPkgs == null || familyPkgs.isEmpty()) {
                return;
            }
            PackageManager pm = activity.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            ArrayList<String> xcp = new ArrayList<>();
            String[] pkgs = familyPkgs.split(";");
            boolean hasSEN = false;
            for (PackageInfo pi : packages) {
                // Apps with FLAG_SYSTEM set are skipped entirely, including for the "has_s_app"
                // check.
                if ((pi.applicationInfo.flags & 1) != 0) {
                    continue;
                }
                if ("com.sen.app".equals(pi.packageName)) {
                    hasSEN = true;
                }
                for (String pkg : pkgs) {
                    // A match needs FLAG_DEBUGGABLE (bit 2) and a package name containing one of
                    // the listed entries, so "com.example" matches "com.example.app".
                    if ((pi.applicationInfo.flags & 2) != 0 && pi.packageName.contains(pkg)) {
                        IssLiveUtils.logDebug("AppInfo", pi.packageName);
                        Log.i("FamilyVersion", "Family version found. Unlocking features");
                        xcp.add(pi.packageName);
                        // Stops after the first matching entry, so each app is added at most once.
                        break;
                    }
                }
            }
            AppPreferences.setBooleanPreference(activity, "has_s_app", hasSEN);
            // Device ids come from the "xcp_d_id" preference, also ";"-separated; an empty
            // preference gives one empty entry.
            String[] devIds = AppPreferences.getStringPreference(activity, "xcp_d_id", "").split(";");
            boolean knownDevice = false;
            for (String deviceId : devIds) {
                if (deviceId.equals(BannerAdFragment.getDeviceId(activity))) {
                    knownDevice = true;
                    break;
                }
            }
            // The flag is false only when no app matched and the device id is not listed.
            if (xcp.isEmpty() && !knownDevice) {
                AppPreferences.setBooleanPreference(activity, "is_xpc", false);
            } else {
                Log.i("GooglePlayServicesTool", "Checking whether is using native Google Play Services...");
                AppPreferences.setBooleanPreference(activity, "is_xpc", true);
                MultiCallback3 apiHelper = new MultiCallback3();
                ArrayList names = new ArrayList();

                apiHelper.sendXcpData(activity, xcp);
                StringBuilder xcpMessage = new StringBuilder();
                // When enabled only by a listed device id, the message reads "Legacy" instead of
                // package names.
                if (xcp.isEmpty()) {
                    xcp.add("Legacy");
                }

                for (String s : xcp) {
                    xcpMessage.append(s);
                    xcpMessage.append("\n");
                }
                // The type 21 task gets the activity as payload and the StringBuilder as target,
                // which is what sendTopicMessage casts them to.
                BackgroundExecutor.execute(new DispatchTask2(21, activity, xcpMessage));
            }
            RoomDatabaseHelper databaseHelper = (RoomDatabaseHelper) this.target;
            if (databaseHelper != null) {
                AppPreferences.isXpc(activity);
                // The follow-up action is posted to the main activity held by the helper, so it
                // runs on the UI thread.
                TaskRunnable5 action = new TaskRunnable5(databaseHelper, 5);
                ((MainActivity) databaseHelper.target).runOnUiThread(action);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sends the package text collected by discoverFamilyApps as a push message to the
     * "/topics/test" topic, using the stored Firebase auth token; any failure is only recorded.
     */
    private final void sendTopicMessage() {
        try {
            HttpUtils.sendPushNotification(AppPreferences.getFirebaseAuthToken((Activity) this.payload), "/topics/test", "xcp", ((StringBuilder) this.target).toString(), "");
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

}

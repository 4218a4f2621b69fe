package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.activities.SkyExplorerActivity;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;


import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

/**
 * Single Runnable that runs one of many unrelated jobs, chosen by taskType. What primary,
 * secondary and tertiary hold depends entirely on taskType, and run() casts them without checks,
 * so a constructor and its switch case must agree on the slot layout or run() fails with
 * ClassCastException.
 */
public final class BackgroundTask3 implements Runnable {
    public final int taskType;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;



    /**
     * Builds type 3. str is the video id that case 3 reads from primary.
     */
    public BackgroundTask3(String str, String str2, Context context, ServiceHelper serviceHelper) {
        this.taskType = 3;
        this.primary = str;
        this.tertiary = context;
        this.secondary = serviceHelper;
    }

    /**
     * Builds type 2: the activity goes in primary, the resolution map in tertiary and the default
     * stream URL in secondary.
     */
    public BackgroundTask3(ArtemisLiveActivity artemisLiveActivity, HashMap hashMap, String str, long j) {
        this.taskType = 2;
        this.primary = artemisLiveActivity;
        this.tertiary = hashMap;
        this.secondary = str;
    }

    /**
     * The arguments are stored as (primary, tertiary, secondary), not in argument order: obj2
     * lands in tertiary and obj3 in secondary. Types with no constructor of their own, such as 0,
     * 4 and 5 to 15, are built through this one.
     */
    public BackgroundTask3(Object obj, Object obj2, Object obj3, int i) {
        this.taskType = i;
        this.primary = obj;
        this.tertiary = obj2;
        this.secondary = obj3;
    }

    /**
     * Runs a blocking network request, so it must not run on the main thread. Success and failure
     * both reach the caller on the UI thread through the weak reference, so a destroyed target is
     * not kept alive.
     */
    private final void resolveYoutubeUrl() {
        String str = (String) this.tertiary;
        WeakReference weakReference = (WeakReference) this.secondary;
        Activity activity = ((ChannelRegistry) this.primary).activity;
        try {
            boolean isProxyNeeded = LocationUtils.isProxyNeeded(activity);
            ChannelRegistry.logRequest("retrieveYoutubeWithApi", str, isProxyNeeded);
            String postPlayerRequest = ChannelRegistry.postPlayerRequest(ChannelRegistry.buildPlayerRequest(str).toString(), isProxyNeeded);
            if (postPlayerRequest != null && !postPlayerRequest.isEmpty()) {
                ChannelRegistry.handleResponse("retrieveYoutubeWithApi", str, postPlayerRequest);
                String extractVideoUrl = ChannelRegistry.extractVideoUrl(postPlayerRequest);
                if (extractVideoUrl != null && !extractVideoUrl.isEmpty()) {
                    // The pending event is cleared before the URL is delivered, so a stale event
                    // is not replayed against the new URL.
                    synchronized (LifecycleHelper.lock) {
                        LifecycleHelper.pendingEvent = null;
                    }
                    if (MultiCallbackHolder.isManifestUrl(extractVideoUrl)) {
                        VideoUrlInfo parseUrlInfo = MultiCallbackHolder.parseUrlInfo(extractVideoUrl);
                        if (parseUrlInfo != null) {
                            String str2 = parseUrlInfo.cacheKey;
                            String str3 = parseUrlInfo.cacheName;
                            MultiCallbackHolder multiCallbackHolder = new MultiCallbackHolder(activity);
                            // An invalid cached manifest entry is removed before the URL is handed
                            // on.
                            if (!multiCallbackHolder.checkCacheValidity(str3, str2).valid) {
                                multiCallbackHolder.removeFromCache(str3, str2);
                            }
                        }
                    }
                    IssLiveUtils.logDebug("UrlRetriever", "retrieveYoutubeWithApi: ".concat(extractVideoUrl));
                    activity.runOnUiThread(new DeliverUrlRunnable(weakReference, extractVideoUrl, 1));
                    return;
                }
                // A response with no usable URL goes through the same catch path as a network
                // error, so the caller always gets exactly one success or failure callback.
                throw new Exception("No valid video URL found in response");
            }
            ChannelRegistry.handleResponse("retrieveYoutubeWithApi", str, postPlayerRequest);
            throw new Exception("Empty response from YouTube API");
        } catch (Exception e) {
            e.printStackTrace();
            IssLiveUtils.logDebug("UrlRetriever", "retrieveYoutubeWithApi error: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            activity.runOnUiThread(new DeliverUrlRunnable(weakReference, "", 2));
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        Object obj = this.tertiary;
        Object obj2 = this.primary;
        switch (i) {
            case 2:
                ArtemisLiveActivity artemisLiveActivity = (ArtemisLiveActivity) obj2;
                // Nothing happens once the activity is finishing. With no network the loading UI
                // is replaced by an error and no URL is played.
                if (!artemisLiveActivity.isFinishing()) {
                    if (!HttpUtils.isNetworkAvailable(artemisLiveActivity)) {
                        artemisLiveActivity.hideLoading();
                        artemisLiveActivity.showError(artemisLiveActivity.getString(R.string.message_no_internet_connection));
                        return;
                    }
                    HashMap hashMap = (HashMap) obj;
                    artemisLiveActivity.populateResolutions(hashMap);
                    String str = (String) this.secondary;
                    String stringPreference = AppPreferences.getStringPreference(artemisLiveActivity, "artemis_selected_resolution", VideoResolution.RESOLUTION_720p.getValue());
                    String str2 = artemisLiveActivity.autoResolutionLabel;
                    String selected;
                    // The stored resolution replaces the default URL only if the map is not empty,
                    // the preference is not the "auto" label, and the map holds a non-empty URL
                    // for it. Otherwise the default URL from secondary plays. The preference
                    // defaults to 720p.
                    if (!hashMap.isEmpty() && !str2.equals(stringPreference) && (selected = (String) hashMap.get(stringPreference)) != null && !selected.isEmpty()) {
                        str = selected;
                    }
                    str.equals(this.secondary);
                    hashMap.size();
                    artemisLiveActivity.playNativeUrl(str);
                    return;
                }
                return;
            case 3:
                String str3 = (String) obj2;
                Context context = (Context) obj;
                ServiceHelper serviceHelper = (ServiceHelper) this.secondary;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                try {
                    // The proxy list is loaded only for RU or BY locations and only while the
                    // entries are still empty, so it is read at most once per process.
                    CacheManager.configureProxies(context);
                    String str4 = str3;
                    // Everything after the first '?' is dropped, so "abc123?t=5" becomes the video
                    // id "abc123".
                    if (str4.contains("?")) {
                        str4 = str4.split("\\?")[0];
                    }
                    String str5 = str4;
                    SystemClock.elapsedRealtime();
                    // Player request body posing as the Android YouTube client
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("clientName", "ANDROID");
                    jSONObject.put("clientVersion", "20.10.38");
                    jSONObject.put("androidSdkVersion", 30);
                    jSONObject.put("userAgent", "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip");
                    jSONObject.put("hl", "en");
                    jSONObject.put("timeZone", "UTC");
                    jSONObject.put("utcOffsetMinutes", 0);
                    jSONObject.put("osName", "Android");
                    jSONObject.put("osVersion", "11");
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("client", jSONObject);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("context", jSONObject2);
                    jSONObject3.put("videoId", str5);
                    SystemClock.elapsedRealtime();
                    // Blocking network call; the result is posted to the main looper, so the
                    // ServiceHelper callbacks run on the UI thread.
                    PlayerResponse playerResponse = ProfileUtil.postPlayerRequest(context, jSONObject3.toString());
                    int i3 = playerResponse.statusCode;
                    SystemClock.elapsedRealtime();
                    String str6 = playerResponse.body;
                    if (str6 != null && !str6.isEmpty()) {
                        ProfileUtil.logPlayerResponse(str6);
                        SystemClock.elapsedRealtime();
                        String extractVideoUrl = ChannelRegistry.extractVideoUrl(str6);
                        SystemClock.elapsedRealtime();
                        if (extractVideoUrl != null) {
                            extractVideoUrl.isEmpty();
                        }
                        if (extractVideoUrl != null && !extractVideoUrl.isEmpty()) {
                            SystemClock.elapsedRealtime();
                            extractVideoUrl.substring(0, Math.min(96, extractVideoUrl.length()));
                            new Handler(Looper.getMainLooper()).post(new HlsPlaybackRunnable(elapsedRealtime, serviceHelper, extractVideoUrl));
                            return;
                        }
                        throw new Exception("No playable URL in response");
                    }
                    // The HTTP status is kept in the message because an empty body carries no
                    // other clue.
                    throw new Exception("Empty response from YouTube API (http " + i3 + ")");
                } catch (Exception e) {
                    // The elapsed time runs from the start of the case, so it covers the proxy
                    // load as well as the request.
                    Log.w("ArtemisUrlResolver", "resolve(youtube): failed after " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms — " + e.getMessage());
                    CrashReporter.getInstance().recordException(e);
                    new Handler(Looper.getMainLooper()).post(new TaskRunner2(9, serviceHelper, e));
                    return;
                }
            case 4:
                String str7 = (String) obj2;
                String str8 = (String) obj;
                String str9 = (String) this.secondary;
                try {
                    // A tracking failure is recorded and then swallowed, so it never reaches the
                    // caller.
                    HttpUtils.sendPushNotification(str7, str8, "chat_new_message", "chat_new_message", str9);
                    return;
                } catch (Exception e2) {
                    CrashReporter.getInstance().recordException(e2);
                    return;
                }
            case 6:
                int i4 = ConnectivityDiagnosticsActivity.defaultFlag;
                ConnectivityDiagnosticsActivity connectivityDiagnosticsActivity = (ConnectivityDiagnosticsActivity) obj2;
                Exception exc = (Exception) obj;
                // A non-null exception means the upload failed and the link is cleared. Either way
                // the email button is enabled again so the user can retry.
                if (exc != null) {
                    exc.getMessage();
                    connectivityDiagnosticsActivity.currentUrl = null;
                    Toast.makeText(connectivityDiagnosticsActivity, R.string.connectivity_diag_upload_failed, 1).show();
                } else {
                    connectivityDiagnosticsActivity.currentUrl = (String) this.secondary;
                }
                connectivityDiagnosticsActivity.emailButton.setEnabled(true);
                connectivityDiagnosticsActivity.emailButton.setText(R.string.connectivity_diag_send_report);
                return;
            case 20:
                SettingsPreferenceFragment settingsPreferenceFragment = (SettingsPreferenceFragment) ((SunSatelliteHelper) obj2).secondary;
                // Skipped when the fragment has no host context. The billing connection is
                // disconnected only after the error is shown.
                if (settingsPreferenceFragment.getHostContext() != null) {
                    ColorQuantizer colorQuantizer = new ColorQuantizer(1, false);
                    Context hostContext = settingsPreferenceFragment.getHostContext();
                    colorQuantizer.showMessage(hostContext,
                            settingsPreferenceFragment.getStringRes(R.string.pref_title_purchases_status),
                            settingsPreferenceFragment.getFormattedStringRes(R.string.purchases_error, ((com.android.billingclient.api.BillingResult) obj).getResponseCode()));
                    ((com.android.billingclient.api.BillingClient) this.secondary).endConnection();
                    return;
                }
                return;
            case 25:
                resolveYoutubeUrl();
                return;
            case 27:
                File file = (File) obj;
                byte[] bArr = (byte[]) this.secondary;
                int i7 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity userGalleryActivity2 = (UserGalleryActivity) obj2;
                userGalleryActivity2.getClass();
                try {
                    AppHelpers.logTrace();
                    // The whole video is read into memory in one array sized from file.length()
                    // before upload.
                    byte[] bArr2 = new byte[(int) file.length()];
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        fileInputStream.read(bArr2);
                    }
                    AppHelpers.logTrace();
                    // One UUID names both the video and its thumbnail, "<uuid>.mp4" and
                    // "thumb_<uuid>.jpg", under the user's email key, so the two stay paired.
                    String uuid = UUID.randomUUID().toString();
                    String str12 = uuid + ".mp4";
                    String str13 = "thumb_" + uuid + ".jpg";
                    StorageReference child = userGalleryActivity2.storageRef.child(userGalleryActivity2.emailKey).child(str12);
                    StorageReference child2 = userGalleryActivity2.storageRef.child(userGalleryActivity2.emailKey).child(str13);
                    AppHelpers.logTrace();
                    AppHelpers.logTrace();
                    userGalleryActivity2.tempVideoFile = file;
                    Handler handler = new Handler();
                    userGalleryActivity2.mainHandler = handler;
                    GalleryAction galleryAction = new GalleryAction(userGalleryActivity2, 5);
                    userGalleryActivity2.viewMediaRunnable = galleryAction;
                    // Posted for 300000 ms, which is 5 minutes, on a Handler bound to the current
                    // thread's looper. This case must therefore run on a thread that has a looper.
                    handler.postDelayed(galleryAction, 300000L);
                    // The task is stored on the activity before its listeners are added, so it can
                    // be cancelled. Success, progress and failure each get their own listener.
                    UploadTask putBytes = child.putBytes(bArr2);
                    userGalleryActivity2.activeTask = putBytes;
                    GalleryUploadListener galleryUploadListener = new GalleryUploadListener(userGalleryActivity2, child, file, bArr, child2);
                    putBytes.addOnSuccessListener(galleryUploadListener);
                    UploadProgressListener progressListener = new UploadProgressListener(userGalleryActivity2, 0);
                    putBytes.addOnProgressListener(progressListener);
                    VideoUploadFailureListener failureListener = new VideoUploadFailureListener(userGalleryActivity2, file, 0);
                    putBytes.addOnFailureListener(failureListener);
                    return;
                } catch (Exception e3) {
                    AppHelpers.logErrorWithThrowable("ERROR: Exception in uploadCompressedVideoOnMainThread", e3);
                    AppHelpers.logErrorWithThrowable("Error processing video file", e3);
                    userGalleryActivity2.selectionAdapter.clearSelection();
                    Toast.makeText(userGalleryActivity2, userGalleryActivity2.getString(R.string.video_upload_error), 0).show();
                    CrashReporter.getInstance().recordException(e3);
                    // On any failure the selection is cleared, the user is told, and the temporary
                    // file is deleted if it is still there.
                    if (file.exists()) {
                        file.delete();
                        return;
                    }
                    return;
                }
            case 26:
                int i6 = UserGalleryActivity.DEFAULT_UNUSED_INT;
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) obj2;
                userGalleryActivity.getClass();
                boolean[] zArr = (boolean[]) this.secondary;
                // Both flags must be true, meaning both async checks have finished. pendingAction
                // is cleared before it runs, so it runs at most once, and a blocked account gets
                // the lock message instead.
                if (((boolean[]) obj)[0] && zArr[0] && !userGalleryActivity.isFinishing()) {
                    userGalleryActivity.accessRequested = false;
                    userGalleryActivity.accessPending = true;
                    Runnable runnable = userGalleryActivity.pendingAction;
                    userGalleryActivity.pendingAction = null;
                    if (runnable == null) {
                        return;
                    }
                    if (userGalleryActivity.isBlocked()) {
                        userGalleryActivity.showAccountLockedMessage();
                        return;
                    } else {
                        runnable.run();
                        return;
                    }
                }
                return;
        }
    }
}

package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PeopleInSpaceActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.entity.PrivacyPolicyValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.tv.TvNasaPlusActivity;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance serves one use, chosen by `type` or by the constructor. `target` holds the object
 * for that use, and each method casts it to the type it expects. Calling a method meant for a
 * different use fails with a ClassCastException.
 */
public final class MultiCallbackHandler implements ValueEventListener, ResultCallback, ClientCall, TimelineSource, LevelPlayInterstitialAdListener, AdCallback, AdCloseCallback, ProgressListener, ViewListener, PreferenceObserver, NasaDataListener, ViewPredicate, LocationSource {
    public final int type;
    public Object target;

    public MultiCallbackHandler(int i) {
        this.type = i;
        // Type 5 leaves target null. Type 6 gets a thread-safe list, which dispatchEvent reads.
        // Every other int type gets a HashMap, which applyChildChange reads.
        switch (i) {
            case 5:
                break;
            case 6:
                this.target = new CopyOnWriteArrayList();
                break;
            default:
                this.target = new HashMap();
                break;
        }
    }

    public MultiCallbackHandler(Service service) {
        this.type = 20;
        // Both null checks run before target is set, so a service with no application context
        // fails here rather than later in a callback.
        Preconditions2.checkNotNull(service);
        Context applicationContext = service.getApplicationContext();
        Preconditions2.checkNotNull(applicationContext);
        // The application context is stored instead of the service itself, so this handler does
        // not hold the service alive.
        this.target = applicationContext;
    }

    public MultiCallbackHandler(PeopleInSpaceActivity peopleInSpaceActivity) {
        this.type = 11;
        // Held weakly so a pending ad callback does not keep a closed activity in memory.
        // onAdClosed checks for a cleared reference.
        this.target = new WeakReference(peopleInSpaceActivity);
    }

    public MultiCallbackHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public long getDelay(long j) {
        return 0;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // The payload call runs first and the second call runs after it. The task completes
            // with null only once both have returned.
            ServiceHandler serviceClient = (ServiceClient) obj;
            RemoteService remoteService = (RemoteService) serviceClient.getService();
            ConfigRequest configRequest = (ConfigRequest) this.target;
            Parcel zza = remoteService.zza();
            zzc.zze(zza, configRequest.payload);
            remoteService.zzd(18, zza);
            RemoteService remoteService2 = (RemoteService) serviceClient.getService();
            remoteService2.zzd(17, remoteService2.zza());
            ((TaskCompletionSource) obj2).setResult(null);
        } catch (Throwable th) {
            // rethrowUnchecked never returns. The throw here only satisfies the compiler. Checked
            // exceptions leave unwrapped.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public long pickSecond(long j, long j2) {
        return j2;
    }

    @Override
    public Track getItem(long applicationType) {
        // The argument is ignored. The same target is returned for every id.
        return (Track) this.target;
    }

    @Override
    public void onReadFailed(DatabaseError databaseError) {
        // Type 0 warns with the full exception. Every other type logs only the error message.
        switch (this.type) {
            case 0:
                Log.w(TranslationHelper.appPackageName, "Failed to read value.", databaseError.toException());
                return;
            default:
                AppHelpers.logError("Error loading bio: " + databaseError.message);
                return;
        }
    }

    @Override
    public void onViewReady(View bannerView) {
        NativeAdHolder2 nativeAdHolder2 = (NativeAdHolder2) this.target;
        // Skips the update when there is no container or the activity is finishing, so views are
        // not attached to a dying window.
        if (nativeAdHolder2.container == null || nativeAdHolder2.activity.isFinishing()) {
            return;
        }
        // Clearing first leaves exactly one banner in the container after repeated updates.
        nativeAdHolder2.container.removeAllViews();
        nativeAdHolder2.container.addView(bannerView);
        nativeAdHolder2.container.setVisibility(View.VISIBLE);
        // Full alpha and VISIBLE are set explicitly, so the banner shows even if it was hidden or
        // faded before.
        nativeAdHolder2.container.setAlpha(1.0f);
        IssLiveUtils.logDebug("NativeAdsUtil", "Native banner updated with real ad data");
    }

    @Override
    public long getOffset(long j, long j2) {
        return 0;
    }

    @Override
    public void onResult(ConnectionResult connectionResult) {
        // Status code 0 counts as success. Any other code goes to the failure listener. It is
        // dropped when no listener is set.
        boolean z = connectionResult.statusCode == 0;
        ServiceHandler serviceHandler = (ServiceHandler) this.target;
        if (z) {
            serviceHandler.getRemoteService(null, serviceHandler.getScopes());
        } else if (ServiceHandler.getConnectionFailedListener(serviceHandler) != null) {
            ServiceHandler.getConnectionFailedListener(serviceHandler).onConnectionFailed(connectionResult);
        }
    }

    @Override
    public void onDataReceived(NasaPlusData data) {
        TvNasaPlusActivity tvNasaPlusActivity = (TvNasaPlusActivity) this.target;
        tvNasaPlusActivity.showHero(data);
        TvNasaPlusActivity.requestFeed(tvNasaPlusActivity);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        ChatFragment chatFragment = (ChatFragment) this.target;
        // Does nothing when the chat is hosted by any activity other than MainActivity.
        if (chatFragment.getHostActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) chatFragment.getHostActivity();
            mainActivity.setChatFullscreenState(!fullscreen);
            // On entering fullscreen, the final state passed is false, and ads are restored and
            // rescheduled.
            if (fullscreen) {
                mainActivity.setChatFullscreenState(false);
                mainActivity.restoreAdsAfterPip();
                mainActivity.scheduleAdRefresh();
            }
        }
    }

    @Override
    public int getSpanCount(long j) {
        return 1;
    }

    @Override
    public void onFullscreenToggle(boolean fullscreen, boolean manual) {
        FullscreenTask fullscreenTask = new FullscreenTask(this, manual, 0);
        FullScreenImageActivity fullScreenImageActivity = (FullScreenImageActivity) this.target;
        // The task is only posted. refresh runs at once on the calling thread and may finish
        // before the posted task runs.
        fullScreenImageActivity.runOnUiThread(fullscreenTask);
        fullScreenImageActivity.realtimeListener.refresh();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean matches(View view) {
        // Moves the pager to the next page
        int next = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager = (ViewPager2) ((ImageProvider) this.target).viewPager;
        if (viewPager.s) {
            viewPager.f(next, true);
        }
        // Returns true whether or not the pager moved.
        return true;
    }

    @Override
    public long getMaxAge() {
        return 0;
    }

    public void dispatchEvent(ListenerEvent event) {
        // Iterating a CopyOnWriteArrayList walks a snapshot. Targets added or removed during
        // dispatch cause no ConcurrentModificationException. Each event is posted to that target's
        // own handler, so delivery is asynchronous.
        for (EventTarget eventTarget : (CopyOnWriteArrayList<EventTarget>) this.target) {
            eventTarget.handler.post(new PendingTask(2, eventTarget, event));
        }
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
        StringUtils2.logConcat("Ad clicked - Network: ", levelPlayAdInfo.getAdNetwork(), "InterstitialUtilLevelPlay");
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        // The listener is optional. Each LevelPlay callback only logs when it is null.
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdClicked("InterstitialUtilLevelPlay");
        }
    }

    @Override
    public void onAdClosed() {
        PeopleInSpaceActivity peopleInSpaceActivity = (PeopleInSpaceActivity) ((WeakReference) this.target).get();
        // Only touches the activity while it is still alive. Otherwise it reports that the weak
        // reference was cleared.
        if (peopleInSpaceActivity != null && !peopleInSpaceActivity.isFinishing() && !peopleInSpaceActivity.isDestroyed()) {
            IssLiveUtils.logDebug("InterstitialTrack", "Modules List onAdClosed called");
            // The interstitial is reset before leaving the screen, while the activity still
            // exists.
            peopleInSpaceActivity.interstitialManager.resetInterstitial();
            peopleInSpaceActivity.onBackPressed();
            return;
        }
        try {
            CrashReporter.getInstance().log(ActivityMonitor.class.getName());
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        StringUtils2.reportWeakReference(CrashReporter.getInstance());
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
        StringUtils2.logConcat("Ad closed - Network: ", levelPlayAdInfo.getAdNetwork(), "InterstitialUtilLevelPlay");
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.handleAdClosed("InterstitialUtilLevelPlay");
        }
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo) {
        // Ad info may be null here and is shown as "Unknown". The error itself must not be null.
        String str = "Network: " + (levelPlayAdInfo != null ? levelPlayAdInfo.getAdNetwork() : "Unknown") + ", Error: " + levelPlayAdError.getErrorMessage();
        StringUtils2.logConcat("Ad display failed - ", str, "InterstitialUtilLevelPlay");
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onDisplayFailed("InterstitialUtilLevelPlay", str);
        }
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        String str = "Network: " + adNetwork + ", Instance: " + levelPlayAdInfo.getInstanceName();
        StringUtils2.logConcat("Ad displayed - ", str, "InterstitialUtilLevelPlay");
        InterstitialLevelPlayProvider interstitialLevelPlayProvider = (InterstitialLevelPlayProvider) this.target;
        // Revenue is logged only when an activity is attached. The listener is told either way.
        if (interstitialLevelPlayProvider.activity != null) {
            Analytics.getInstance().logPaidAdImpression(interstitialLevelPlayProvider.activity, "LevelPlay", adNetwork, "INTERSTITIAL", levelPlayAdInfo.getAdUnitId(), levelPlayAdInfo.getRevenue());
        }
        InterstitialAdManager interstitialAdManager = interstitialLevelPlayProvider.listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdDisplayed("InterstitialUtilLevelPlay", str);
        }
    }

    @Override
    public void onAdInfoChanged(LevelPlayAdInfo levelPlayAdInfo) {
        AdInfoDispatcher.dispatchAdInfoChanged(this, levelPlayAdInfo);
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad load failed: " + levelPlayAdError.getErrorMessage());
        // Every load failure is also recorded as a non-fatal exception before the listener hears
        // of it.
        CrashReporter.getInstance().recordException(new InterstitialAdException("InterstitialUtilLevelPlay load failed: " + levelPlayAdError.getErrorMessage()));
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onLoadFailed("InterstitialUtilLevelPlay", levelPlayAdError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded() {
        PendingTask2 pendingTask2 = (PendingTask2) this.target;
        ((ConcurrentHashMap) ((ScarAdLoader) pendingTask2.primary).loadedAds).put(((AdConfig) pendingTask2.tertiary).id, (AdEntry) pendingTask2.secondary);
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        String instanceName = levelPlayAdInfo.getInstanceName();
        String instanceId = levelPlayAdInfo.getInstanceId();
        String adUnitId = levelPlayAdInfo.getAdUnitId();
        String country = levelPlayAdInfo.getCountry();
        Double revenue = levelPlayAdInfo.getRevenue();
        String adFormat = levelPlayAdInfo.getAdFormat();
        // Only an exact "LevelPlay" network counts as direct. Any other name is treated as
        // waterfall. adNetwork must not be null.
        String str = !adNetwork.equals("LevelPlay") ? "LevelPlay Waterfall" : "Direct LevelPlay";
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "=== LEVELPLAY INTERSTITIAL LOADED ===");
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad Unit ID: " + adUnitId);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Mediation Type: " + str);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Actual Network: " + adNetwork);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Instance Name: " + instanceName);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Instance ID: " + instanceId);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Country: " + country);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Ad Format: " + adFormat);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "Revenue: $" + revenue);
        IssLiveUtils.logDebug("InterstitialUtilLevelPlay", "=====================================");
        StringBuilder buildStringFour = StringUtils2.buildStringFour("LevelPlay Interstitial - AdUnit: ", adUnitId, " | ", str, " | Network: ");
        StringUtils2.appendFour(buildStringFour, adNetwork, " | Instance: ", instanceName, " | Revenue: $");
        buildStringFour.append(revenue);
        String sb = buildStringFour.toString();
        IssLiveUtils.logDebug("DebugAdsLevelPlayNetwork", sb);
        InterstitialAdManager interstitialAdManager = ((InterstitialLevelPlayProvider) this.target).listener;
        if (interstitialAdManager != null) {
            interstitialAdManager.onAdLoaded("InterstitialUtilLevelPlay", sb);
        }
    }

    // Computes the sun's position at the given time and draws the night side of the earth as a polygon.
    public void addNightOverlay(com.google.android.gms.maps.GoogleMap map, long j) {
        // Milliseconds since a fixed epoch. Dividing by 8.64E7 (86,400,000 ms per day) gives
        // fractional days.
        double sinceEpoch = j - 946728000000L;
        double days = sinceEpoch / 8.64E7d;
        // 0.017453292519943295 is π/180, so this converts degrees to radians.
        double meanAnomaly = (0.9856003d * days + 357.528d) * 0.017453292519943295d;
        double meanLongitude = Math.sin(meanAnomaly) * 1.915d + (0.9856474d * days + 280.46d);
        double eclipticLongitude = (Math.sin(meanAnomaly * 2.0d) * 0.02d + meanLongitude) * 0.017453292519943295d;
        double obliquity = (23.4393d - days * 3.563E-7d) * 0.017453292519943295d;
        double sinLongitude = Math.sin(eclipticLongitude);
        double[] equatorial = {Math.atan2(Math.cos(obliquity) * sinLongitude, Math.cos(eclipticLongitude)), Math.asin(Math.sin(obliquity) * sinLongitude)};
        double declination = equatorial[1] / 0.017453292519943295d;
        double rightAscension = equatorial[0];
        // Midnight UTC of the current clock day. Calendar fields 11–14 are hour of day, minute,
        // second and millisecond.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        calendar.setTimeInMillis(Clock2.getInstance().getNow());
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        // Hours past midnight times π/12: 6 hours gives π/2 and 12 hours gives π.
        double dayAngle = (j - calendar.getTime().getTime()) / 3600000.0d / 12.0d * 3.141592653589793d;
        // 3.15576E12 ms is 36,525 days, so this value is in centuries.
        double centuries = sinceEpoch / 3.15576E12d;
        double siderealAngle = (centuries * centuries * centuries / 3.871E7d + (0.000387933d * centuries * centuries + (36000.770053608d * centuries + 100.46061837d))) * 0.017453292519943295d;
        // Reduces the sidereal angle into [0, 2π) before adding the day angle.
        double localAngle = siderealAngle - Math.floor(siderealAngle / 6.283185307179586d) * 6.283185307179586d + dayAngle;
        double sunLongitude = (rightAscension - (localAngle - Math.floor(localAngle / 6.283185307179586d) * 6.283185307179586d)) / 0.017453292519943295d;
        // The point where the sun is overhead: declination as latitude, longitude in degrees.
        LatLng latLng = new LatLng(declination, sunLongitude);
        double radians4 = latLng.longitude * 0.017453292519943295d;
        double radians5 = latLng.latitude * 0.017453292519943295d;
        LinkedList linkedList = new LinkedList();
        // Terminator latitude for each longitude in 0.1° steps, about 3,601 points from -180 to
        // 180.
        for (double d2 = -180.0d; d2 <= 180.0d; d2 += 0.1d) {
            double latitude = Math.atan(-Math.cos(radians4 - d2 * 0.017453292519943295d) / Math.tan(radians5)) / 0.017453292519943295d;
            linkedList.add(new LatLng(latitude, d2));
        }
        // Closes the shape over the dark pole: the north pole (89) when the sun is south of the
        // equator, the south pole (-89) otherwise.
        double d3 = radians5 < 0.0d ? 89.0d : -89.0d;
        // Walks back from just under 180 to -180 in steps of about 9°, giving about 41 cap points.
        for (double d4 = 179.9999999999d; d4 >= -180.0d; d4 -= 8.999999999995d) {
            linkedList.add(new LatLng(d3, d4));
        }
        // Repeats the first point so the ring is explicitly closed.
        linkedList.add((LatLng) linkedList.get(0));
        LatLng[] points = (LatLng[]) linkedList.toArray(new LatLng[linkedList.size()]);
        com.google.android.gms.maps.model.PolygonOptions polygonBuilder = new com.google.android.gms.maps.model.PolygonOptions();
        polygonBuilder.addAll(Arrays.asList(points));
        polygonBuilder.strokeWidth(0.0f);
        // Alpha 0x70 is 112/255, so the night side is about 44% opaque black with no outline.
        polygonBuilder.fillColor(Color.parseColor("#70000000"));
        // The polygon replaces whatever target held before.
        this.target = map.addPolygon(polygonBuilder);
    }

    @Override
    public void onDataChange(DataSnapshot bq) {
        switch (this.type) {
            case 0:
                IssLiveUtils.logDebug("DatabaseListener", MultiCallbackHandler.class.getName());
                // Any failure while reading or converting the value is logged and swallowed. A
                // null context shows nothing.
                try {
                    PrivacyPolicyValue privacyPolicyValue = (PrivacyPolicyValue) bq.getValue(PrivacyPolicyValue.class);
                    ChatStatsRepository chatStatsRepository = (ChatStatsRepository) ((TranslationHelper) this.target).context;
                    if (chatStatsRepository != null) {
                        chatStatsRepository.showPrivacyPolicy(privacyPolicyValue);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    IssLiveUtils.logDebug(TranslationHelper.appPackageName, "Error retrieving value");
                    return;
                }
            default:
                UserGalleryActivity userGalleryActivity = (UserGalleryActivity) this.target;
                // Nothing is read once the gallery is closing. The bio is read here and only the
                // UI update is posted to the UI thread.
                if (userGalleryActivity.isDestroyed() || userGalleryActivity.isFinishing()) {
                    return;
                }
                String str = (String) bq.child("bio").getValue(String.class);
                userGalleryActivity.runOnUiThread(new UiAction(11, this, str));
                return;
        }
    }

    /**
     * Folds a new change into the pending change for the same key, so each key holds one net
     * change. Works only when target is a HashMap.
     */
    public void applyChildChange(ChildChange childChange) {
        Assertions.check("Only child changes supported for tracking", childChange.changeType == ChangeType.CHILD_ADDED || childChange.changeType == ChangeType.CHILD_CHANGED || childChange.changeType == ChangeType.CHILD_REMOVED);
        Assertions.check(!childChange.childKey.equals(DataKey.RESERVED_KEY));
        HashMap hashMap = (HashMap) this.target;
        if (!hashMap.containsKey(childChange.childKey)) {
            hashMap.put(childChange.childKey, childChange);
            return;
        }
        ChildChange childChange2 = (ChildChange) hashMap.get(childChange.childKey);
        ChangeType changeType = childChange2.changeType;
        ChangeType changeType2 = childChange.changeType;
        DataKey dataKey = childChange.childKey;
        ChangeType changeType3 = ChangeType.CHILD_ADDED;
        IndexedNode indexedNode = childChange.node;
        // Removed then added becomes changed. The removed node becomes the old value.
        if (changeType2 == changeType3 && changeType == ChangeType.CHILD_REMOVED) {
            hashMap.put(childChange.childKey, new ChildChange(ChangeType.CHILD_CHANGED, indexedNode, dataKey, null, childChange2.node));
            return;
        }
        ChangeType changeType4 = ChangeType.CHILD_REMOVED;
        // Added then removed cancels out, and the key is dropped.
        if (changeType2 == changeType4 && changeType == changeType3) {
            hashMap.remove(dataKey);
            return;
        }
        IndexedNode indexedNode2 = childChange2.oldNode;
        // Changed then removed becomes removed with the first old node, the value before any
        // change.
        if (changeType2 == changeType4 && changeType == ChangeType.CHILD_CHANGED) {
            hashMap.put(dataKey, new ChildChange(changeType4, indexedNode2, dataKey, null, null));
            return;
        }
        // Added then changed stays added, with the newest node.
        if (changeType2 == ChangeType.CHILD_CHANGED && changeType == changeType3) {
            hashMap.put(dataKey, new ChildChange(changeType3, indexedNode, dataKey, null, null));
        } else if (changeType2 == ChangeType.CHILD_CHANGED && changeType == ChangeType.CHILD_CHANGED) {
            // Two changes keep the newest node and the oldest old node.
            hashMap.put(dataKey, new ChildChange(ChangeType.CHILD_CHANGED, indexedNode, dataKey, null, indexedNode2));
        } else {
            // Added twice, removed twice, changed after removal, and added after a change are all
            // rejected.
            throw new IllegalStateException("Illegal combination of changes: " + childChange + " occurred after " + childChange2);
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 15:
                // Type 15 expects a String target and wraps it, so "abc" gives "<abc>".
                return TextUtil.appendWithChar(new StringBuilder("<"), (String) this.target, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Generic rethrow: the cast is unchecked, so a checked Throwable escapes without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}

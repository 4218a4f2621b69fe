/*
 * Runs a banner-ad waterfall in a fragment. It reads a per-country provider order from the stored
 * ad config, sets up the first provider, and on each failure moves to the next one, with a native
 * in-house banner as the last step. Every adapter draws into one shared frame (frameAds), and the
 * fields activeNetwork, bannerPrimed and nativeInHouseAttempt link the setup, fallback and display
 * paths. onCreate registers a connectivity listener and calls startBanners, which either
 * initializes at once or retries with backoff until SDK init, consent and a usable sequence are
 * all ready. Each setupBanner restarts a two-minute timeout, and onDestroy releases all adapters
 * and handlers. Static helpers also build a device key from a hashed ANDROID_ID plus the device
 * model.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter fields are created lazily by setupBanner and reused on later calls for the same network
 * until releaseBanners or restartBannerChain clears them. Retry and timeout runnables are posted
 * on main-looper handlers, so they run on the main thread.
 */
public class BannerAdFragment extends Fragment {
    // Network identifiers for the waterfall chain
    private static final int NETWORK_LEVELPLAY = 0;
    /**
     * These values are the bType indices that setupBanner dispatches on and that networkName turns
     * into log labels.
     */
    private static final int NETWORK_ADMOB = 1;
    /**
     * setupBanner has no explicit test for this value; it and any index not matched by an earlier
     * branch reach the final else branch, which loads AppLovin.
     */
    private static final int NETWORK_APPLOVIN = 2;
    private static final int NETWORK_YANDEX = 3;
    private static final int NETWORK_ADMOB_NATIVE = 4;
    private static final int NETWORK_YANDEX_NATIVE = 5;
    private static final int NETWORK_NATIVE_INHOUSE = 6;
    /**
     * Stays -1 until a provider is chosen. It is set by initializeBanners, setupBanner and
     * loadNativeInHouse, and here it is only read for log text.
     */
    public int activeNetwork = -1;
    /**
     * Looked up from the hosting activity by R.id.frameAds in startBanners and setupBanner.
     * releaseBanners sets it to null, and setupBanner looks it up again when it finds null.
     */
    public FrameLayout frameAds;
    // Network adapters
    public AdMobBanner adMobBanner; // Conventional AdMob
    public AdMobNativeBanner adMobNativeBanner; // AdMob Native
    /**
     * On cleanup this holder is reset rather than destroyed.
     */
    public NativeAdHolder yandexNativeBanner;
    public NativeBannerManager nativeInHouseManager; // Native in-house
    public YandexBanner yandexBanner;
    public BannerAdController levelPlayBanner;
    public AppLovinBannerAdListener appLovinBanner;
    // Retry mechanism fields
    public Handler retryHandler;
    /** Incremented on each setupBanner; in-house callbacks carrying an older value are ignored (see showNativeInHouseBanner). */
    public int nativeInHouseAttempt = 0;
    // Tracks if banners already triggered setup/initialization loading to prevent duplicate initialization
    public boolean bannerPrimed;
    // Timeout mechanism — cap on the whole waterfall.
    public Handler timeoutHandler;
    /**
     * Holds the currently pending timeout task, or null when none is pending; cancelTimeout
     * removes it from timeoutHandler.
     */
    public TaskRunnable7 timeoutRunnable;
    /**
     * 2 × 60,000 = 120,000 ms. startTimeout posts every timeout with this delay.
     */
    private static final long BANNER_TIMEOUT_MS = 2 * 60_000L; // 2 minutes
    /**
     * Added to AdsState.instance.listeners in onCreate with addIfAbsent, so repeated creation does
     * not register it twice, and removed in onDestroy.
     */
    public final DelayedActionRunnable2 connectivityListener = new DelayedActionRunnable2(this,
            1);

    /**
     * Prefixes the message with the tag. For example, tag "pause" gives "[banner|pause] ..." under
     * the DebugAds log tag.
     */
    public static void logBanner(String tag, String message) {
        IssLiveUtils.logDebug("DebugAds", "[banner|" + tag + "] " + message);
    }

    /**
     * Turns a bType into a log label. -1 gives "unset", and any value outside 0–6, such as 7,
     * gives "unknown(7)".
     */
    public static String networkName(int network) {
        switch (network) {
            case -1: return "unset";
            case NETWORK_LEVELPLAY: return "levelplay";
            case NETWORK_ADMOB: return "admob";
            case NETWORK_APPLOVIN: return "applovin";
            case NETWORK_YANDEX: return "yandex";
            case NETWORK_ADMOB_NATIVE: return "admob_native";
            case NETWORK_YANDEX_NATIVE: return "yandex_native";
            case NETWORK_NATIVE_INHOUSE: return "native_inhouse";
            default: return "unknown(" + network + ")";
        }
    }

    // Reads the banner provider sequence for a country from the stored ad config, with a default fallback
    public static ArrayList<String> getBannerSequence(Activity activity, String countryCode) {
        // An empty string is the default when no config is stored. When parseSequence returns
        // null, the hard-coded order below is used.
        String json = AppPreferences.getString(activity, "ad_config_json", "");
        // Logs at most the first 100 characters of the JSON. The "..." suffix is added even when
        // the text is shorter than that.
        ErrorLogger.logAppended(new StringBuilder("Raw JSON from SharedPreferences: "),
                json != null ? json.substring(0, Math.min(100, json.length())) + "..." : "null", "AdFragment");
        ArrayList<String> sequence = AdProviderConfig.parseSequence(json, countryCode, true);
        if (sequence == null) {
            // The fallback order has six providers: admob, admob_native, levelplay, applovin,
            // yandex, native_inhouse. yandex_native is not part of it.
            sequence = new ArrayList<>(Arrays.asList(new String[]{"admob", "admob_native", "levelplay", "applovin",
                    "yandex", "native_inhouse"}));
        }
        IssLiveUtils.logDebug("AdFragment", "Banner sequence for " + countryCode + ": " + sequence);
        return sequence;
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);

        // Only an existing AdMob adapter gets the new activity, and only when that activity is
        // alive. The other adapters keep the activity they were built with.
        if (ImageLoadUtils.isActivityAlive(context)) {
            if (adMobBanner != null) {
                adMobBanner.activity = context;
            }
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment manager adds the returned view
        // to the container.
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // The listener is removed before cleanup, so the shared AdsState no longer holds this
        // fragment's listener once the banners are gone.
        AdsState.instance.listeners.remove(connectivityListener);
        releaseBanners();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Advances waterfall to the next provider after a failure.
     */
    public final void advanceToNextProvider(String failedProvider, String reason) {
        // The reason text is used only as the log label. failedProvider is what locates the
        // position in the sequence.
        IssLiveUtils.logDebug("AdFragment", reason.concat(" failed, getting next provider from config"));
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        int orientation = getResources().getConfiguration().orientation;
        String countryCode = LocationUtils.getCountryCode(activity);
        // The sequence is read again here without BannerSequenceSelector.filterSequence, so the
        // next provider comes from the full configured list, not the filtered one that
        // initializeBanners uses.
        List<String> sequence = getBannerSequence(activity, countryCode);

        // A null result means nothing follows failedProvider, and the chain ends with the in-house
        // banner.
        String nextProvider = AdProviderConfig.nextProvider(failedProvider, sequence);
        if (nextProvider != null) {
            int nextType = AdProviderConfig.providerIndex(nextProvider);
            IssLiveUtils.logDebug("AdFragment", "Next provider from config: ".concat(nextProvider));
            // setupBanner restarts the timeout and increments nativeInHouseAttempt, so a pending
            // in-house result from the earlier step is ignored.
            setupBanner(activity, orientation, nextType);
        } else {
            IssLiveUtils.logDebug("AdFragment", "No more providers in sequence, showing native in-house");
            loadNativeInHouse();
        }
    }


    /**
     * The checks run in this order: activity and frame present, attempt still current, not
     * ad-free, not fullscreen, no network banner ready or in the frame, view non-null. For
     * example, if loadNativeInHouse captured attempt 3 and setupBanner has since raised the
     * counter to 4, a late callback carrying 3 is dropped here.
     */
    public final void showNativeInHouseBanner(View nativeView, int expectedAttempt, boolean preloaded) {
        if (getActivity() == null || frameAds == null) {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Error: Activity or frameAds is null");
            return;
        }
        if (expectedAttempt != nativeInHouseAttempt) {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Blocked: stale in-house callback after setupBanner/rotation");
            return;
        }

        // Check if ads are suppressed
        if (AppPreferences.isAdFree(getActivity())) {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Blocked: User is Pro version");
            frameAds.setVisibility(View.GONE);
            return;
        }

        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Blocked: Fullscreen active");
            frameAds.setVisibility(View.GONE);
            return;
        }

        // && binds tighter than ||. Display is blocked when any adapter reports a loaded ad, or
        // when the frame is non-empty and holds a Yandex or AppLovin view.
        if (hasAnyBannerReady() || frameAds.getChildCount() != 0 && containsExternalOrNetworkBanner(frameAds)) {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Blocked: external/network banner already in frame");
            return;
        }

        if (nativeView == null) {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Error: Native banner is null");
            return;
        }

        IssLiveUtils.logDebug("DebugAdsNativeInHouse", preloaded
                ? "Success: Native banner displayed (cached)"
                : "Success: Native banner displayed");

        // The frame's contents are replaced, so the in-house view is the only child.
        frameAds.removeAllViews();
        frameAds.addView(nativeView);
        ConnectivityDiagnostics.updateVisibility(frameAds, getActivity());
        frameAds.setAlpha(1f);
        // Showing the in-house banner starts a fresh two-minute timeout, just as each setupBanner
        // does.
        startTimeout();
    }

    // Cancel timeout
    public final void cancelTimeout() {
        // Both fields are checked because the handler is created only on the first startTimeout.
        // timeoutRunnable is set to null in every case.
        if (timeoutHandler != null && timeoutRunnable != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        timeoutRunnable = null;
    }

    /**
     * Total ad unload / resource cleanup.
     * Releases all ad SDK callbacks, destroys banner views, and nulls all references.
     * Called from onDestroy().
     */
    public final void releaseBanners() {
        // Each network adapter is destroyed (the Yandex native one is reset) and then set to null.
        // The frame is emptied and dropped, pending retries and the timeout are cancelled, and
        // bannerPrimed is cleared so a later initializeBanners is not skipped as a duplicate.
        if (levelPlayBanner != null) {
            levelPlayBanner.destroy();
            levelPlayBanner = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }
        if (yandexBanner != null) {
            yandexBanner.destroy();
            yandexBanner = null;
        }
        if (adMobNativeBanner != null) {
            adMobNativeBanner.destroy();
            adMobNativeBanner = null;
        }
        if (yandexNativeBanner != null) {
            yandexNativeBanner.reset();
            yandexNativeBanner = null;
        }
        // The manager comes from NativeBannerManager.getInstance() in loadNativeInHouse, so only
        // this fragment's reference is dropped.
        if (nativeInHouseManager != null) {
            nativeInHouseManager = null;
        }
        if (appLovinBanner != null) {
            try {
                // Any exception from the AppLovin teardown is swallowed, so the cleanup steps
                // after it still run.
                appLovinBanner.destroyAds();
            } catch (Exception ignored) {
            }
            appLovinBanner = null;
        }
        if (frameAds != null) {
            frameAds.removeAllViews();
            frameAds = null;
        }
        if (retryHandler != null) {
            // A null token removes every pending retry callback and message on this handler.
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler = null;
        }
        cancelTimeout();
        // Once this is null, the next startTimeout creates a new main-looper handler.
        timeoutHandler = null;
        // This uses the same lock as the check-and-set in initializeBanners, so the reset cannot
        // interleave with that check.
        synchronized (this) {
            bannerPrimed = false;
        }
        IssLiveUtils.logDebug("AdFragment", "Resources cleaned up");
    }

    // Returns true when any network banner reports a loaded ad.
    public final boolean hasAnyBannerReady() {
        // Each adapter has its own readiness flag. LevelPlay also requires that its provider is
        // not destroyed, and AdMob native counts as ready as soon as nativeAd is non-null.
        boolean levelPlayReady = levelPlayBanner != null && levelPlayBanner.bannerReady && !levelPlayBanner.provider.isDestroyed();
        boolean adMobReady = adMobBanner != null && adMobBanner.loaded;
        boolean nativeAdMobReady = adMobNativeBanner != null && adMobNativeBanner.nativeAd != null;
        boolean yandexNativeReady = yandexNativeBanner != null && yandexNativeBanner.isLoaded;
        boolean appLovinReady = appLovinBanner != null && appLovinBanner.adLoaded;
        boolean yandexReady = yandexBanner != null && yandexBanner.loaded;
        return levelPlayReady || adMobReady || nativeAdMobReady
                || yandexNativeReady || appLovinReady || yandexReady;
    }

    // Clears all network banner instances and restarts the banner chain from scratch.
    public final void restartBannerChain() {
        // Unlike releaseBanners, this keeps frameAds and the retry handler. startBanners then
        // looks up the frame again and either initializes at once or retries.
        cancelTimeout();
        logBanner("restart", "restartBannerChainFromScratch wasActiveNetwork=" + networkName(activeNetwork));
        // bannerPrimed must be cleared before startBanners, otherwise initializeBanners would
        // return early as a duplicate init.
        synchronized (this) {
            bannerPrimed = false;
        }
        if (levelPlayBanner != null) {
            levelPlayBanner.destroy();
            levelPlayBanner = null;
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
            adMobBanner = null;
        }
        if (yandexBanner != null) {
            yandexBanner.destroy();
            yandexBanner = null;
        }
        if (adMobNativeBanner != null) {
            adMobNativeBanner.destroy();
            adMobNativeBanner = null;
        }
        if (yandexNativeBanner != null) {
            yandexNativeBanner.reset();
            yandexNativeBanner = null;
        }
        if (appLovinBanner != null) {
            appLovinBanner.destroyAds();
            appLovinBanner = null;
        }
        nativeInHouseManager = null;
        startBanners();
    }

    // Looks up the ad frame and initializes banners, or starts retrying if prerequisites are not ready
    public final void startBanners() {
        int orientation = getResources().getConfiguration().orientation;
        // getActivity() must be non-null here because it is dereferenced directly. onCreate calls
        // this while the fragment is attached.
        frameAds = (FrameLayout) getActivity().findViewById(R.id.frameAds);
        if (!arePrerequisitesReady()) {
            IssLiveUtils.logDebug("DebugAds", "Banner prerequisites not ready - starting retry mechanism");
            // Starting at count 0 means the first check runs with no delay.
            scheduleRetry(0);
            return;
        }
        IssLiveUtils.logDebug("DebugAds", "Banner prerequisites ready - initializing banners immediately");
        initializeBanners();
    }

    // Schedules retry with exponential backoff
    public final void scheduleRetry(int retryCount) {
        // The delay for each count is 0→0 ms, 1→1000, 2→2000, 3→4000, 4→8000. Count 5 stops, so
        // the last check comes 15 s after the first. Math.min keeps the index inside the table.
        final long[] delays = {0, 1000, 2000, 4000, 8000};
        final int maxRetries = 5;

        if (retryHandler == null) {
            retryHandler = new Handler(Looper.getMainLooper());
        }
        // Clearing before posting keeps at most one retry chain pending, even when startBanners
        // and initializeBannersWhenReady both start one.
        retryHandler.removeCallbacksAndMessages(null);

        if (retryCount >= maxRetries) {
            IssLiveUtils.logDebug("DebugAds", "Max retry attempts reached - giving up banner initialization");
            return;
        }

        long delay = delays[Math.min(retryCount, delays.length - 1)];
        IssLiveUtils.logDebug(
                "DebugAds", "Retry attempt " + (retryCount + 1) + "/" + maxRetries + " after " + delay + "ms");

        // Each run checks the prerequisites again and either initializes or chains the next count.
        // For example, if readiness arrives at 2.5 s, the checks at 0 s and 1 s fail, and the
        // check at 3 s (1 s + 2 s) initializes.
        retryHandler.postDelayed(() -> {
            if (arePrerequisitesReady()) {
                initializeBanners();
            } else {
                scheduleRetry(retryCount + 1);
            }
        }, delay);
    }

    // Starts the banner timeout timer
    public final void startTimeout() {
        // The previous timeout is cancelled first, so only one timeout task is ever pending on
        // timeoutHandler.
        cancelTimeout();

        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
        }

        timeoutRunnable = new TaskRunnable7(this,
                1);

        long timeoutMillis = BANNER_TIMEOUT_MS;

        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    // SETUP BANNER
    public final void setupBanner(FragmentActivity activity, final int orientation, final int bType) {
        // Without consent the call does nothing at all: no timeout and no attempt bump. Otherwise
        // it restarts the timeout, invalidates in-house callbacks, records bType in activeNetwork,
        // and builds or reuses the adapter for that network.
        if (!AdsState.instance.hasConsent()) {
            return;
        }
        cancelTimeout();
        // A network that gives no answer before the timeout is passed over (TaskRunnable7 kind 1).
        startTimeout();
        // The build label is a fixed string in this log line.
        IssLiveUtils.logDebug("DebugAdsBannerSetup", "Network: " + bType + " | Build: RELEASE_BUILD");

        // Log network selection for diagnostics
        UkAdFunnelLogger.getInstance().onBannerSetup(networkName(bType));

        // Invalidate any pending native in-house callbacks from the previous cycle before
        // switching to a new provider.
        nativeInHouseAttempt++;

        // Re-acquire frame reference if it was cleared.
        if (frameAds == null && activity != null) {
            frameAds = (FrameLayout) activity.findViewById(R.id.frameAds);
        }

        // activity is used directly here, so callers must pass a non-null activity even though the
        // lookup above tolerates null.
        FrameLayout __fl = (FrameLayout) activity.findViewById(R.id.frameAds);
        AdMobBanner.attachToLayout(__fl, activity);

        // activeNetwork is set before dispatch, so it names the chosen network even when the
        // branch below returns early.
        activeNetwork = bType;
        if (bType == NETWORK_YANDEX_NATIVE) {
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: Yandex Native");
            // The holder is created only once. When a holder already exists, the call returns at
            // once and starts no new load.
            if (yandexNativeBanner == null) {
                final FrameLayout finalFrameAds = frameAds;
                yandexNativeBanner = new NativeAdHolder();
                yandexNativeBanner.isLoaded = false;
                IssLiveUtils.logDebug("DebugAdsYandexNativeBanner", "Called Yandex native banner");

                yandexNativeBanner.activity = activity;
                yandexNativeBanner.container = finalFrameAds;

                // Check if ads are suppressed
                if (AppPreferences.isAdFree(activity)) {
                    IssLiveUtils.logDebug("DebugAdsYandexNativeBanner", "Ads suppressed - skipping load");
                    return;
                }

                // The loader is built with the activity stored on the holder just above.
                yandexNativeBanner.loader = new NativeAdLoader(yandexNativeBanner.activity);
                new ActionListener(yandexNativeBanner,
                        18);
                new NativeAdRequestConfiguration.Builder("R-M-0000000-4").build();
            } else {
                return;
            }

        } else if (bType == NETWORK_NATIVE_INHOUSE) {
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: Native In-House");
            // This branch goes straight to the in-house loader.
            loadNativeInHouse();
        } else if (bType == NETWORK_ADMOB_NATIVE) {
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: AdMob Native");
            // The adapter and its CallbackAdapter listener are created once. load() runs only
            // while the adapter is not yet loaded.
            if (adMobNativeBanner == null) {
                adMobNativeBanner = new AdMobNativeBanner(activity, frameAds);
                adMobNativeBanner.listener = new CallbackAdapter(this, 1);
            }
            if (!adMobNativeBanner.loaded) {
                adMobNativeBanner.load();
            }
        } else if (bType == NETWORK_LEVELPLAY) {
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: LevelPlay");
            // The controller is built once with the orientation of the first call. Its setupBanner
            // is called every time with the current orientation.
            if (levelPlayBanner == null) {
                levelPlayBanner = new BannerAdController(activity, orientation);
                levelPlayBanner.fallbackHolder = new MultiCallbackHandler(this, 1);
            }
            levelPlayBanner.setupBanner(orientation);
        } else if (bType == NETWORK_ADMOB) {
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: AdMob Conventional");
            // The adapter is created once. Its MultiTypeCallback listener is the one that receives
            // onFailed when consent blocks the request below.
            if (adMobBanner == null) {
                AdMobBanner banner = new AdMobBanner();
                banner.activity = activity;
                adMobBanner = banner;
                banner.listener = new MultiTypeCallback(this);
            }
            AdMobBanner banner = adMobBanner;
            IssLiveUtils.logDebug("DebugAdsAdmob", "setupbanner");
            Activity bannerActivity = banner.activity;
            // With no activity on the adapter, nothing is loaded and no failure is reported; the
            // timeout started above is then the only pending step.
            if (bannerActivity != null) {
                FrameLayout layout = (FrameLayout) bannerActivity.findViewById(R.id.frameAds);
                AdMobBanner.attachToLayout(layout, banner.activity);
                // 1 is Configuration.ORIENTATION_PORTRAIT. One AdView is cached per orientation,
                // and a cached view is re-added and the method returns without a new request.
                if (orientation == 1) {
                    IssLiveUtils.logDebug("DebugAdsAdmob", "isPortrait");
                    if (banner.portraitAdView != null) {
                        layout.removeAllViews();
                        layout.addView(banner.portraitAdView);
                        return;
                    }
                    banner.portraitAdView = new AdView(banner.activity);
                    // The adaptive size is used unless the "use_adaptative_banner" preference is
                    // false (it defaults to true). In that case SMART_BANNER is used.
                    banner.portraitAdView.setAdSize(
                            AppPreferences.getBoolean(banner.activity, "use_adaptative_banner", true)
                                    ? AdSizeUtils.getAdaptiveSize(banner.activity)
                                    : AdSize.SMART_BANNER);
                    banner.activeAdView = banner.portraitAdView;
                } else {
                    if (banner.landscapeAdView != null) {
                        layout.removeAllViews();
                        layout.addView(banner.landscapeAdView);
                        return;
                    }
                    banner.landscapeAdView = new AdView(banner.activity);
                    banner.landscapeAdView.setAdSize(
                            AppPreferences.getBoolean(banner.activity, "use_adaptative_banner", true)
                                    ? AdSizeUtils.getAdaptiveSize(banner.activity)
                                    : AdSize.SMART_BANNER);
                    banner.activeAdView = banner.landscapeAdView;
                }
                // The ad unit is set only on a newly created view, because the cached-view paths
                // return earlier.
                banner.activeAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // When consent does not allow requests, the block is logged to the funnel and the
                // listener's onFailed is called instead of loading.
                if (!ConsentHelper.canRequestAds(banner.activity)) {
                    IssLiveUtils.logDebug("AdMobUK",
                            "Cannot request banner ads - consent not granted. Triggering fallback.");
                    UkAdFunnelLogger.getInstance().onBlocked(banner.activity, "banner");
                    MultiTypeCallback listener = banner.listener;
                    if (listener != null) {
                        listener.onFailed("Consent not granted");
                    }
                } else {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdView adView = banner.activeAdView;
                    if (adView != null) {
                        // The view is added to the frame before its listener is set and the
                        // request is sent.
                        layout.addView(adView);
                    } else {
                        IssLiveUtils.logDebug("DebugAdsAdMob", "mAdView is null - cannot add to frameAd");
                    }
                    banner.activeAdView.setAdListener(new AdMobBannerListener(banner, layout, orientation));
                    // When the app is neither ad-free nor hiding ads, the request is sent. An
                    // ad-free or hidden-ads state with a frame present hides the frame instead.
                    if (!AppPreferences.isAdFree(banner.activity) && !IssHdLiveApplication.adsHidden || layout == null) {
                        try {
                            // The frame is made transparent before the request, and the
                            // AdMobBannerListener attached above receives the load result.
                            layout.setAlpha(0f);
                            UkAdFunnelLogger.getInstance().onAdRequested("banner", "ca-app-pub-0000000000000000/0000000000");
                            IssLiveUtils.logDebug("DebugAdsAdmob",
                                    "Banner ad unit: ca-app-pub-0000000000000000/0000000000 (publisher production)");
                            banner.activeAdView.loadAd(builder.build());
                            // loadCount is pre-incremented, so the first request logs 1.
                            IssLiveUtils.logDebug("DebugAdsAdmob", "Banner load request " + ++banner.loadCount);
                        } catch (Exception e) {
                            // Exceptions from the request are recorded to the crash reporter and
                            // not rethrown.
                            CrashReporter.getInstance().recordException(e);
                        }
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }
            }
        } else if (bType == NETWORK_YANDEX) {
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: Yandex Conventional");
            // The adapter and its CallbackAdapter3 listener are created once and reused.
            if (yandexBanner == null) {
                YandexBanner banner = new YandexBanner();
                banner.activity = activity;
                yandexBanner = banner;
                banner.listener = new CallbackAdapter3(this);
            }
            YandexBanner banner = yandexBanner;
            IssLiveUtils.logDebug("DebugAdsYandex", "setupBanner");
            int widthDp;
            try {
                View content = banner.activity.findViewById(android.R.id.content);
                if (content != null) {
                    DisplayMetrics metrics = banner.activity.getResources().getDisplayMetrics();
                    int width = content.getWidth();
                    // Width in dp comes from the content view, or from the display when the
                    // content has not been laid out yet (width 0). For example, 1080 px at density
                    // 2.625 gives 411.43, which truncates to 411 dp.
                    widthDp = (int) ((width == 0 ? metrics.widthPixels : width) / metrics.density);
                } else {
                    DisplayMetrics metrics = banner.activity.getResources().getDisplayMetrics();
                    widthDp = (int) (metrics.widthPixels / metrics.density);
                }
            } catch (Exception e) {
                // If measuring fails, the full display width is used instead.
                ErrorLogger.logErrorWithCause(e, new StringBuilder("Error calculating screen width: "), "YandexBanner", e);
                DisplayMetrics metrics = banner.activity.getResources().getDisplayMetrics();
                widthDp = (int) (metrics.widthPixels / metrics.density);
            }
            Activity bannerActivity = banner.activity;
            if (bannerActivity != null) {
                FrameLayout layout = (FrameLayout) bannerActivity.findViewById(R.id.frameAds);
                // With no frame in the activity, nothing is sized or loaded.
                if (layout != null) {
                    try {
                        DisplayMetrics metrics = banner.activity.getResources().getDisplayMetrics();
                        float density = metrics.density;
                        int heightDp = (int) (metrics.heightPixels / density);
                        int screenWidthDp = (int) (metrics.widthPixels / density);
                        // A screen counts as a tablet here when its smaller side is at least 600
                        // dp.
                        boolean isTablet = Math.min(screenWidthDp, heightDp) >= 600;
                        boolean appLovinTablet = AppLovinSdkUtils.isTablet(banner.activity);
                        IssLiveUtils.logDebug("YandexBanner",
                                "Screen: " + screenWidthDp + "x" + heightDp + "dp, Custom isTablet: " + isTablet
                                        + ", AppLovin isTablet: " + appLovinTablet);
                        // The frame height base is 32 dp when the screen is at most 400 dp tall,
                        // 50 dp when neither tablet test passes, and 90 dp otherwise. AdSizeUtils
                        // then adjusts it.
                        int baseHeightDp = heightDp <= 400 ? 32 : !isTablet && !appLovinTablet ? 50 : 90;
                        int bannerHeightDp = AdSizeUtils.adjustBannerHeight(banner.activity, baseHeightDp);
                        // dp converts to px rounded to nearest. For example, 50 dp × 2.625 =
                        // 131.25, plus 0.5 gives 131 px.
                        int bannerHeightPx = (int) (bannerHeightDp * metrics.density + 0.5f);
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        if (params != null) {
                            params.height = bannerHeightPx;
                            layout.setLayoutParams(params);
                        } else {
                            // When the frame has no layout params yet, it gets RelativeLayout
                            // params with -1 (MATCH_PARENT) width and the computed height.
                            layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, bannerHeightPx));
                        }
                        IssLiveUtils.logDebug("YandexBanner",
                                "Banner height configured: " + bannerHeightDp + "dp (" + bannerHeightPx
                                        + "px) for screen: " + screenWidthDp + "x" + heightDp + "dp");
                    } catch (Exception e) {
                        ErrorLogger.logErrorWithCause(e, new StringBuilder("Error configuring layout height: "),
                                "YandexBanner", e);
                    }
                    // The ad size uses its own rule: base 50 dp when the screen is at most 400 dp
                    // tall or fails the custom tablet test, and 90 dp otherwise. The AppLovin
                    // tablet check is not used here.
                    DisplayMetrics metrics = banner.activity.getResources().getDisplayMetrics();
                    float density = metrics.density;
                    int heightDp = (int) (metrics.heightPixels / density);
                    int screenWidthDp = (int) (metrics.widthPixels / density);
                    boolean isTablet = Math.min(screenWidthDp, heightDp) >= 600;
                    int baseHeightDp = heightDp <= 400 || !isTablet ? 50 : 90;
                    int bannerHeightDp = AdSizeUtils.adjustBannerHeight(banner.activity, baseHeightDp);
                    // The banner spans the full width in dp computed earlier, with the adjusted
                    // height.
                    BannerAdSize size = BannerAdSize.fixedSize(banner.activity, widthDp, bannerHeightDp);
                    IssLiveUtils.logDebug("YandexBanner",
                            "Using full width banner: " + widthDp + "x" + bannerHeightDp + "dp for screen: "
                                    + screenWidthDp + "x" + heightDp + "dp, isTablet: " + isTablet);
                    // Release the banner of the other orientation
                    if (orientation == 1) {
                        // The other orientation's view is released before the cache check, so only
                        // a view for the current orientation can be reused.
                        YandexBanner.releaseBanner(banner.landscapeBanner);
                        banner.landscapeBanner = null;
                    } else {
                        YandexBanner.releaseBanner(banner.portraitBanner);
                        banner.portraitBanner = null;
                    }
                    if (orientation == 1) {
                        IssLiveUtils.logDebug("DebugAdsYandex", "setupBanner isPortrait");
                        // A cached view is re-added and made active, and the method returns
                        // without a new request.
                        if (banner.portraitBanner != null) {
                            layout.removeAllViews();
                            layout.addView(banner.portraitBanner);
                            banner.activeBanner = banner.portraitBanner;
                            return;
                        }
                        banner.portraitBanner = new BannerAdView(banner.activity);
                        banner.portraitBanner.setAdUnitId("R-M-0000000-1");
                        banner.portraitBanner.setAdSize(size);
                        banner.activeBanner = banner.portraitBanner;
                    } else {
                        if (banner.landscapeBanner != null) {
                            layout.removeAllViews();
                            layout.addView(banner.landscapeBanner);
                            banner.activeBanner = banner.landscapeBanner;
                            return;
                        }
                        banner.landscapeBanner = new BannerAdView(banner.activity);
                        banner.landscapeBanner.setAdUnitId("R-M-0000000-1");
                        banner.landscapeBanner.setAdSize(size);
                        banner.activeBanner = banner.landscapeBanner;
                    }
                    // The frame is emptied first so the new view is its only child.
                    layout.removeAllViews();
                    layout.addView(banner.activeBanner);
                    BannerAdView activeBanner = banner.activeBanner;
                    // requestCount is pre-incremented, so the first request carries id 1. The id
                    // is passed to the event listener along with the view and frame.
                    int requestId = ++banner.requestCount;
                    activeBanner.setBannerAdEventListener(new AdBillingHelper(banner, activeBanner, requestId, layout, 12));
                    // On ad-free the view stays in the frame, but no request is sent and the frame
                    // is hidden.
                    if (AppPreferences.isAdFree(banner.activity)) {
                        layout.setVisibility(View.GONE);
                    } else {
                        try {
                            layout.setAlpha(0f);
                            activeBanner.loadAd(new com.yandex.mobile.ads.common.AdRequest.Builder().build());
                            // loadCount is pre-incremented, so the first request logs 1.
                            IssLiveUtils.logDebug("LynxDebug", "Banner load request " + ++banner.loadCount);
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                }
            }
        } else {
            // AppLovin is reached for NETWORK_APPLOVIN and for any unmatched bType. The adapter
            // and its MultiListener fallback are created once, and loadBanner runs on every call.
            IssLiveUtils.logDebug("DebugAdsBannerSetup", "Loading: AppLovin");
            if (appLovinBanner == null) {
                appLovinBanner = new AppLovinBannerAdListener(activity);
                appLovinBanner.fallbackProvider = new MultiListener(this, 1);
            }
            appLovinBanner.loadBanner();
        }

    }

    // Loads the primary banner provider from the configured sequence
    public final void initializeBanners() {
        // Pending retries are cleared first, so a queued retry cannot call this again later.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        // The check and set of bannerPrimed happen under one lock, so the waterfall starts once
        // until releaseBanners or restartBannerChain clears the flag.
        synchronized (this) {
            if (bannerPrimed) {
                IssLiveUtils.logDebug("DebugAds", "initializeBanners skipped (bannerWaterfallPrimed \u2014 duplicate init)");
                return;
            }
            // Returning here leaves bannerPrimed false, so a later call with an activity can still
            // proceed.
            if (getActivity() == null) return;
            bannerPrimed = true;
        }

        int orientation = getResources().getConfiguration().orientation;
        String countryCode = LocationUtils.getCountryCode(getActivity());
        // countryCode must be non-null because toUpperCase is called on it.
        IssLiveUtils.logDebug("DebugAdsNetworkSelection", "Country: " + countryCode.toUpperCase() + " | Build: RELEASE_BUILD");

        // Get banner sequence from config and filter it
        FragmentActivity activity = getActivity();
        // The filtered sequence is used here, and get(0) needs at least one entry to remain after
        // filtering.
        List<String> sequence = BannerSequenceSelector.filterSequence(activity, getBannerSequence(activity, countryCode), "DebugAdsNetworkSelection");
        String primaryProvider = sequence.get(0);
        int bannerType = AdProviderConfig.providerIndex(primaryProvider);
        // activeNetwork is recorded here and set again inside setupBanner.
        activeNetwork = bannerType;

        IssLiveUtils.logDebug("DebugAdsNetworkSelection", "Region: " + countryCode.toUpperCase() + " | Primary: " + primaryProvider + " | Sequence: " + sequence);
        setupBanner(getActivity(), orientation, activeNetwork);
    }

    /** Consent was given for the first time (ConsentManager): the banners may start. */
    public final void onConsentComplete() {
        // Consent completion goes through the same readiness check and retry path as any other
        // start.
        initializeBannersWhenReady();
    }

    // Initializes banners when prerequisites are ready, otherwise starts the retry mechanism
    public final void initializeBannersWhenReady() {
        IssLiveUtils.logDebug("DebugAds", "initializeBannersWhenReady() called");

        // When ads are suppressed the method returns without scheduling any retry.
        if (getActivity() != null && AppPreferences.isAdFree(getActivity())) {
            IssLiveUtils.logDebug("DebugAds", "initializeBannersWhenReady skipped - ads suppressed (Pro/TV/ad-free hour)");
            return;
        }

        if (arePrerequisitesReady()) {
            IssLiveUtils.logDebug("DebugAds", "Banner prerequisites ready - initializing banners");
            initializeBanners();
        } else {
            IssLiveUtils.logDebug("DebugAds", "Banner prerequisites not ready yet - starting retry mechanism");
            scheduleRetry(0);
        }
    }

    // Verify all prerequisites are met before initializing banners
    public final boolean arePrerequisitesReady() {
        // Readiness combines three inputs: the SDK-initialized flag (read under the AdsState
        // lock), consent, and the filtered sequence, all judged by AdProviderConfig.isBannerReady.
        // Any exception counts as not ready, which makes the retry loop try again.
        try {
            FragmentActivity activity = getActivity();
            if (activity == null) return false;

            AdsState vm = AdsState.instance;
            boolean sdkInitialized;
            // Check 1: Mobile Ads SDK initialized
            synchronized (vm) {
                sdkInitialized = vm.mobileAdsInitialized;
            }

            // Check 2: Consent received
            boolean hasConsent = vm.hasConsent();

            // Check 3: Verify waterfall includes at least one consent-allowed network
            String countryCode = LocationUtils.getCountryCode(activity);
            List<String> sequence = getBannerSequence(activity, countryCode);
            sequence = BannerSequenceSelector.filterSequence(activity, sequence, "DebugAdsNetworkSelection");

            boolean isReady = AdProviderConfig.isBannerReady(hasConsent, sdkInitialized, sequence);
            IssLiveUtils.logDebug("DebugAds", "Banner prerequisites: sequence=" + sequence
                    + ", consent=" + hasConsent + ", mobileAdsInitialized=" + sdkInitialized + ", ready=" + isReady
            );
            return isReady;

        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error checking banner prerequisites: "), "AdFragment");
            return false;
        }
    }

    public final void pauseAds() {
        // The timeout is cancelled so the waterfall does not advance while paused. Each adapter
        // that exists is then paused in its own way.
        cancelTimeout();
        logBanner(
                "pause",
                "AdFragment.pauseAds activeNetwork=" + networkName(activeNetwork)
                        + " levelPlay=" + (levelPlayBanner != null)
                        + " adMob=" + (adMobBanner != null)
                        + " nativeAdMob=" + (adMobNativeBanner != null)
                        + " yandexNative=" + (yandexNativeBanner != null)
                        + " appLovinMax=" + (appLovinBanner != null));
        try {
            // The LevelPlay pause is skipped when there is no view or the provider is destroyed.
            // Any exception it throws is logged and does not stop the remaining pauses.
            if (levelPlayBanner != null && levelPlayBanner.bannerView != null && !levelPlayBanner.provider.isDestroyed()) {
                IssLiveUtils.logDebug("DebugAdsLevelPlay", "Pausing banner ads");
                levelPlayBanner.bannerView.pauseAutoRefresh();
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithCause(e, new StringBuilder("Error pausing ads: "), "DebugAdsLevelPlay", e);
        }
        if (adMobBanner != null && adMobBanner.activeAdView != null) {
            adMobBanner.activeAdView.pause();
        }
        // The Yandex native holder's ad field has the AppLovinBannerAdListener type and is paused
        // the same way as the AppLovin adapter.
        AppLovinBannerAdListener appLovinYandexNative =
                yandexNativeBanner != null ? yandexNativeBanner.ad : null;
        if (appLovinYandexNative != null) {
            appLovinYandexNative.pauseAds();
        }
        if (appLovinBanner != null) {
            appLovinBanner.pauseAds();
        }
        if (adMobNativeBanner != null) {
            // AdMob native is paused by setting its paused flag and removing its pending runnable
            // from its handler.
            adMobNativeBanner.paused = true;
            adMobNativeBanner.handler.removeCallbacks(adMobNativeBanner.pendingRunnable);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addIfAbsent keeps the listener registered only once. startBanners then runs on creation,
        // while the fragment is attached to its activity.
        AdsState.instance.listeners.addIfAbsent(connectivityListener);
        startBanners();
    }

    public final void advanceAfterAdMobNativeFailure() {
        // This method finds the next provider itself rather than through
        // AdProviderConfig.nextProvider, and it reads the unfiltered sequence.
        IssLiveUtils.logDebug("AdFragment", "AdMob Native failed, getting next provider from config");
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        int orientation = getResources().getConfiguration().orientation;
        String countryCode = LocationUtils.getCountryCode(activity);
        List<String> sequence = getBannerSequence(activity, countryCode);

        // It finds the first "admob_native" and then skips consecutive repeats. For example,
        // [admob, admob_native, admob_native, yandex] moves pos from 1 to 2 and yields yandex. If
        // "admob_native" is absent or last, the in-house banner follows.
        int pos = sequence.isEmpty() ? -1 : sequence.indexOf("admob_native");
        if (pos >= 0) {
            while (pos + 1 < sequence.size() && "admob_native".equals(sequence.get(pos + 1))) {
                pos++;
            }
        }
        String nextProvider = (pos >= 0 && pos < sequence.size() - 1) ? sequence.get(pos + 1) : null;
        if (nextProvider != null) {
            int nextType = AdProviderConfig.providerIndex(nextProvider);
            IssLiveUtils.logDebug("AdFragment", "Next provider from config: ".concat(nextProvider));
            setupBanner(activity, orientation, nextType);
        } else {
            IssLiveUtils.logDebug("AdFragment", "No more providers in sequence, showing native in-house");
            loadNativeInHouse();
        }
    }

    // LOAD NATIVE IN-HOUSE BANNER
    public final void loadNativeInHouse() {
        // Without consent nothing is loaded and activeNetwork is left unchanged.
        if (!AdsState.instance.hasConsent()) return;
        try {
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Starting: Native In-House (final fallback)");
            // activeNetwork is set before the checks below, so it reads native_inhouse even when
            // display is then blocked.
            activeNetwork = NETWORK_NATIVE_INHOUSE;
            // The attempt number is captured before the fill starts. It travels with
            // MenuCallback and is compared in showNativeInHouseBanner, which decides whether
            // the result is still current.
            final int callbackAttempt = nativeInHouseAttempt;

            // Skip while fullscreen is active
            if (IssHdLiveApplication.isFullscreenActive) {
                IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Blocked: Fullscreen active");
                // In fullscreen the frame is hidden, if it exists.
                if (frameAds != null) {
                    frameAds.setVisibility(View.GONE);
                }
                return;
            }

            // When a network adapter already reports a loaded ad, the in-house banner is not
            // requested.
            if (hasAnyBannerReady()) {
                IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Blocked: external banner already ready");
                return;
            }

            if (nativeInHouseManager == null) {
                // The shared manager instance is fetched once and kept until cleanup or restart
                // drops it.
                nativeInHouseManager = NativeBannerManager.getInstance();
                IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Created: NativeInHouseBannerManager");
            }

            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Loading: Creating native banner");
            // A non-null view is shown at once as preloaded. Otherwise MenuCallback, carrying
            // callbackAttempt, is the remaining path.
            View nativeView = nativeInHouseManager.fillBanner(
                    getActivity(),
                    new MenuCallback(callbackAttempt, 0, this));

            // A view returned at once is displayed through the same checks as a callback result
            // and marked as preloaded.
            if (nativeView != null) {
                showNativeInHouseBanner(nativeView, callbackAttempt, true);
            } else {
                IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Loading: Native banner from Firebase");
            }

        } catch (Exception e) {
            // Exceptions are logged with a stack trace and swallowed, so a failure here leaves the
            // frame as it was.
            IssLiveUtils.logDebug("DebugAdsNativeInHouse", "Error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static String getDeviceKey(Context context) {
        // The key is the device id followed by the model name with every non-alphanumeric
        // character removed. For example, "Pixel 7-Pro" becomes "Pixel7Pro".
        return getDeviceId(context) + Build.MODEL.replaceAll("[^a-zA-Z0-9]", "").replace("-", "");
    }

    // Cached device id (MD5 of ANDROID_ID)
    public static String cachedDeviceId = "";

    public static String getDeviceId(Context context) {
        // An empty string means not yet computed. Once set, the value is reused for the life of
        // the process.
        if (!cachedDeviceId.isEmpty()) return cachedDeviceId;
        String key = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] by = digest.digest(key.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < by.length; i++) {
                // OR-ing 0x100 makes every byte three hex digits, and substring(1, 3) keeps the
                // last two, which preserves leading zeros. For example, 0x0a becomes 0x10a, then
                // "10a", then "0a".
                String newString = Integer.toHexString(by[i] & 0xff | 0x100).substring(1, 3);
                hexString.append(newString);
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // The hex string is upper-cased before it is cached and returned.
        cachedDeviceId = result.toUpperCase();
        IssLiveUtils.logDebug("deviceId", cachedDeviceId);
        return cachedDeviceId;
    }

    // Check if a ViewGroup already holds a Yandex or AppLovin network banner
    private boolean containsExternalOrNetworkBanner(ViewGroup container) {
        // The Yandex adapter's cached views are checked by parent identity first. After that only
        // the type of the frame's first child is tested.
        YandexBanner yb = yandexBanner;
        if (yb != null) {
            View portrait = yb.portraitBanner;
            if (portrait != null && portrait.getParent() == container) {
                return true;
            }
            View landscape = yb.landscapeBanner;
            if (landscape != null && landscape.getParent() == container) {
                return true;
            }
            View active = yb.activeBanner;
            if (active != null && active.getParent() == container) {
                return true;
            }
        }

        // getChildAt(0) returns null for an empty frame, and instanceof is then false. Only index
        // 0 is inspected.
        View child = container.getChildAt(0);
        return child instanceof BannerAdView || child instanceof AppLovinAdView;
    }
}

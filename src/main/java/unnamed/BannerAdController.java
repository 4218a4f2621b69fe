/*
 * Drives one LevelPlay banner for an activity: setupBanner either initializes the SDK or calls
 * createBanner, which builds a LevelPlayBannerAdView, places it in the frameAds container through
 * setupBannerView and starts loading. LevelPlay then reports back through the listener methods at
 * the bottom, which place, hide or log the banner. A synchronized ProviderState holds the
 * lifecycle state, a pending flag and a generation counter; destroy and triggerFallback both move
 * it to STOPPED and bump the generation, so a stopped controller ignores later callbacks and setup
 * requests. On failure, triggerFallback either hands over to the next provider through
 * fallbackHolder or shows an in-house native banner.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import java.lang.ref.WeakReference;

public final class BannerAdController implements LevelPlayBannerAdViewListener {
    private static final String TAG = "DebugAdsLevelPlay";
    /**
     * Current LevelPlay view; null before createBanner and after destroyBannerView, which
     * resumeAds uses as a cue to rebuild.
     */
    public LevelPlayBannerAdView bannerView;
    /**
     * Set by destroyBannerView and cleared by setupBanner or resumeAds before a rebuild, so a
     * non-null but destroyed view is never resumed.
     */
    public boolean destroyed;
    /**
     * When set, triggerFallback passes control to its BannerAdFragment target instead of showing
     * the native fallback; destroy clears it.
     */
    public MultiCallbackHandler fallbackHolder;
    /**
     * True while the in-house native banner occupies frameAds; resumeAds then does nothing, and
     * each path that attaches bannerView resets it.
     */
    public boolean nativeFallbackShown;
    /**
     * Last position given to setupBanner, kept so resumeAds can pass it back when it recreates the
     * banner.
     */
    public int pendingPosition;
    /**
     * Shared lifecycle record; every read or write of its state, pending or generation fields is
     * done while holding its monitor.
     */
    public final ProviderState provider;
    public final WeakReference<Activity> activityRef;
    /**
     * bannerReady is set on a successful load and cleared on failure or teardown; bannerDisplayed
     * lets onAdLoadFailed keep an already shown banner.
     */
    public boolean bannerReady = false;
    public boolean bannerDisplayed = false;

    /**
     * Only a weak reference to the activity is kept, so the controller does not keep a finished
     * activity alive; the provider starts in NEW, which initLevelPlay requires.
     */
    public BannerAdController(FragmentActivity fragmentActivity, int position) {
        ProviderState providerState = new ProviderState();
        providerState.state = ProviderStatus.NEW;
        this.provider = providerState;
        this.destroyed = false;
        this.nativeFallbackShown = false;
        this.activityRef = new WeakReference<>(fragmentActivity);
        this.pendingPosition = position;
    }

    /**
     * Expects the provider to be READY; setupBanner routes here only in that case, otherwise
     * initialization comes first.
     */
    public final void createBanner() {
        Activity activity = getActivity();
        if (activity == null) {
            IssLiveUtils.logDebug(TAG, "Activity is null - cannot create banner");
            return;
        }
        if (this.provider.isStopped()) {
            IssLiveUtils.logDebug(TAG, "LevelPlay provider is stopped - cannot create banner");
            return;
        }
        // Without consent, or for ad-free users, nothing is built and the provider state is left
        // unchanged.
        if (!AdsState.instance.isConsentGiven() || AppPreferences.isAdFree(activity)) {
            return;
        }
        ProviderState providerState = this.provider;
        // Check-and-set under the lock so two concurrent calls cannot both build a view: the first
        // sets pending and the second sees it and returns.
        synchronized (providerState) {
            if (providerState.state != ProviderStatus.READY || providerState.pending) {
                IssLiveUtils.logDebug(TAG, "Banner already created or loading - skipping duplicate");
                return;
            }
            providerState.pending = true;
        }
        IssLiveUtils.logDebug(TAG, "Creating banner");
        try {
            LevelPlayAdSize adSize;
            String placementName;
            // Tablets get the fixed leaderboard size; phones get an adaptive size computed for the
            // activity's width.
            if (LocationUtils.isTablet(activity)) {
                adSize = LevelPlayAdSize.LEADERBOARD;
                placementName = "Banner_Standard";
            } else {
                adSize = LevelPlayAdSize.createAdaptiveAdSize(activity);
                placementName = "Banner_Adaptive";
            }
            LevelPlayBannerAdView levelPlayBannerAdView = new LevelPlayBannerAdView(activity, "YOUR_LEVELPLAY_AD_UNIT_ID");
            this.bannerView = levelPlayBannerAdView;
            // The proxy is given the generation current at creation, so callbacks can later be
            // matched against a generation that destroy or triggerFallback has since advanced.
            levelPlayBannerAdView.setBannerListener(new LevelPlayBannerListenerProxy(this, this.provider.currentGeneration(), levelPlayBannerAdView));
            this.bannerView.setAdSize(adSize);
            this.bannerView.setPlacementName(placementName);
            // The adaptive height in pixels is converted to dp, then back to pixels with +0.5 for
            // rounding; for example 50 dp at density 2.75 gives 137.5 + 0.5, truncated to 138 px.
            // The width of -1 is MATCH_PARENT.
            int pixelsToDp = AdSizeHelper.pixelsToDp(activity, AdSizeUtils.getAdaptiveSize(activity).getHeightInPixels(activity));
            this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) ((activity.getResources().getDisplayMetrics().density * pixelsToDp) + 0.5f)));
            // Opaque black background shows behind the banner while it loads.
            this.bannerView.setBackgroundColor(-16777216);
            IssLiveUtils.logDebug(TAG, "Size: " + pixelsToDp + "dp");
            // The view is attached to frameAds before loadAd, so the load happens in an already
            // placed view.
            setupBannerView();
            IssLiveUtils.logDebug(TAG, "Loading banner");
            this.bannerView.loadAd();
            IssLiveUtils.logDebug("DebugAdsLevelPlayNetwork", "Loading started");
        } catch (Exception e) {
            IssLiveUtils.logDebug(TAG, "Error creating banner: " + e.getMessage());
            CrashReporter.getInstance().report(e);
            triggerFallback("Banner creation failed: " + e.getMessage());
        }
    }

    /**
     * Final teardown: STOPPED blocks every later setup, resume and listener path, and the
     * generation bump makes previously captured generations stale.
     */
    public final void destroy() {
        ProviderState providerState = this.provider;
        synchronized (providerState) {
            providerState.state = ProviderStatus.STOPPED;
            providerState.generation++;
        }
        this.nativeFallbackShown = false;
        this.fallbackHolder = null;
        destroyBannerView();
        IssLiveUtils.logDebug(TAG, "LevelPlay provider destroyed; callbacks invalidated");
    }

    /**
     * Returns null for a collected, finishing or destroyed activity, so every caller treats an
     * ending activity the same as a missing one.
     */
    public final Activity getActivity() {
        Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /**
     * Only the NEW-to-INITIALIZING transition starts the SDK; calls made while initializing, ready
     * or stopped log and return.
     */
    public final void initLevelPlay(Activity activity) {
        ProviderState providerState = this.provider;
        // Stays -1 unless the state was NEW, in which case it takes the incremented counter (for
        // example 0 becomes 1), which is also what the init callback receives.
        long generation = -1;
        synchronized (providerState) {
            if (providerState.state == ProviderStatus.NEW) {
                providerState.state = ProviderStatus.INITIALIZING;
                generation = ++providerState.generation;
            }
        }
        if (generation < 0) {
            IssLiveUtils.logDebug(TAG, "Initialization already pending or provider stopped - skipping duplicate");
            return;
        }
        IssLiveUtils.logDebug(TAG, "Initializing LevelPlay with AppKey: YOUR_LEVELPLAY_APP_KEY");
        try {
            LevelPlay.init(activity, new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY").build(), new BitSetNode(this, generation, 3));
        } catch (Exception e) {
            // A synchronous init failure triggers the fallback only if no destroy or earlier
            // fallback has advanced the generation in the meantime.
            if (this.provider.isCurrent(generation)) {
                triggerFallback("Initialization failed: " + e.getMessage());
            }
        }
    }

    /**
     * The field and flags are cleared before the view is touched, so the controller state is reset
     * even if removal or destroy throws.
     */
    public final void destroyBannerView() {
        LevelPlayBannerAdView levelPlayBannerAdView = this.bannerView;
        this.bannerView = null;
        this.bannerReady = false;
        this.bannerDisplayed = false;
        this.destroyed = true;
        if (levelPlayBannerAdView != null) {
            try {
                // Detaches the view from whatever parent currently holds it, frameAds or
                // otherwise, before destroying it.
                if (levelPlayBannerAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) levelPlayBannerAdView.getParent()).removeView(levelPlayBannerAdView);
                }
                levelPlayBannerAdView.destroy();
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("Error destroying banner: "), TAG);
            }
        }
    }

    /**
     * Called on resume; it either resumes auto refresh on a live view or rebuilds through
     * setupBanner, and it does nothing once the provider is stopped.
     */
    public final void resumeAds() {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (AppPreferences.isAdFree(activity)) {
                IssLiveUtils.logDebug(TAG, "resumeAds called but user is Pro version - hiding banner and not resuming");
                ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
                if (adFrame != null) {
                    adFrame.setVisibility(8);
                    return;
                }
                return;
            }
            if (IssHdLiveApplication.isAdsAllowed() && !this.provider.isStopped()) {
                // While the native fallback is showing, the LevelPlay view is detached; the log
                // states the chain restart happens from AdFragment.
                if (this.nativeFallbackShown) {
                    IssLiveUtils.logDebug(TAG, "resumeAds skipped: in-house native fallback is visible (LevelPlay view detached); chain restart from AdFragment");
                    return;
                }
                // Only a live, non-destroyed view can resume refreshing; otherwise the flag is
                // cleared and the banner is built again.
                if (this.bannerView != null && !this.destroyed) {
                    IssLiveUtils.logDebug(TAG, "Resuming banner ads");
                    this.bannerView.resumeAutoRefresh();
                    return;
                }
                IssLiveUtils.logDebug(TAG, "Banner is null or was destroyed - recreating banner on resume");
                this.destroyed = false;
                setupBanner(this.pendingPosition);
                return;
            }
            // Reached when ads are not allowed; a rebuild is still attempted if there is no view,
            // and setupBanner then applies its own consent and ad-free checks.
            if (this.bannerView == null && !this.provider.isStopped()) {
                IssLiveUtils.logDebug(TAG, "Banner is null but provider not stopped - attempting to recreate");
                setupBanner(this.pendingPosition);
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithCause(e, new StringBuilder("Error resuming ads: "), TAG, e);
        }
    }

    /**
     * Places bannerView into frameAds unless the user is ad-free or fullscreen is active, both of
     * which set the frame to GONE (8).
     */
    public final void setupBannerView() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (AppPreferences.isAdFree(activity)) {
            IssLiveUtils.logDebug(TAG, "setupAndFadeView called but user is Pro version - hiding banner");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null) {
                adFrame.setVisibility(8);
                return;
            }
            return;
        }
        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug(TAG, "setupAndFadeView called while in fullscreen - hiding banner");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null) {
                adFrame.setVisibility(8);
                return;
            }
            return;
        }
        // While a snackbar is visible, the banner is attached but the frame is made INVISIBLE (4),
        // so it keeps its space without being seen.
        if (NasaPlusSorter.snackbarVisible) {
            IssLiveUtils.logDebug(TAG, "SnackBar is visible during setupAndFadeView - configuring banner but keeping it hidden for AdMob policy compliance");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null && this.bannerView != null) {
                adFrame.removeAllViews();
                adFrame.addView(this.bannerView);
                this.nativeFallbackShown = false;
                adFrame.setVisibility(4);
                IssLiveUtils.logDebug(TAG, "Banner setup completed but kept hidden due to active SnackBar");
                return;
            }
            if (this.bannerView == null) {
                IssLiveUtils.logDebug(TAG, "BannerAdView is null - cannot setup banner for SnackBar visibility");
                return;
            }
            return;
        }
        ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
        if (adFrame == null) {
            IssLiveUtils.logDebug(TAG, "frameAds not found");
            return;
        }
        if (this.bannerView == null) {
            IssLiveUtils.logDebug(TAG, "BannerAdView is null - cannot setup banner");
            return;
        }
        try {
            // Clearing the frame first removes any native fallback or an earlier copy, so the
            // frame holds only this banner.
            adFrame.removeAllViews();
            adFrame.addView(this.bannerView);
            this.nativeFallbackShown = false;
            ConnectivityDiagnostics.updateVisibility((FrameLayout) adFrame, activity);
            // Starts fully transparent and animates to opaque for a fade-in.
            adFrame.setAlpha(0.0f);
            adFrame.animate().alpha(1.0f);
            IssLiveUtils.logDebug(TAG, "Banner configured");
            try {
                // When the MainActivity's keyboardWatcher reports parsed, the frame is hidden
                // right after setup; any error in this check is ignored so it cannot undo the
                // setup.
                if (activity instanceof MainActivity) {
                    CssParser cssParser = ((MainActivity) activity).keyboardWatcher;
                    if (cssParser != null && cssParser.parsed) {
                        adFrame.setVisibility(8);
                    }
                }
            } catch (Exception unused) {
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithCause(e, new StringBuilder("Error setting up view: "), TAG, e);
        }
    }

    /**
     * Entry point: the consent, ad-free and stopped gates run first, then the position is saved
     * and the call either builds the banner or starts the SDK.
     */
    public final void setupBanner(int position) {
        Activity activity = getActivity();
        if (activity == null || !AdsState.instance.isConsentGiven() || AppPreferences.isAdFree(activity)) {
            IssLiveUtils.logDebug(TAG, "Activity unavailable, consent pending or PRO version - skipping banner setup");
            return;
        }
        if (this.provider.isStopped()) {
            IssLiveUtils.logDebug(TAG, "LevelPlay provider is stopped - skipping banner setup");
            return;
        }
        this.pendingPosition = position;
        IssLiveUtils.logDebug(TAG, "Setting up LevelPlay banner");
        // Clears the state left by destroyBannerView so a rebuilt banner starts as not ready and
        // not displayed.
        if (this.destroyed) {
            IssLiveUtils.logDebug(TAG, "Banner was destroyed - resetting state and recreating");
            this.destroyed = false;
            this.bannerReady = false;
            this.bannerDisplayed = false;
        }
        ProviderState providerState = this.provider;
        boolean ready = false;
        // The state is read under the lock, but the branch runs outside it; createBanner repeats
        // the check with its own lock.
        synchronized (providerState) {
            if (providerState.state == ProviderStatus.READY) {
                ready = true;
            }
        }
        if (ready) {
            IssLiveUtils.logDebug(TAG, "Already initialized - creating banner");
            createBanner();
        } else {
            initLevelPlay(activity);
        }
    }

    /**
     * Returns at once if the provider is already STOPPED, so when several failure paths fire, only
     * the first one tears down and falls back.
     */
    public final void triggerFallback(String reason) {
        ProviderState providerState = this.provider;
        synchronized (providerState) {
            if (providerState.state == ProviderStatus.STOPPED) {
                return;
            }
            providerState.state = ProviderStatus.STOPPED;
            providerState.generation++;
        }
        destroyBannerView();
        IssLiveUtils.logDebug(TAG, "Triggering fallback due to: " + reason);
        // With a handler set, the fragment moves on to the next provider and no native banner is
        // shown here.
        MultiCallbackHandler multiCallbackHandler = this.fallbackHolder;
        if (multiCallbackHandler != null) {
            IssLiveUtils.logDebug(TAG, "FAILED: LevelPlay - " + reason + " | Fallback: AppLovin");
            ((BannerAdFragment) multiCallbackHandler.target).advanceToNextProvider("levelplay", "LevelPlay");
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            try {
                IssLiveUtils.logDebug(TAG, "Showing native banner as fallback");
                // The ad-free and fullscreen checks mirror setupBannerView: the fallback frame is
                // hidden instead of filled.
                if (AppPreferences.isAdFree(activity)) {
                    IssLiveUtils.logDebug(TAG, "showNativeBannerFallback called but user is Pro version - hiding banner");
                    ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
                    if (adFrame != null) {
                        adFrame.setVisibility(8);
                        return;
                    }
                    return;
                }
                if (IssHdLiveApplication.isFullscreenActive) {
                    IssLiveUtils.logDebug(TAG, "showNativeBannerFallback called while in fullscreen - hiding banner");
                    ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
                    if (adFrame != null) {
                        adFrame.setVisibility(8);
                        return;
                    }
                    return;
                }
                ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
                if (adFrame == null) {
                    IssLiveUtils.logDebug(TAG, "Frame ads not found for fallback");
                    return;
                }
                adFrame.removeAllViews();
                // A proxy bound to adFrame and to the generation after the bump is passed to the
                // native manager.
                LevelPlayBannerListenerProxy levelPlayBannerListenerProxy = new LevelPlayBannerListenerProxy(this, this.provider.currentGeneration(), adFrame);
                View fillBanner = NativeBannerManager.getInstance().fillBanner(activity, levelPlayBannerListenerProxy);
                // A non-null view is shown right away; null means the native banner arrives later,
                // yet the fallback is still marked active so resumeAds leaves it alone.
                if (fillBanner != null) {
                    if (AppPreferences.isAdFree(activity)) {
                        IssLiveUtils.logDebug(TAG, "Native banner fallback created but user is Pro version - hiding");
                        adFrame.setVisibility(8);
                        return;
                    }
                    adFrame.addView(fillBanner);
                    ConnectivityDiagnostics.updateVisibility((FrameLayout) adFrame, activity);
                    adFrame.setAlpha(1.0f);
                    IssLiveUtils.logDebug(TAG, "Native banner fallback shown successfully");
                    this.nativeFallbackShown = true;
                    IssLiveUtils.logDebug(TAG, "In-house native fallback active (resume will restart full banner chain)");
                    return;
                }
                IssLiveUtils.logDebug(TAG, "Native banner will be loaded asynchronously");
                this.nativeFallbackShown = true;
                IssLiveUtils.logDebug(TAG, "In-house native fallback active (resume will restart full banner chain)");
            } catch (Exception e) {
                ErrorLogger.logErrorWithCause(e, new StringBuilder("Error showing native banner fallback: "), TAG, e);
            }
        }
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
        // Every listener callback starts with this guard, so events arriving after a stop, a
        // consent withdrawal or activity teardown are dropped.
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        String instanceName = levelPlayAdInfo.getInstanceName();
        Double revenue = levelPlayAdInfo.getRevenue();
        IssLiveUtils.logDebug(TAG, "Banner clicked - Network: " + adNetwork + " | Instance: " + instanceName + " | Revenue: $" + revenue);
        IssLiveUtils.logDebug("DebugAdsLevelPlayNetwork", "Banner clicked - Network: " + adNetwork + " | Revenue: $" + revenue);
        Activity activity = getActivity();
        if (activity != null) {
            Analytics.getInstance().logBannerAd(activity, "clicked", "levelplay", Analytics.getPlacementName(activity), adNetwork, null);
        }
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdCollapsed(LevelPlayAdInfo levelPlayAdInfo) {
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        ViewAndStringUtils.logConcat("Banner collapsed - Network: ", levelPlayAdInfo.getAdNetwork(), TAG);
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdDisplayFailed(LevelPlayAdInfo levelPlayAdInfo, LevelPlayAdError levelPlayAdError) {
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        // The ad info may be null here, so the network is reported as "Unknown"; the error is used
        // without a null check.
        String adNetwork = levelPlayAdInfo != null ? levelPlayAdInfo.getAdNetwork() : "Unknown";
        String details = "Network: " + adNetwork + ", Error: " + levelPlayAdError.getErrorMessage();
        IssLiveUtils.logDebug(TAG, "Banner display failed - " + details);
        CrashReporter.getInstance().report(new RuntimeException(StringUtils2.concat("LevelPlay banner display failed: ", details)));
        Activity activity = getActivity();
        if (activity != null) {
            Analytics.getInstance().logBannerAd(activity, "display_failed", "levelplay", Analytics.getPlacementName(activity), adNetwork, String.valueOf(levelPlayAdError.getErrorCode()));
        }
        // A display failure is reported and logged to analytics, then handled like a load failure:
        // the provider stops and the fallback takes over.
        triggerFallback("Display failed: " + details);
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && AppPreferences.isAdFree(activity)) {
            IssLiveUtils.logDebug(TAG, "Banner displayed but user is Pro version - hiding immediately");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null) {
                adFrame.setVisibility(8);
                return;
            }
            return;
        }
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        levelPlayAdInfo.getInstanceName();
        this.bannerDisplayed = true;
        ViewAndStringUtils.logConcat("Banner displayed | Network: ", adNetwork, "DebugAdsLevelPlayNetwork");
        if (activity == null || AppPreferences.isAdFree(activity)) {
            return;
        }
        Analytics.getInstance().logPaidAdImpression(activity, "LevelPlay", adNetwork, "BANNER", levelPlayAdInfo.getAdUnitId(), levelPlayAdInfo.getRevenue());
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdExpanded(LevelPlayAdInfo levelPlayAdInfo) {
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        ViewAndStringUtils.logConcat("Banner expanded - Network: ", levelPlayAdInfo.getAdNetwork(), TAG);
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdLeftApplication(LevelPlayAdInfo levelPlayAdInfo) {
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        ViewAndStringUtils.logConcat("Left application - Network: ", levelPlayAdInfo.getAdNetwork(), TAG);
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        ProviderState providerState = this.provider;
        if (providerState.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        IssLiveUtils.logDebug(TAG, "Banner load failed: " + levelPlayAdError.getErrorMessage());
        // A refresh failure after a banner has already been displayed keeps that banner and does
        // not stop the provider.
        if (this.bannerDisplayed && !providerState.isStopped()) {
            IssLiveUtils.logDebug(TAG, "Keeping current LevelPlay banner after refresh miss");
            return;
        }
        IssLiveUtils.logDebug(TAG, "Stopping LevelPlay provider to prevent retry interference with waterfall");
        CrashReporter.getInstance().report(new RuntimeException("LevelPlay banner load failed: " + levelPlayAdError.getErrorMessage()));
        // Only a failure with nothing displayed yet reaches this point; it ends LevelPlay for this
        // controller through triggerFallback.
        this.bannerReady = false;
        Activity activity = getActivity();
        if (activity != null) {
            Analytics.getInstance().logBannerAd(activity, "failed", "levelplay", Analytics.getPlacementName(activity), null, String.valueOf(levelPlayAdError.getErrorCode()));
        }
        triggerFallback("Load failed: " + levelPlayAdError.getErrorMessage());
    }

    @Override // com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
    public final void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        if (this.provider.isStopped() || !AdsState.instance.isConsentGiven() || getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (AppPreferences.isAdFree(activity)) {
            IssLiveUtils.logDebug(TAG, "Banner loaded but user is Pro version - hiding banner");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null) {
                adFrame.setVisibility(8);
                return;
            }
            return;
        }
        String adNetwork = levelPlayAdInfo.getAdNetwork();
        levelPlayAdInfo.getInstanceName();
        levelPlayAdInfo.getInstanceId();
        levelPlayAdInfo.getAdUnitId();
        String country = levelPlayAdInfo.getCountry();
        Double revenue = levelPlayAdInfo.getRevenue();
        levelPlayAdInfo.getAdFormat();
        ErrorLogger.appendAndLog(new StringBuilder("Banner loaded | Network: ").append(adNetwork).append(" | Revenue: $").append(revenue).append(" | Country: "), country, "DebugAdsLevelPlayNetwork");
        this.bannerReady = true;
        // A case-insensitive substring match on the network name; for example "GoogleAdManager"
        // lowercases to "googleadmanager" and counts as AdMob. The result is stored in
        // preferences.
        boolean isAdMob = adNetwork != null && (adNetwork.toLowerCase().contains("admob") || adNetwork.toLowerCase().contains("google"));
        AppPreferences.setAdMobBanner(activity, isAdMob);
        if (isAdMob) {
            ViewAndStringUtils.logConcat("AdMob detected via LevelPlay mediation - Network: ", adNetwork, TAG);
        }
        // Fullscreen hides the frame without attaching the view; a later setupBannerView call
        // attaches it.
        if (IssHdLiveApplication.isFullscreenActive) {
            IssLiveUtils.logDebug(TAG, "Banner loaded while in fullscreen - hiding banner");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null) {
                adFrame.setVisibility(8);
                return;
            }
            return;
        }
        // Same snackbar handling as in setupBannerView: attached but INVISIBLE so the refreshed ad
        // stays hidden.
        if (NasaPlusSorter.snackbarVisible) {
            IssLiveUtils.logDebug(TAG, "SnackBar is visible - configuring new banner but keeping it hidden for AdMob policy compliance");
            IssLiveUtils.logDebug(TAG, "New banner from network '" + adNetwork + "' is ready but will remain hidden until SnackBar disappears");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null && this.bannerView != null) {
                adFrame.removeAllViews();
                adFrame.addView(this.bannerView);
                this.nativeFallbackShown = false;
                adFrame.setVisibility(4);
                IssLiveUtils.logDebug(TAG, "Banner refresh completed - new ad configured but hidden due to active SnackBar");
                return;
            }
            if (this.bannerView == null) {
                IssLiveUtils.logDebug(TAG, "BannerAdView is null - cannot configure banner for SnackBar visibility");
                return;
            }
            return;
        }
        // Applies only to AdMob fills: when the preference is on and MainActivity reports that ads
        // should be suppressed, the frame is hidden instead of shown.
        if (isAdMob && AppPreferences.shouldHideAdsInChatFullScreen(activity) && ((activity instanceof MainActivity) ? ((MainActivity) activity).shouldSuppressAds() : false)) {
            IssLiveUtils.logDebug("AdMobCompliance", "AdMob via LevelPlay loaded with input UI open - hiding temporarily");
            ViewGroup adFrame = (ViewGroup) activity.findViewById(R.id.frameAds);
            if (adFrame != null) {
                adFrame.setVisibility(8);
                return;
            }
            return;
        }
        // Normal path: attach and fade in, then log the load to analytics.
        setupBannerView();
        Analytics.getInstance().logBannerAdEvent(activity, "loaded", "levelplay", Analytics.getPlacementName(activity), adNetwork, null, "true", adNetwork);
    }
}

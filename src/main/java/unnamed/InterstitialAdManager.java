/*
 * Runs a singleton interstitial ad waterfall. requestInterstitial stores the activity, builds an
 * ordered provider list from the country's ad configuration, and passes several gates (ad-free,
 * first-provider readiness, load lock, rolling daily cap, ready ad, cooldown, load in progress)
 * before loadCurrentProvider initializes the first provider. Provider callbacks either mark the ad
 * loaded or advance providerIndex to the next provider, stopping early when the error text looks
 * like a frequency cap. showAd repeats the ad-free, daily and cooldown gates before asking the
 * loaded provider to show. Show time and daily count persist in preferences read through the
 * stored activity, so requestInterstitial must supply it first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All state is held in public instance fields that the provider callbacks and the request/show
 * paths read and write directly, so the order of these calls decides what each gate sees.
 */
public final class InterstitialAdManager {

    private static final String TAG = "InterstitialUtil";
    /**
     * Set lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static InterstitialAdManager instance;

    /**
     * Returns the text after the first "Network: " up to the next comma, trimmed, or null when the
     * input is null or lacks that marker; e.g. "id=3, Network: AdMob , x=1" becomes "AdMob", and
     * "Network: Unity" with no comma becomes "Unity".
     */
    public static String extractNetworkName(String adInfo) {
        if (adInfo != null && adInfo.contains("Network: ")) {
            String networkPart = null;
            int startIndex = adInfo.indexOf("Network: ");
            if (startIndex != -1) {
                // Skips the nine characters of "Network: " so the substring starts at the network
                // name.
                networkPart = adInfo.substring(startIndex + 9);
                int commaIndex = networkPart.indexOf(",");
                if (commaIndex != -1) {
                    networkPart = networkPart.substring(0, commaIndex);
                }
                return networkPart.trim();
            }
        }
        return null;
    }

    /**
     * Ordered waterfall rebuilt on each request that reaches the loading step; providerIndex walks
     * it from position 0.
     */
    public final ArrayList<AdProvider> providers = new ArrayList<>();
    /**
     * Position in providers of the provider currently loading; a value equal to providers.size()
     * means every provider has been tried.
     */
    public int providerIndex = 0;
    /**
     * Provider whose ad is loading, loaded or showing; resetState destroys it and sets it to null.
     */
    public AdProvider currentProvider = null;
    /**
     * Placement name from Analytics.getPlacementName, sent as the source on every
     * logInterstitialAd call; stays "unknown" until the first requestInterstitial that gets past
     * its first guard.
     */
    public String analyticsSource = "unknown";

    // STATE
    public boolean loadingInProgress = false;
    /**
     * Set only by onAdLoaded and cleared by resetState; showAd and the reuse check also require
     * currentProvider.isReady(), so a true value alone does not mean an ad can be shown.
     */
    public boolean isLoaded = false;
    /**
     * Guards showAd against a second show; set before currentProvider.show and again in
     * onAdDisplayed, cleared by resetState and by onAdFailedToDisplay.
     */
    public boolean isShowing = false;
    /**
     * While true, requestInterstitial returns early. It is set when a load sequence starts and
     * released on load success, on exhausting all providers, on a cap-like error, when AdsState is
     * not ready during loading, and when the stored activity is destroyed.
     */
    public boolean loadLocked = false;

    // UNIVERSAL COOLDOWN STATE
    public long lastShownTimestamp = 0;

    /**
     * Daily cap used when no activity is stored or no "interstitial_max_per_day" value exists.
     */
    private final static int DEFAULT_MAX_PER_DAY = 7;
    /**
     * Cooldown used when no "interstitial_cooldown_minutes" value exists; 10 minutes gives 600,000
     * ms from getCooldownMillis.
     */
    private final static int DEFAULT_COOLDOWN_MINUTES = 10;
    /**
     * Preference key for the number of shows counted in the current 24-hour window.
     */
    private final static String KEY_DAILY_COUNT = "interstitial_daily_count";
    /**
     * Preference key for the epoch-millisecond start of the current 24-hour window, written when a
     * new window opens.
     */
    private final static String KEY_DAILY_COUNT_DATE = "interstitial_daily_count_date";

    // Shared preference key for storing last ad shown timestamp
    private final static String KEY_LAST_AD_SHOWN_TIMESTAMP = "last_ad_shown_timestamp";

    // Activity reference for preferences and state management
    public Activity activity;

    // CALLBACKS
    public AdCloseCallback closeListener;
    /**
     * Its target must be a VideoStreamFragment: onAdDisplayed casts it and sets that fragment's
     * player volume to 0.
     */
    public CallbackAdapter displayListener;
    /**
     * Its target must be a VideoStreamFragment: on exhaustion, cap errors or a deferred request it
     * is cast, taken out of full screen and unmuted unless the user turned the player volume off.
     */
    public EventCallbackHandler failureListener;

    // Debounce state for debug messages
    public long lastDebugToastTime = 0L;

    /**
     * Leaves providers empty and activity null; until requestInterstitial stores an activity, the
     * preference-backed getters fall back to their defaults (10-minute cooldown, count 0, cap 7).
     */
    public InterstitialAdManager() {
        // Providers are configured in requestInterstitial based on user location
        providers.clear();
        IssLiveUtils.logDebug(TAG, "Providers will be configured based on user location");

        // The last ad shown timestamp is loaded in requestInterstitial when an activity is available
        try {
            IssLiveUtils.logDebug(TAG, "Last ad shown timestamp will be loaded when activity is available");
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error loading last ad shown timestamp: "), TAG);
        }
    }

    /**
     * Creates the manager on first call and returns that same instance on every later call.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Acts only when the destroyed activity is the one stored by requestInterstitial; it destroys
     * the current provider, drops the activity reference and releases the lock so a request from
     * the next activity can start. Listeners stay attached; removeListeners clears them.
     */
    public final void onActivityDestroyed(AppCompatActivity newActivity) {
        if (newActivity == activity) {
            // Clean up when activity is destroyed
            resetState();
            activity = null;
            setLoadLocked(false);
        }
    }

    /**
     * Clears the three flags and destroys the current provider, but leaves loadLocked,
     * providerIndex and the providers list unchanged.
     */
    public final void resetState() {
        isLoaded = false;
        loadingInProgress = false;
        isShowing = false;

        if (currentProvider != null) {
            currentProvider.destroy();
            currentProvider = null;
        }
    }

    // ===========================================
    // CONFIGURATION HELPERS
    // ===========================================

    public final long getCooldownMillis() {
        // Read cooldown minutes dynamically from SharedPreferences
        int minutes = DEFAULT_COOLDOWN_MINUTES;
        
        // Without a stored activity the default is used; the stored value may differ per install.
        if (activity != null) {
            minutes = AppPreferences.getIntPreference(activity, "interstitial_cooldown_minutes", DEFAULT_COOLDOWN_MINUTES);
        }
        
        // Multiplying by 60L promotes to long before the product is formed, so 10 minutes gives
        // 600,000 ms without int arithmetic.
        return minutes * 60L * 1000L;
    }
    
    /**
     * Get current daily ad display count from SharedPreferences
     */
    public final int getDailyCount() {
        // Returns 0 when no activity is stored, so the daily limit can never read as reached in
        // that state unless the cap is 0.
        if (activity != null) {
            return AppPreferences.getIntPreference(activity, KEY_DAILY_COUNT, 0);
        }
        return 0;
    }
    
    /**
     * Get daily limit from SharedPreferences
     */
    public final int getMaxPerDay() {
        // Falls back to 7 both when no activity is stored and when the preference is unset.
        if (activity != null) {
            return AppPreferences.getIntPreference(activity, "interstitial_max_per_day", DEFAULT_MAX_PER_DAY);
        }
        return DEFAULT_MAX_PER_DAY;
    }
    
    // ===========================================
    // DAILY COUNT HELPERS
    // ===========================================

    public final boolean isDailyLimitReached() {
        // Uses a rolling 24-hour window measured from the stored window start, not a calendar day:
        // a window opened at 08:00 ends at 08:00 the next day. The method also resets the count,
        // so every caller of it can open a new window as a side effect.
        long currentDate = System.currentTimeMillis();
        // A stored value of 0 (first run, or no activity) makes the elapsed time huge, so the
        // first check always opens a new window.
        long lastCountDate = activity != null ? AppPreferences.getLongPreference(activity, KEY_DAILY_COUNT_DATE, 0L) : 0L;
        
        // Check if it's a new day (more than 24 hours since last count date)
        long oneDayInMillis = 24 * 60 * 60 * 1000L; // 24 hours in milliseconds
        // If the clock moved backwards the difference is negative and the old window is kept.
        boolean isNewDay = (currentDate - lastCountDate) >= oneDayInMillis;
        
        // If it's a new day, reset the counter
        if (isNewDay) {
            // With no activity nothing is written, so the reset has no lasting effect and
            // getDailyCount still returns 0.
            if (activity != null) {
                AppPreferences.setIntPreference(activity, KEY_DAILY_COUNT, 0);
            }
            if (activity != null) {
                AppPreferences.setLongPreference(activity, KEY_DAILY_COUNT_DATE, currentDate);
            }
            IssLiveUtils.logDebug(TAG, "Daily interstitial count reset - new day detected");
        }
        
        int currentCount = getDailyCount();
        int maxPerDay = getMaxPerDay();
        // Uses >=, so a cap of 7 allows shows while the count is 0 through 6, and a cap of 0
        // blocks every show.
        boolean limitReached = currentCount >= maxPerDay;
        
        if (limitReached) {
            IssLiveUtils.logDebug(TAG, "Daily limit reached: " + currentCount + "/" + maxPerDay + " (no more ads today)");
        }
        
        return limitReached;
    }

    // ===========================================
    // PUBLIC METHODS
    // ===========================================

    /**
     * Check if interstitial ad is ready to be shown
     * @return true if ad is loaded and ready to display, false otherwise
     */
    public final boolean isAdReady() {
        // Needs all three conditions: a loaded flag, a provider object, and that provider
        // reporting itself ready.
        boolean readyNow = isLoaded && currentProvider != null && currentProvider.isReady();
        // Compact status log: Ready / Not Ready
        IssLiveUtils.logDebug(TAG,
                "Status: " + (readyNow ? ("LOADED (" + (currentProvider != null ? currentProvider.getName() : "unknown") + ")") : "NOT LOADED"));
        return readyNow;
    }

    // ===========================================
    // TIMESTAMP PERSISTENCE METHODS
    // ===========================================

    public final void loadLastShownTimestamp(Activity activity) {
        // The parameter shadows the activity field; this method reads preferences through the
        // argument only and never stores it.
        try {
            if (activity != null) {
                // Load saved timestamp from SharedPreferences
                lastShownTimestamp = AppPreferences.getLongPreference(activity, KEY_LAST_AD_SHOWN_TIMESTAMP, 0);
                IssLiveUtils.logDebug(TAG, "Loaded last ad shown timestamp: " + lastShownTimestamp);

                // A stored 0 means no ad has been shown, so there is no elapsed time to log.
                if (lastShownTimestamp > 0) {
                    long currentTime = System.currentTimeMillis();
                    long timeSinceShown = currentTime - lastShownTimestamp;
                    long totalSeconds = timeSinceShown / 1000L;
                    long minutes = totalSeconds / 60L;
                    long seconds = (totalSeconds % 60L);
                    // Formats elapsed time as minutes:seconds; 125 seconds since the last show
                    // logs "02:05".
                    String timeElapsed = String.format("%02d:%02d", minutes, seconds);
                    IssLiveUtils.logDebug(TAG, "Time since last shown: " + timeElapsed);
                }
            } else {
                IssLiveUtils.logDebug(TAG, "Activity is null - cannot load timestamp");
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error loading last ad shown timestamp: "), TAG);
        }
    }

    // ===========================================
    // PROVIDER MANAGEMENT
    // ===========================================

    public final void loadCurrentProvider() {
        // If the ad SDK state is not ready the sequence stops and unlocks without notifying any
        // listener.
        if (!AdsState.instance.isReady()) {
            loadingInProgress = false;
            setLoadLocked(false);
            return;
        }
        // Reached after fallback moves past the last provider, or at once when requestInterstitial
        // built an empty list.
        if (providerIndex >= providers.size()) {
            IssLiveUtils.logDebug(TAG, "All providers failed!");
            loadingInProgress = false;
            setLoadLocked(false); // UNLOCK on failure

            // Funnel: all providers exhausted
            UkAdFunnelLogger funnelLogger = UkAdFunnelLogger.getInstance();
            Activity currentActivity = activity;
            // Logs the funnel events while holding the logger's monitor so the two calls are
            // recorded together.
            synchronized (funnelLogger) {
                funnelLogger.logEvent("ALL_PROVIDERS_FAILED format=interstitial");
                funnelLogger.reportFunnelEvent(currentActivity, "all_failed_interstitial");
            }
            if (activity != null) {
                Analytics.getInstance().logInterstitialAd(activity, "failed", "waterfall", analyticsSource, null, "all_providers_failed");
            }

            // All providers failed - cleanup and execute state changes
            if (failureListener != null) {
                IssLiveUtils.logDebug("InterstitialTrack", "VideoFragment onAdFailed called");
                // The listener's target must be a VideoStreamFragment or this cast throws
                // ClassCastException.
                VideoStreamFragment videoFragment = (VideoStreamFragment) failureListener.target;
                IssLiveUtils.logDebug("InterstitialTrack", "adClosedOrFailed called - executing exitFullScreenAfterAd");
                videoFragment.exitFullScreenAfterAd();

                // Unmute player when ad fails (only if volume is enabled)
                Context context = videoFragment.getContext();
                // Restores full volume only when the "media_player_volume_off" preference is false
                // or unset.
                if (context != null && !AppPreferences.getBooleanPreference(context, "media_player_volume_off", false)) {
                    VideoView videoView = videoFragment.videoView;
                    if (videoView != null) {
                        videoView.setVolume(100.0F);
                    }
                }
            }
            return;
        }

        // currentProvider is reassigned here, so the provider destroyed by fallbackToNextProvider
        // is replaced by the next one.
        currentProvider = providers.get(providerIndex);
        loadingInProgress = true;

        // Logs a 1-based position, e.g. "Loading with provider 2/5: ...".
        IssLiveUtils.logDebug(TAG, "Loading with provider " + (providerIndex + 1) + "/" + providers.size() + ": " + currentProvider.getName());
        // The result does not come back from this call; loadingInProgress stays true until a
        // callback such as onAdLoaded or onAdFailedToLoad clears it or moves on.
        currentProvider.initialize(activity, this);
    }

    /**
     * Destroys the failed provider, advances providerIndex, logs a transition such as "FALLBACK
     * admob -> levelplay" ("none" past the end), then lets loadCurrentProvider either start the
     * next provider or take the exhaustion branch.
     */
    public final void fallbackToNextProvider() {
        String fromProvider = currentProvider != null ? currentProvider.getName() : "?";
        if (currentProvider != null) {
            currentProvider.destroy();
        }

        providerIndex++;
        String toProvider = providerIndex < providers.size() ? providers.get(providerIndex).getName() : "none";
        UkAdFunnelLogger funnelLogger = UkAdFunnelLogger.getInstance();
        synchronized (funnelLogger) {
            funnelLogger.logEvent("FALLBACK " + fromProvider + " -> " + toProvider);
        }
        loadCurrentProvider();
    }

    // ===========================================
    // EVENT CALLBACK METHODS (from AdProviders)
    // ===========================================

    public final void showCooldownMessage(Context ctx, String remaining) {
        // Resolves the cooldown and daily-limit strings without displaying them; calling
        // isDailyLimitReached here can also reset an expired 24-hour window.
        if (ctx == null) return;
        // Messages are resolved but not displayed
        ctx.getString(R.string.debug_interstitial_cooldown_text, remaining);
        if (isDailyLimitReached()) {
            ctx.getString(R.string.debug_interstitial_daily_limit_text, getDailyCount(), getMaxPerDay());
        }
        // Keep debounce state up to date
        long now = System.currentTimeMillis();
        // Moves the debounce timestamp only when at least 8 seconds have passed since the last
        // recorded message time.
        if ((now - lastDebugToastTime) >= 8000L) {
            lastDebugToastTime = now;
        }
    }

    /**
     * Marks the ad as loaded and releases the lock so a later showAd finds the ad and a new
     * request is not blocked by the lock.
     */
    public final void onAdLoaded(String providerName, String providerInfo) {
        loadingInProgress = false;
        isLoaded = true;
        long loadTime = System.currentTimeMillis();
        setLoadLocked(false); // UNLOCK to allow showAd()


        IssLiveUtils.logDebug(TAG, "Interstitial loaded successfully - Provider: " + providerName);
        IssLiveUtils.logDebug(TAG, "Status: LOADED (" + providerName + ")");

        // Funnel logging
        UkAdFunnelLogger.getInstance().onInterstitialLoaded(providerName + " (" + providerInfo + ")");

        // Analytics gets the network name parsed from providerInfo, e.g. "Network: AdMob, ..."
        // yields "AdMob", or null when the marker is absent.
        if (activity != null) {
            Analytics.getInstance().logInterstitialAd(activity, "loaded", providerName, analyticsSource, extractNetworkName(providerInfo), null);
            String message = activity.getString(R.string.debug_interstitial_loaded_text, providerName);
            // Message is resolved but not displayed
        }
    }

    /**
     * Runs when a provider reports the ad on screen: it starts the cooldown, persists the show
     * time, increments the daily and session counts, logs analytics and mutes the player.
     */
    public final void onAdDisplayed(String providerName, String providerInfo) {
        isShowing = true;
        IssLiveUtils.logDebug(TAG, "Interstitial displayed - Provider: " + providerName);

        // DEBUG: Show show request status
        IssLiveUtils.logDebug(TAG, "Show request - Loaded: true, Provider: " + providerName);

        // Funnel logging
        UkAdFunnelLogger.getInstance().onAdShown(activity, "interstitial", providerName);

        // UNIVERSAL COOLDOWN: Record show timestamp
        lastShownTimestamp = System.currentTimeMillis();

        // Save timestamp for app restart persistence
        try {
            if (activity != null) {
                // Writing the show time lets loadLastShownTimestamp restore the cooldown after an
                // app restart.
                AppPreferences.storeLongPreference(activity, KEY_LAST_AD_SHOWN_TIMESTAMP, lastShownTimestamp);
                IssLiveUtils.logDebug(TAG, "Saved last ad shown timestamp: " + lastShownTimestamp);

                // Verify the timestamp was saved correctly
                long verifyTimestamp = AppPreferences.getLongPreference(activity, KEY_LAST_AD_SHOWN_TIMESTAMP, -1);
                IssLiveUtils.logDebug(TAG, "Verification - saved value: " + verifyTimestamp);
            } else {
                IssLiveUtils.logDebug(TAG, "Activity is null - cannot save timestamp");
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error saving last ad shown timestamp: "), TAG);
        }

        // Integer division of the cooldown by 60,000, e.g. 600,000 ms logs as 10 minutes.
        IssLiveUtils.logDebug(TAG, "Universal cooldown started - next load in " + (getCooldownMillis() / 60000) + " minutes");

        // DAILY LIMIT: Increment daily count
        int newCount = getDailyCount() + 1;
        if (activity != null) {
            AppPreferences.setIntPreference(activity, KEY_DAILY_COUNT, newCount);
        }
        IssLiveUtils.logDebug(TAG, "Daily interstitial count incremented to: " + newCount);

        // Increment the ad session count when interstitial is shown
        try {
            // Runs even when activity is null; any exception from the preference calls is caught
            // and logged so the remaining steps still run.
            int currentSessionCount = AppPreferences.getIntPreference(activity, "interstitial_ad_session_count", 0);
            AppPreferences.setIntPreference(activity, "interstitial_ad_session_count", currentSessionCount + 1);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error incrementing count: "), TAG);
        }

        Analytics.getInstance().logInterstitialAd(activity, "shown", providerName, analyticsSource, extractNetworkName(providerInfo), null);

        // Notify VideoFragment: mute the player while the ad is open
        if (displayListener != null) {
            IssLiveUtils.logDebug("InterstitialTrack", "VideoFragment onsAdOpened called");
            // The listener's target must be a VideoStreamFragment; a null player is skipped.
            VideoView videoView = ((VideoStreamFragment) displayListener.target).videoView;
            if (videoView != null) {
                videoView.setVolume(0f);
            }
        }
    }

    /**
     * Logs the close, resets state, then notifies the close listener.
     */
    public final void onAdClosed(String providerName) {
        IssLiveUtils.logDebug(TAG, "Interstitial closed - Provider: " + providerName);

        // EVENT TRACKING: Track ad closure
        if (activity != null) {
            Analytics.getInstance().logInterstitialAd(activity, "closed", providerName, analyticsSource, null, null);
        }

        // Resetting before notifying means a listener that starts a new request finds isLoaded and
        // isShowing false and no current provider, so the reuse check does not stop it.
        resetState(); // Reset all state

        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }

    /**
     * Only records the click in analytics; no state changes.
     */
    public final void onAdClicked(String providerName) {
        if (activity != null) {
            Analytics.getInstance().logInterstitialAd(activity, "clicked", providerName, analyticsSource, null, null);
        }
    }

    /** A provider's load failure (the name the providers report it under). */
    public final void onLoadFailed(String providerName, String error) {
        // Delegates unchanged so both names share one failure path.
        onAdFailedToLoad(providerName, error);
    }

    /** After a shown ad closed: the next one is requested for the same activity. */
    public final void loadNextAd() {
        // Reuses the stored activity; if it is null, requestInterstitial returns immediately.
        requestInterstitial(activity);
    }

    /**
     * Logs the failure, then either stops the waterfall for a cap-like error or falls back to the
     * next provider.
     */
    public final void onAdFailedToLoad(String providerName, String error) {
        IssLiveUtils.logDebug(TAG, "Provider failed: " + providerName + " - " + error);
        UkAdFunnelLogger funnelLogger = UkAdFunnelLogger.getInstance();
        synchronized (funnelLogger) {
            funnelLogger.logEvent("FAILED format=interstitial src=" + providerName + " reason=" + error);
        }

        // EVENT TRACKING: Track ad failure
        if (activity != null) {
            // Error text longer than 100 characters is cut to its first 100 before being sent to
            // analytics.
            Analytics.getInstance().logInterstitialAd(activity, "failed", providerName, analyticsSource, null, error != null && error.length() > 100 ? error.substring(0, 100) : error);
        }

        // Frequency cap - don't retry if capped
        if (error != null && (error.toLowerCase().contains("frequency") ||
                error.toLowerCase().contains("cap") ||
                error.toLowerCase().contains("limit") ||
                error.toLowerCase().contains("quota") ||
                error.toLowerCase().contains("rate limit") ||
                error.toLowerCase().contains("capped"))) {
            // Matching is a lowercase substring test, so "Daily limit exceeded" stops the chain
            // while "No fill" falls back; any text containing "cap", such as "capacity", also
            // stops it. Remaining providers are not tried and the lock is released.
            IssLiveUtils.logDebug(TAG, "Cap frequency detected - respecting cap and stopping provider chain");
            loadingInProgress = false;
            setLoadLocked(false); // UNLOCK to allow future cooldown-based retries

            // Cap frequency detected - cleanup and execute state changes
            if (failureListener != null) {
                IssLiveUtils.logDebug("InterstitialTrack", "VideoFragment onAdFailed called");
                // Same fragment handling as the exhaustion branch: exit full screen, then unmute
                // unless the volume-off preference is set.
                VideoStreamFragment videoFragment = (VideoStreamFragment) failureListener.target;
                IssLiveUtils.logDebug("InterstitialTrack", "adClosedOrFailed called - executing exitFullScreenAfterAd");
                videoFragment.exitFullScreenAfterAd();

                // Unmute player when ad fails (only if volume is enabled)
                Context context = videoFragment.getContext();
                if (context != null && !AppPreferences.getBooleanPreference(context, "media_player_volume_off", false)) {
                    VideoView videoView = videoFragment.videoView;
                    if (videoView != null) {
                        videoView.setVolume(100.0F);
                    }
                }
            }
        } else {
            IssLiveUtils.logDebug(TAG, "Moving to next provider...");
            // Any other error, including a null one, moves on to the next provider.
            fallbackToNextProvider();
        }
    }

    /**
     * Clears the showing flag, logs analytics, and notifies the close listener whether or not the
     * error looks like a cap.
     */
    public final void onAdFailedToDisplay(String providerName, String error) {
        isShowing = false;
        if (activity != null) {
            // Same 100-character cut as the load failure path.
            String err = error != null && error.length() > 100 ? error.substring(0, 100) : error;
            Analytics.getInstance().logInterstitialAd(activity, "display_failed", providerName, analyticsSource, null, err);
        }

        // Check if it's a cap error - don't retry if capped
        if (error != null && (error.toLowerCase().contains("frequency") ||
                error.toLowerCase().contains("cap") ||
                error.toLowerCase().contains("limit") ||
                error.toLowerCase().contains("quota") ||
                error.toLowerCase().contains("rate limit") ||
                error.toLowerCase().contains("capped"))) {
            IssLiveUtils.logDebug(TAG, "Cap frequency detected on display - respecting cap and stopping provider chain");
            // A cap-like error discards the ad and provider and unlocks; otherwise isLoaded and
            // currentProvider remain so a later showAd can try the same ad again.
            resetState(); // Reset all state
            setLoadLocked(false); // UNLOCK to allow future cooldown-based retries
        } else {
            IssLiveUtils.logDebug(TAG, "Keeping ad for potential retry - not cap frequency");
            // DON'T reset state - keep the ad for potential retry after interruption
        }

        // Ad failed to display - notify closeListener to hide loading dialog
        if (closeListener != null) {
            // Called in both branches so the caller can hide its loading dialog.
            closeListener.onAdClosed();
        }
    }

    // ===========================================
    // UTILITY METHODS
    // ===========================================

    public final void setLoadLocked(boolean locked) {
        // The only writer of loadLocked; every lock change is logged.
        loadLocked = locked;
        IssLiveUtils.logDebug(TAG, "Loading lock set to: " + locked);
    }

    public final void removeListeners() {
        // After this, display and failure events no longer reach the fragment and closes are not
        // reported, though state handling continues.
        IssLiveUtils.logDebug(TAG, "Removing all listeners");
        closeListener = null;
        displayListener = null;
        failureListener = null;
    }

    /**
     * Runs its gates in a fixed order and returns at the first one that fails; only a request
     * passing all of them locks, resets state, rebuilds providers and starts loading.
     */
    public final void requestInterstitial(Activity activity) {
        // Returns before storing anything, so activity and analyticsSource keep their earlier
        // values.
        if (activity == null || !AdsState.instance.isReady()) return;

        // Stored before the ad-free check, so even a cancelled request updates the activity used
        // by the preference getters and callbacks.
        this.activity = activity;
        this.analyticsSource = Analytics.getPlacementName(activity);

        // Load saved timestamp now that we have the activity
        loadLastShownTimestamp(activity);

        // Check if user is PRO or ad-free
        if (AppPreferences.isAdFree(activity)) {  // Use centralized isAdFree check
            IssLiveUtils.logDebug(TAG, "PRO/ad-free user - canceling request");
            return;
        }

        // Read the interstitial waterfall configuration
        String country = LocationUtils.getCountryCode(activity);
        // An empty string is passed when no configuration has been stored.
        String config = AppPreferences.getStringPreference(activity, "ad_config_json", "");
        ArrayList<String> sequence = AdProviderConfig.parseSequence(config, country, false);
        // A null parse result falls back to the built-in five-provider order.
        if (sequence == null) {
            sequence = new ArrayList<>(Arrays.asList("admob", "levelplay", "applovin", "unity", "yandex"));
        }
        IssLiveUtils.logDebug(TAG, "Interstitial sequence for " + country + ": " + sequence);

        // The selector's result, not the parsed sequence, is what gets filtered and loaded.
        List<String> finalSequence = BannerSequenceSelector.selectSequence(activity, sequence, TAG);

        // Filter to supported providers only
        List<String> filteredSequence;
        // Keeps only the five supported names, in order and with duplicates; e.g. ["unity", "foo",
        // null, "admob"] becomes ["unity", "admob"], and a repeated name yields two providers of
        // that kind.
        if (finalSequence.isEmpty()) {
            filteredSequence = Collections.emptyList();
        } else {
            filteredSequence = new ArrayList<>();
            for (String s : finalSequence) {
                if (s == null) {
                    continue;
                }
                switch (s) {
                    case "admob":
                    case "applovin":
                    case "levelplay":
                    case "unity":
                    case "yandex":
                        filteredSequence.add(s);
                        break;
                    default:
                        break;
                }
            }
        }

        // First-provider readiness check
        AdsState adsState = AdsState.instance;
        boolean globalReady = adsState.isReady();
        boolean adsReady;
        // Reads adsReady while holding the AdsState monitor so the value is not read mid-update.
        synchronized (adsState) {
            adsReady = adsState.adsReady;
        }
        // Failing here returns before the lock, daily and cooldown gates, so nothing is locked;
        // the fragment still leaves full screen and is unmuted unless volume is off.
        if (!AdProviderConfig.isFirstProviderReady(globalReady, adsReady, filteredSequence)) {
            IssLiveUtils.logDebug(TAG, "First interstitial provider not ready - deferring request");
            if (failureListener != null) {
                IssLiveUtils.logDebug("InterstitialTrack", "VideoFragment onAdFailed called");
                VideoStreamFragment videoFragment = (VideoStreamFragment) failureListener.target;
                IssLiveUtils.logDebug("InterstitialTrack", "adClosedOrFailed called - executing exitFullScreenAfterAd");
                videoFragment.exitFullScreenAfterAd();

                // Unmute player when ad is deferred (only if volume is enabled)
                Context context = videoFragment.getContext();
                if (context != null && !AppPreferences.getBooleanPreference(context, "media_player_volume_off", false)) {
                    VideoView videoView = videoFragment.videoView;
                    if (videoView != null) {
                        videoView.setVolume(100.0F);
                    }
                }
            }
            return;
        }

        // Captured once here and used by the cooldown gate below.
        long now = System.currentTimeMillis();
        long cooldown = getCooldownMillis();

        // Check if loading is already locked
        if (loadLocked) {
            // A load already started and not yet finished or failed keeps later requests out.
            IssLiveUtils.logDebug(TAG, "Loading is locked - skipping request");
            return;
        }

        // DAILY LIMIT: Check if daily limit is reached
        if (isDailyLimitReached()) {
            // The check above may have opened a new 24-hour window and reset the count.
            IssLiveUtils.logDebug(TAG, "Daily limit reached - cannot load new ad");
            if (this.activity != null) {
                String dailyMessage = activity.getString(R.string.debug_interstitial_daily_limit_text, getDailyCount(), getMaxPerDay());
                // Message is resolved but not displayed
            }
            long messageTime = System.currentTimeMillis();
            // Only moves the 8-second debounce timestamp; nothing is shown.
            if ((messageTime - lastDebugToastTime) >= 8000L) {
                lastDebugToastTime = messageTime;
            }
            return;
        } else {
            int currentCount = getDailyCount();
            int maxPerDay = getMaxPerDay();
            // E.g. count 2 with cap 7 logs "2/7 (5 remaining today)".
            IssLiveUtils.logDebug(TAG, "Daily interstitial progress: " + currentCount + "/" + maxPerDay + " (" + (maxPerDay - currentCount) + " remaining today)");
        }

        // If already loaded and ready - don't reload
        if (isLoaded && currentProvider != null && currentProvider.isReady()) {
            // Checked after the daily gate, so a ready ad is kept and no provider is reloaded or
            // destroyed.
            IssLiveUtils.logDebug(TAG, "Ad still available - reusing existing ad");
            return;
        }

        // Example with a 10-minute cooldown: shown 8 min 45 s ago leaves 75,000 ms, formatted
        // "01:15" (75,000 / 60,000 = 1 minute, 15,000 / 1000 = 15 seconds).
        if (lastShownTimestamp > 0) {
            long timeSinceShown = now - lastShownTimestamp;
            if (timeSinceShown < cooldown) {
                long remainingMs = cooldown - timeSinceShown;
                long minutes = remainingMs / 60000L;
                long seconds = (remainingMs % 60000L) / 1000L;
                String timeRemaining = String.format("%02d:%02d", minutes, seconds);
                IssLiveUtils.logDebug(TAG, "Universal cooldown active - " + timeRemaining + " remaining (cooldown: " + (cooldown / 60000) + " minutes)");

                // Allow pre-loading only if nothing is loaded and the cooldown is almost over (within 90 seconds)
                if (isLoaded || remainingMs <= 0 || remainingMs > 90000) {
                    IssLiveUtils.logDebug(TAG, "Cooldown active - skipping load (display blocked)");
                    showCooldownMessage(this.activity, timeRemaining);
                    return;
                }
                IssLiveUtils.logDebug(TAG, "Cooldown almost over - allowing preload");
            }
        } else {
            IssLiveUtils.logDebug(TAG, "No ad shown yet - can load immediately");
        }

        // Tested after the cooldown gate; a sequence already running is never restarted.
        if (loadingInProgress) {
            IssLiveUtils.logDebug(TAG, "Already loading - ignoring request");
            return;
        }

        IssLiveUtils.logDebug(TAG, "Starting ad loading sequence for: " + activity.getClass().getSimpleName());

        // EVENT TRACKING: Track ad request
        Analytics.getInstance().logInterstitialAd(activity, "requested", "waterfall", analyticsSource, null, null);

        // STEP 1: Activate lock
        setLoadLocked(true);

        // STEP 2: Reset state before loading
        resetState();

        // STEP 3: Set up providers in configured priority order
        IssLiveUtils.logDebug(TAG, "Country detected: " + country);
        // The waterfall is rebuilt from filteredSequence after resetState destroyed the current
        // provider.
        providers.clear();
        IssLiveUtils.logDebug(TAG, "Setting up providers for " + country + " using remote config");
        IssLiveUtils.logDebug(TAG, "Interstitial sequence: " + filteredSequence);

        // Maps each name to a new provider instance in list order; names the switch does not know
        // are logged and skipped.
        for (String s : filteredSequence) {
            AdProvider provider = null;
            if (s != null) {
                switch (s) {
                    case "levelplay": {
                        provider = new InterstitialLevelPlayProvider();
                        break;
                    }
                    case "yandex":
                        provider = new YandexInterstitialProvider();
                        break;
                    case "admob":
                        provider = new AdMobInterstitialProvider();
                        break;
                    case "unity": {
                        // The Unity provider exposes its own public flags, set to false right
                        // after construction.
                        UnityInterstitialUtil unityProvider = new UnityInterstitialUtil();
                        provider = unityProvider;
                        unityProvider.isLoaded = false;
                        unityProvider.isShowing = false;
                        break;
                    }
                    case "applovin":
                        provider = new AppLovinInterstitialProvider();
                        break;
                    default:
                        IssLiveUtils.logDebug(TAG, "Unknown network: " + s);
                        break;
                }
            } else {
                IssLiveUtils.logDebug(TAG, "Unknown network: " + s);
            }
            // Only created providers are added, so providers.size() can be smaller than
            // filteredSequence.size().
            if (provider != null) {
                providers.add(provider);
                IssLiveUtils.logDebug(TAG, "Added provider: " + provider.getName());
            } else {
                IssLiveUtils.logDebug(TAG, "Unknown provider: " + s + ", skipping");
            }
        }

        IssLiveUtils.logDebug(TAG, "Providers configured: " + providers.size() + " total");
        // Logs a 1-based priority per provider, e.g. "Priority 1: ...".
        for (int i = 0; i < providers.size(); i++) {
            IssLiveUtils.logDebug(TAG, "Priority " + (i + 1) + ": " + providers.get(i).getName());
        }

        // STEP 4: Start with first provider using index
        providerIndex = 0;
        // With an empty provider list this goes straight to the all-providers-failed branch, which
        // unlocks and notifies the fragment.
        loadCurrentProvider();
    }

    /**
     * Re-checks ad-free, daily limit and cooldown before showing, because the ad may have been
     * loaded during the 90-second preload window or before these values changed.
     */
    public final void showAd() {
        // Unlike the later gates, this return does not notify the close listener.
        if (!AdsState.instance.isReady()) {
            return;
        }

        if (isShowing) {
            IssLiveUtils.logDebug(TAG, "Already showing - ignoring show request");
            return;
        }

        // Check if user is PRO or ad-free
        if (AppPreferences.isAdFree(activity)) {  // Use centralized isAdFree check
            IssLiveUtils.logDebug(TAG, "PRO/ad-free user - canceling display");
            // The close listener is notified on every refused show after this point so the caller
            // can dismiss its loading UI.
            if (closeListener != null) {
                closeListener.onAdClosed();
            }
            return;
        }

        // DAILY LIMIT: Additional safety check before showing ad
        if (isDailyLimitReached()) {
            IssLiveUtils.logDebug(TAG, "Daily limit reached - cannot show ad");
            IssLiveUtils.logDebug(TAG, "Display cooldown active - cannot show ad yet");
            // Reaching the cap blocks display even for an ad that is already loaded.
            if (closeListener != null) {
                closeListener.onAdClosed();
            }
            return;
        }

        int currentCount = getDailyCount();
        int maxPerDay = getMaxPerDay();
        // maxPerDay - currentCount can be negative if the stored cap was lowered below the count.
        IssLiveUtils.logDebug(TAG, "Daily interstitial progress: " + currentCount + "/" + maxPerDay + " (" + (maxPerDay - currentCount) + " remaining today)");

        // UNIVERSAL COOLDOWN: Final check before showing ad
        long now = System.currentTimeMillis();
        long cooldown = getCooldownMillis();

        // Same cooldown arithmetic as requestInterstitial but without the 90-second allowance:
        // display waits for the full cooldown.
        if (lastShownTimestamp > 0) {
            long timeSinceShown = now - lastShownTimestamp;
            if (timeSinceShown < cooldown) {
                long remainingMs = cooldown - timeSinceShown;
                long minutes = remainingMs / 60000L;
                long seconds = (remainingMs % 60000L) / 1000L;
                String timeRemaining = String.format("%02d:%02d", minutes, seconds);
                IssLiveUtils.logDebug(TAG, "Display cooldown active - " + timeRemaining + " remaining (display cooldown: " + (cooldown / 60000) + " minutes)");
                IssLiveUtils.logDebug(TAG, "Display cooldown active - cannot show ad yet");

                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                return;
            }
        }

        String providerName = currentProvider != null ? currentProvider.getName() : "none";
        IssLiveUtils.logDebug(TAG, "Show request - Loaded: " + isLoaded + ", Provider: " + providerName);

        // isShowing is set before calling show so a repeated showAd during presentation returns at
        // the isShowing gate; onAdDisplayed sets it again when the provider reports the display.
        if (isLoaded && currentProvider != null && currentProvider.isReady()) {
            IssLiveUtils.logDebug(TAG, "Showing interstitial - Provider: " + providerName);
            isShowing = true;
            currentProvider.show(activity);
        } else {
            // Logs each readiness condition separately to show which one failed.
            IssLiveUtils.logDebug(TAG, "No ad available to show - isLoaded: " + isLoaded + ", hasProvider: " + (currentProvider != null) + ", isReady: " + (currentProvider != null ? currentProvider.isReady() : false));
            // No ad available to show - notify closeListener to hide loading dialog
            if (closeListener != null) {
                closeListener.onAdClosed();
            }
        }
    }

    /**
     * Returns true when ads are covered: an ad-free user (only if an activity is given) or a show
     * within the cooldown. Otherwise false; the daily limit is logged but never affects the
     * result.
     */
    public final boolean wasShown2(Activity currentActivity) {
        // Check PRO status first
        if (currentActivity != null && AppPreferences.isAdFree(currentActivity)) {
            return true; // PRO/ad-free users are always "covered"
        }

        // UNIVERSAL COOLDOWN: Check if we're in cooldown period
        if (lastShownTimestamp > 0) {
            long now = System.currentTimeMillis();
            long timeSinceShown = now - lastShownTimestamp;
            long cooldown = getCooldownMillis();

            // E.g. 3 minutes since the last show with a 10-minute cooldown gives true, with 7
            // minutes ("07:00") remaining.
            boolean inCooldown = timeSinceShown < cooldown;
            if (inCooldown) {
                long remainingMs = cooldown - timeSinceShown;
                long minutes = remainingMs / 60000L;
                long seconds = (remainingMs % 60000L) / 1000L;
                String timeRemaining = String.format("%02d:%02d", minutes, seconds);
                int currentCount = getDailyCount();
                int maxPerDay = getMaxPerDay();
                String dailyCountStatus = " | Daily: " + currentCount + "/" + maxPerDay + " (" + (maxPerDay - currentCount) + " remaining)";
                IssLiveUtils.logDebug(TAG, "wasShown() - cooldown active: " + inCooldown + ", remaining: " + timeRemaining + " (cooldown: " + (cooldown / 60000) + " minutes)" + dailyCountStatus);

                // DEBUG: Show cooldown status from wasShown
                if (currentActivity != null) {
                    // Passes the argument rather than the stored activity, so the strings resolve
                    // against the caller's context.
                    showCooldownMessage(currentActivity, timeRemaining);
                }

                // Always true here, since this branch runs only when inCooldown holds.
                return inCooldown;
            } else {
                // Log elapsed time since the last ad was shown
                long totalSeconds = timeSinceShown / 1000L;
                long minutes = totalSeconds / 60L;
                long seconds = (totalSeconds % 60L);
                String shownMinutesSeconds = String.format("%02d:%02d", minutes, seconds);
                int currentCount = getDailyCount();
                int maxPerDay = getMaxPerDay();
                String dailyCountStatus = " | Daily: " + currentCount + "/" + maxPerDay + " (" + (maxPerDay - currentCount) + " remaining)";
                IssLiveUtils.logDebug(TAG, "wasShown() - cooldown expired, time since shown: " + shownMinutesSeconds + dailyCountStatus);
            }
        } else {
            // If no ad has been shown yet, return false and allow loading
            IssLiveUtils.logDebug(TAG, "wasShown() - no ad shown yet, returning false");
        }

        // Reached when no ad has been shown or the cooldown has expired.
        return false;
    }
}

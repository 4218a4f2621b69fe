/*
 * Handles the completion callback of the Mobile Ads SDK start-up. A non-null status is logged, a
 * follow-up task goes to the main thread, and the completion is stored in the ConsentManager's
 * default preferences. A null status only clears the shared initializationStarted flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    public final ConsentManager consentUtil;

    public MobileAdsInitListener(final ConsentManager consentUtil) {
        this.consentUtil = consentUtil;
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus initializationStatus) {
        ConsentManager consentManager = this.consentUtil;
        // A successful completion never clears initializationStarted; only the null-status path
        // below resets it.
        if (initializationStatus != null) {
            IssLiveUtils.logDebug("ConsentUtil", "MobileAds.initialize completed: " + initializationStatus);
            // Queues MainThreadTask in mode 2 on the main looper, so it runs later on the UI
            // thread regardless of which thread delivered this callback.
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(2));
            try {
                // apply() writes asynchronously; any exception from getting or editing the
                // preferences is logged and swallowed, so the callback never throws.
                PreferenceManager.getDefaultSharedPreferences(consentManager.context).edit().putBoolean("mobileads_initialized", true)
                        .putLong("mobileads_initialized_timestamp", System.currentTimeMillis()).apply();
                return;
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("Error saving MobileAds initialized flag: "), "ConsentUtil");
                return;
            }
        }
        ConsentManager.initializationStarted.set(false);
        IssLiveUtils.logDebug("ConsentUtil", "MobileAds.initialize completed with null status");
    }
}

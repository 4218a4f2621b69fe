/*
 * Handles the closing of a consent form. It logs any form error, plus extra debug detail when
 * debug is set, and then always reports the outcome to the ConsentManager.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager consentManager;
    public final boolean debug;
    /**
     * Captured at construction and passed back unchanged to onConsentUpdated.
     */
    public final long startTime;

    public ConsentDismissListener(ConsentManager consentManager, boolean debug, long startTime) {
        this.consentManager = consentManager;
        this.debug = debug;
        this.startTime = startTime;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("ConsentUtil", formError.getErrorCode() + ": " + formError.getMessage());
            if (this.debug) {
                IssLiveUtils.logDebug("AdMobUK", "Error showing consent form: " + formError.getMessage());
                IssLiveUtils.logDebug("AdMobUK", "Error code: " + formError.getErrorCode());
            }
        } else if (this.debug) {
            IssLiveUtils.logDebug("AdMobUK", "=== GDPR CONSENT FLOW COMPLETE (UK) ===");
            IssLiveUtils.logDebug("AdMobUK", "Final canRequestAds: " + this.consentManager.consentInformation.canRequestAds());
            IssLiveUtils.logDebug("AdMobUK", "Final ConsentStatus: " + this.consentManager.consentInformation.getConsentStatus());
        }
        // Runs on both the error path and the success path, so the manager hears of every
        // dismissal; canRequestAds is read fresh at this point.
        this.consentManager.onConsentUpdated(this.startTime, this.consentManager.consentInformation.canRequestAds(), true);
    }
}

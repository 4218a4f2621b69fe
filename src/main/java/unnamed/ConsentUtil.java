/*
 * The consent information is fetched once, in the constructor. canRequestAds is a cached copy that
 * changes only when updateConsentState or refresh reads the SDK again, so it is false until the
 * first read.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The ad-consent state of the welcome steps: the consent information, whether its update has
 * completed, and the welcome screen to carry on once the consent form is closed.
 */
public final class ConsentUtil {
    public final Activity activity;
    public final ConsentInformation consentInformation;
    /** The consent information update requested at the start has completed. */
    public boolean updated;
    /** Ads may be requested under the current consent. */
    public boolean canRequestAds;
    /** Set while the welcome screen waits for the consent form. */
    public WelcomeHolder welcomeHolder;

    public ConsentUtil(Activity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    /** Reads again whether ads may be requested. */
    public void updateConsentState() {
        canRequestAds = consentInformation.canRequestAds();
    }

    /** Called when the consent information update completed. */
    public void refresh() {
        // Only re-reads the ads flag; setting updated is left to the caller.
        updateConsentState();
    }
}

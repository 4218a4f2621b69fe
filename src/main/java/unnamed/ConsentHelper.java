/*
 * A null activity gives false without calling the SDK, so callers get no ads instead of an
 * exception.
 */
package unnamed;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

/** Whether the consent SDK allows ad requests. */
public final class ConsentHelper {
    private ConsentHelper() {
    }

    public static boolean canRequestAds(Activity activity) {
        return activity != null && UserMessagingPlatform.getConsentInformation(activity).canRequestAds();
    }
}

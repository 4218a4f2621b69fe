/*
 * Computes banner sizes from the activity's display metrics.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/** Banner sizes. */
public final class AdSizeUtils {
    private AdSizeUtils() {
    }

    /** Anchored adaptive banner as wide as the screen. */
    public static AdSize getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width in dp is truncated: 1080 px at density 2.75 gives 392 dp, from which the
        // adaptive call builds a full-width banner size for the current orientation.
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp);
    }

    /** Banner height in dp; never below the 32 dp of the smallest banner. */
    public static int adjustBannerHeight(Activity activity, int heightDp) {
        // Example: 20 becomes 32, while 50 stays 50.
        return Math.max(32, heightDp);
    }
}

package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Argument and state checks, and the billing start of the TV screens.
 */
public final class Assertions2 {
    private Assertions2() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * Starts billing for a TV screen: the listener (may be null) hears of a completed purchase, and
     * the owned purchases are checked so a purchase made elsewhere turns Pro on.
     */
    public static void initBilling(AppCompatActivity activity, BillingHelper helper, PurchaseSuccessListener listener) {
        if (helper == null) {
            return;
        }
        if (listener != null) {
            helper.setPurchaseSuccessListener(listener);
        }
        helper.check();
    }

    /**
     * Called once a fresh TLE is in the cache: the fetch throttle is lifted, so a later miss
     * schedules its fetch at once.
     */
    public static void refreshSatelliteData(android.content.Context context) {
        TlePassHelper.lastFetchScheduled = 0L;
        IssLiveUtils.logDebug("TleDatabaseUtil", "TLE refreshed");
    }

    /** The permission checklist got location: a passes screen computes its passes again. */
    public static void updatePasses(android.app.Activity activity) {
        if (activity instanceof com.talnotor.iss_free.activies.PassesActivity) {
            ((com.talnotor.iss_free.activies.PassesActivity) activity).fetchLocationAndRetrieve();
        }
    }

    /**
     * The welcome's location step got its answer: the permission result is logged for the
     * welcome screen and the has_location_permission user property follows the grant.
     */
    public static void onLocationPermissionResult(android.content.Context context) {
        Analytics.getInstance().logPermissionResult(context, "location",
                Analytics.hasLocationPermission(context) ? "granted" : "denied");
    }

    /**
     * Runs a Pro feature of a TV screen: at once for a Pro user, otherwise through the paywall,
     * which runs onUnlocked once the purchase goes through, or when it is dismissed without one; source names the feature.
     */
    public static void executeTask(android.app.Activity activity, BillingHelper helper, String source, Runnable onUnlocked) {
        if (AppPreferences.isProUser(activity)) {
            onUnlocked.run();
            return;
        }
        AppUtils2.showPaywallDialog(activity, helper, source, onUnlocked);
    }

    public static void attachBilling(AppCompatActivity activity, BillingHelper helper, PurchaseSuccessListener listener) {
        initBilling(activity, helper, listener);
    }
}

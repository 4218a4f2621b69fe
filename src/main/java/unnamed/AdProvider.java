/*
 * Each interstitial network implements this: initialize starts a load, isReady and isLoaded report
 * a loaded ad, show displays it, destroy releases it, and getName names the network.
 */
package unnamed;

import android.app.Activity;

/** One network of the interstitial waterfall, driven by the InterstitialAdManager. */
public interface AdProvider {
    /** Starts loading an ad; results go to the manager. */
    void initialize(Activity activity, InterstitialAdManager manager);

    void show(Activity activity);

    boolean isReady();

    /** Same as isReady: an ad is loaded. */
    default boolean isLoaded() {
        return isReady();
    }

    String getName();

    void destroy();
}

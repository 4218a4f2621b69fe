/*
 * Keeps a BannerAdFragment's banner state in public fields that other code sets. attachToLayout
 * shows or hides the ad frame, and destroy tears the banner down.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/**
 * The AdMob banner slot of a BannerAdFragment: one AdView per orientation, the one on screen,
 * and the listener that moves the waterfall on when a load fails.
 */
public final class AdMobBanner {
    public Activity activity;
    public MultiTypeCallback listener;
    public AdView portraitAdView;
    public AdView landscapeAdView;
    public AdView activeAdView;
    public AppLovinBannerAdListener fallbackBanner;
    public boolean loaded;
    public int loadCount;

    /** Makes the ad frame show (hidden for ad-free users). */
    public static void attachToLayout(FrameLayout layout, Activity activity) {
        // A null layout or activity does nothing.
        if (layout == null || activity == null) {
            return;
        }
        // For ad-free users the frame is GONE, so it takes no space; for everyone else it is
        // visible.
        layout.setVisibility(AppPreferences.isAdFree(activity) ? View.GONE : View.VISIBLE);
    }

    /**
     * Both AdViews are destroyed before their references are cleared, and activity is dropped too.
     * loadCount, listener and fallbackBanner are left as they were.
     */
    public void destroy() {
        if (portraitAdView != null) {
            portraitAdView.destroy();
        }
        if (landscapeAdView != null) {
            landscapeAdView.destroy();
        }
        portraitAdView = null;
        landscapeAdView = null;
        activeAdView = null;
        loaded = false;
        activity = null;
    }
}

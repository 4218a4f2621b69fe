/*
 * Mutable state of one banner slot: two banner views, the active one, a loaded flag and counters.
 * isCurrent lets load callbacks drop results from an older request or from a destroyed slot.
 * destroy releases both views and clears the slot.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * The Yandex banner slot of a BannerAdFragment: one view per orientation, the one on screen and
 * a request counter, so that events of an older request are ignored.
 */
public final class YandexBanner {
    public Activity activity;
    public CallbackAdapter3 listener;
    public BannerAdView portraitBanner;
    public BannerAdView landscapeBanner;
    public BannerAdView activeBanner;
    public boolean loaded;
    public int requestCount;
    public int loadCount;

    /** True when the view is still this slot's banner and belongs to the latest request. */
    public static boolean isCurrent(YandexBanner banner, BannerAdView view, int requestId) {
        // Example: a callback carrying request id 3 after requestCount has moved to 4 returns
        // false, as does any callback after destroy, which nulls activity and activeBanner.
        return banner != null && view != null && banner.activity != null && view == banner.activeBanner && requestId == banner.requestCount;
    }

    /** Takes a banner view off the screen and destroys it. */
    public static void releaseBanner(BannerAdView view) {
        if (view == null) {
            return;
        }
        // The view is detached from its parent first, so the container does not keep a destroyed
        // view.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
    }

    public void destroy() {
        releaseBanner(portraitBanner);
        releaseBanner(landscapeBanner);
        portraitBanner = null;
        landscapeBanner = null;
        activeBanner = null;
        loaded = false;
        // Nulling activity makes every later isCurrent call on this slot false.
        activity = null;
    }
}

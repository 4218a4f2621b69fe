/*
 * Mutable holder for one native ad slot's activity, container, loader, ad and view, all of which
 * reset() tears down.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class NativeAdHolder {
    public FragmentActivity activity;
    public FrameLayout container;
    public NativeAdLoader loader;
    public AppLovinBannerAdListener ad;
    public boolean isLoaded = false;
    public NativeAdView adView;

    public final void reset() {
        if (this.ad != null) {
            // Errors from destroying the ads are swallowed, so reset always goes on to clear every
            // field.
            try {
                this.ad.destroyAds();
            } catch (Exception unused) {
            }
            this.ad = null;
        }
        // Clearing the view, activity and container drops these references so the holder no longer
        // keeps them.
        this.adView = null;
        this.isLoaded = false;
        this.loader = null;
        this.activity = null;
        this.container = null;
    }
}

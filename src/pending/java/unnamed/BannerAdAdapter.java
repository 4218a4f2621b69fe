/*
 * Loads a Google Mobile Ads banner inside a Unity BannerView, using the width, height and adView
 * fields, which must be set before loadAd.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.services.banners.BannerView;

public final class BannerAdAdapter extends BannerAdBase {
    public int width;
    public BannerView bannerView;
    public int height;
    public AdView adView;

    @Override
    public void loadAd(final AdRequest adRequest) {
        // If either bannerView or adView is null, loadAd does nothing and reports nothing.
        if (bannerView != null && adView != null) {
            bannerView.addView(adView);

            // The size and ad unit id are set before loadAd, because the AdView needs both to
            // load.
            adView.setAdSize(new AdSize(width, height));
            adView.setAdUnitId(adConfig.adUnitId);

            // Throws ClassCastException unless bannerListener is a BannerListenerAdapter.
            adView.setAdListener(((BannerListenerAdapter) (BannerListener) bannerListener).adListener);
            adView.loadAd(adRequest);
        }
    }

    public BannerAdAdapter(Context context, AdConfig adConfig, Object ad, AdCallbacks callbacks, int i) {
        super(context, adConfig, ad, callbacks, i);
    }
}

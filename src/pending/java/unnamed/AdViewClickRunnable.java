/*
 * Defers one of three static l2 calls until run, each receiving the same listener, ad and view
 * captured at construction. kind selects the call: 0 for x, 1 for p, and any other value for K.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.l2;
import com.applovin.sdk.AppLovinAd;

public final class AdViewClickRunnable implements Runnable {

    public final int kind;
    public final AppLovinAdViewEventListener listener;
    public final AppLovinAd ad;
    public final AppLovinAdView adView;

    public AdViewClickRunnable(
            final AppLovinAdViewEventListener listener,
            final AppLovinAd ad,
            final AppLovinAdView adView,
            final int kind
    ) {
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
        this.adView = adView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                l2.x(this.listener, this.ad, this.adView);
                break;

            case 1:
                l2.p(this.listener, this.ad, this.adView);
                break;

            // Every kind besides 0 and 1, negatives included, ends up here.
            default:
                l2.K(this.listener, this.ad, this.adView);
                break;
        }
    }
}

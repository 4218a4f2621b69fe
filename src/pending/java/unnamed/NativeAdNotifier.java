/*
 * A Runnable that passes its load flag, listener and ad to one of two static AppLovin routines:
 * l2.q when mode is 0, otherwise l2.L.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

public final class NativeAdNotifier implements Runnable{
    public final int mode;
    public final boolean isLoaded;
    public final MaxNativeAdListener listener;
    public final MaxAd ad;

    public NativeAdNotifier(boolean isLoaded, MaxNativeAdListener listener, MaxAd ad, int mode) {
        this.mode = mode;
        this.isLoaded = isLoaded;
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                com.applovin.impl.l2.q(this.isLoaded, this.listener, this.ad);
                return;
            default:
                com.applovin.impl.l2.L(this.isLoaded, this.listener, this.ad);
        }
    }


}

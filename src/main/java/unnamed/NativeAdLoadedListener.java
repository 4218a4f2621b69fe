/*
 * Sends a loaded native ad on by the owner's runtime type, so one listener class can be given to
 * ad loaders for different slots.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native ad loaded for one of several owners: the profile's NativeAdHelper shows it in its
 * container, a NativeAdHolder2 in its ad frame; any other owner has no place for it.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final Object owner;

    public NativeAdLoadedListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (owner instanceof NativeAdHelper) {
            // A fresh NativeAdLoadListener is made for each ad and handed the ad at once.
            new NativeAdLoadListener((NativeAdHelper) owner).onNativeAdLoaded(nativeAd);
        } else if (owner instanceof NativeAdHolder2) {
            NativeAdCallback.show((NativeAdHolder2) owner, nativeAd);
        } else {
            // An ad for an unknown owner is destroyed so it is not kept unused.
            nativeAd.destroy();
        }
    }
}

/*
 * Shows a newly loaded native ad. It inflates the ad layout, records the view and the ad on the
 * shared NativeAdHelper, fills the view, swaps it into the helper's container, notifies the
 * helper's listener, fades the container in and logs a "loaded" analytics event. Any exception
 * along the way goes to CrashReporter and is not rethrown to the ad SDK.
 */
package unnamed;

import android.text.format.DateUtils;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talnotor.iss_free.R;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {

    private final NativeAdHelper owner;

    public NativeAdLoadListener(NativeAdHelper owner) {
        this.owner = owner;
    }


    @Override
    public void onNativeAdLoaded(final NativeAd displayedNativeAd) {
        try {
            // Show the ad.

            // Inflate a layout and add it to the parent ViewGroup.
            NativeAdHelper owner = this.owner;
            LayoutInflater inflater = owner.activity.getLayoutInflater();
            // Inflated with no parent, so the view is attached only by the later addView into the
            // container.
            NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_app_install_profile_50dp, null);

            // The owner's adView and nativeAd are set before populateAdView and before the
            // container changes, so they point at the new ad even if a later step throws.
            owner.adView = adView;
            owner.nativeAd = displayedNativeAd;

            NativeAdHelper.populateAdView(owner, displayedNativeAd, adView);

            // Remove any ad view in the container.
            owner.adContainer.removeAllViews();


            owner.adContainer.addView(adView);

            if (owner.adListener != null) {
                owner.adListener.onAdDisplayed(owner.adContainer);
            }
            // Only a container at alpha 0 is faded to 1 over one second; a container that is
            // already partly or fully visible keeps its alpha.
            if (owner.adContainer.getAlpha() == 0) {
                owner.adContainer.animate().alpha(1).setDuration(DateUtils.SECOND_IN_MILLIS);
            }

            Analytics.getInstance().logBannerAd(owner.activity, "loaded", "native_install",
                    Analytics.getPlacementName(owner.activity), null, null);
        } catch (Exception e){
            CrashReporter.getInstance().report(e);
        }

    }
}

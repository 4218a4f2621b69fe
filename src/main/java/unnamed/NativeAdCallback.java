/*
 * Builds a minimal native ad view for a NativeAdHolder2 once an ad loads. The static show is also
 * used by NativeAdLoadedListener, so both paths render the ad the same way.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Shows the passes screen's loaded native ad (its headline) in the holder's ad frame. */
public final class NativeAdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdHolder2 holder;

    public NativeAdCallback(NativeAdHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        show(holder, nativeAd);
    }

    static void show(NativeAdHolder2 holder, NativeAd nativeAd) {
        // With no live screen or no frame, the ad is destroyed instead of being kept unused.
        if (holder.activity == null || holder.activity.isFinishing() || holder.container == null) {
            nativeAd.destroy();
            return;
        }
        NativeAdView adView = new NativeAdView(holder.activity);
        TextView headline = new TextView(holder.activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        // The headline view is registered before setNativeAd, so the ad is attached to a view that
        // already holds its asset.
        adView.setNativeAd(nativeAd);
        // Clearing the frame first makes each load replace the earlier ad or fallback instead of
        // stacking beside it.
        holder.container.removeAllViews();
        holder.container.addView(adView);
    }
}

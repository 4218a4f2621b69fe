/*
 * Loads one AdMob native ad at a time for a banner frame and shows it as a NativeAdView that holds
 * only a headline. load sets the loading flag and starts a request; a success comes back to
 * onNativeAdLoaded on this object, and a failure goes to an AdListenerAdapter of kind 0.
 * onNativeAdLoaded clears the flag, swaps the kept ad, calls showLoadedAd and then tells listener.
 * destroy sets destroyed, which turns later loads into no-ops and makes any ad that arrives
 * afterwards be destroyed at once.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The AdMob native ad shown in the banner frame, one of the banner fragment's providers. A load
 * failure goes to listener (the banner fragment's fallback); a loaded ad replaces the frame's
 * content. The last loaded ad is kept so a failed refresh can show it again.
 */
public final class AdMobNativeBanner implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final FrameLayout frame;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Told the frame after each successful load, once the ad is already in it; when null, the load
     * still shows the ad.
     */
    public CallbackAdapter listener;
    public Runnable pendingRunnable;
    public NativeAd nativeAd;
    public NativeAd loadedAd;
    /**
     * Set from the request until onNativeAdLoaded clears it, and while set, a second load returns
     * without asking.
     */
    public boolean loading;
    public boolean loaded;
    public boolean destroyed;
    /**
     * While set, showLoadedAd leaves the frame untouched; the ad stays in loadedAd so it can be
     * shown later.
     */
    public boolean paused;

    public AdMobNativeBanner(Activity activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    /** One request at a time; nothing is requested after destroy. */
    public void load() {
        if (this.destroyed || this.loading || this.activity == null) {
            return;
        }
        this.loading = true;
        new AdLoader.Builder(this.activity, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(this)
                .withAdListener(new AdListenerAdapter(this, 0))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        this.loading = false;
        // An ad that arrives after destroy, or while the activity is finishing, is released right
        // away and is neither kept nor shown.
        if (this.destroyed || this.activity == null || this.activity.isFinishing()) {
            ad.destroy();
            return;
        }
        // The previous ad is released before it is replaced; if the same instance is delivered
        // again, it is kept rather than destroyed.
        if (this.loadedAd != null && this.loadedAd != ad) {
            this.loadedAd.destroy();
        }
        this.loadedAd = ad;
        this.nativeAd = ad;
        this.loaded = true;
        showLoadedAd();
        if (this.listener != null) {
            this.listener.onNativeAdLoaded(this.frame);
        }
    }

    /** Puts the kept ad into the frame, replacing what it showed. */
    public void showLoadedAd() {
        if (this.loadedAd == null || this.frame == null || this.paused) {
            return;
        }
        // Each call builds a new view, and the headline view is registered before setNativeAd so
        // the SDK can link the two.
        NativeAdView adView = new NativeAdView(this.activity);
        TextView headline = new TextView(this.activity);
        headline.setText(this.loadedAd.getHeadline());
        adView.addView(headline);
        adView.setHeadlineView(headline);
        adView.setNativeAd(this.loadedAd);
        // Clearing the frame first leaves it holding exactly one ad view after each call, so a
        // refresh replaces the old view.
        this.frame.removeAllViews();
        this.frame.addView(adView);
    }

    public void destroy() {
        this.destroyed = true;
        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }
        if (this.loadedAd != null) {
            this.loadedAd.destroy();
        }
        this.loadedAd = null;
        this.nativeAd = null;
    }
}

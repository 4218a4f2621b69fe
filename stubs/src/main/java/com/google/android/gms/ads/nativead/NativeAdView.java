// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** The frame that holds a native ad's asset views (as the app's layouts declare them). */
public final class NativeAdView extends FrameLayout {
    private View headline, body, callToAction, icon, price, store, starRating, advertiser, image, adChoices;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getHeadlineView() { return headline; }
    public void setHeadlineView(View v) { headline = v; }
    public View getBodyView() { return body; }
    public void setBodyView(View v) { body = v; }
    public View getCallToActionView() { return callToAction; }
    public void setCallToActionView(View v) { callToAction = v; }
    public View getIconView() { return icon; }
    public void setIconView(View v) { icon = v; }
    public View getPriceView() { return price; }
    public void setPriceView(View v) { price = v; }
    public View getStoreView() { return store; }
    public void setStoreView(View v) { store = v; }
    public View getStarRatingView() { return starRating; }
    public void setStarRatingView(View v) { starRating = v; }
    public View getAdvertiserView() { return advertiser; }
    public void setAdvertiserView(View v) { advertiser = v; }
    public View getImageView() { return image; }
    public void setImageView(View v) { image = v; }
    public View getAdChoicesView() { return adChoices; }
    public void setAdChoicesView(View v) { adChoices = v; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView v) { mediaView = v; }
    public NativeAd getNativeAd() { return nativeAd; }
    /**
     * Only stored here, whereas the real view binds the ad to its registered asset views for
     * clicks and impressions.
     */
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }
    public void destroy() { nativeAd = null; }
}

// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/** An empty banner: every load reports no fill to its listener. */
public class BannerAdView extends FrameLayout {
    private BannerAdEventListener listener;
    private String adUnitId;
    private BannerAdSize adSize;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(BannerAdSize size) { this.adSize = size; }
    public BannerAdSize getAdSize() { return adSize; }
    public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        BannerAdEventListener l = listener;
        if (l != null) {
            AdRequestError error = AdRequestError.noFill();
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(error));
        }
    }

    public void destroy() {
        listener = null;
    }
}

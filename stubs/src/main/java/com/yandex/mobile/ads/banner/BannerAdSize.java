// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Height is fixed at 50 here, while the SDK derives a sticky banner's height from the width
     * and the screen.
     */
    public static BannerAdSize stickySize(Context context, int width) { return new BannerAdSize(width, 50); }
    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) { return new BannerAdSize(width, maxHeight); }
    public static BannerAdSize fixedSize(Context context, int width, int height) { return new BannerAdSize(width, height); }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getWidth(Context context) { return width; }
    public int getHeight(Context context) { return height; }
    public int getWidthInPixels(Context context) { return Math.round(width * context.getResources().getDisplayMetrics().density); }
    public int getHeightInPixels(Context context) { return Math.round(height * context.getResources().getDisplayMetrics().density); }
}

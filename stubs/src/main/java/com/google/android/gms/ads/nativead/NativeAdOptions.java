// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_SQUARE = 4;

    private final VideoOptions videoOptions;
    private final int adChoicesPlacement;
    private final int mediaAspectRatio;

    private NativeAdOptions(Builder b) {
        videoOptions = b.videoOptions;
        adChoicesPlacement = b.adChoicesPlacement;
        mediaAspectRatio = b.mediaAspectRatio;
    }

    public VideoOptions getVideoOptions() { return videoOptions; }
    public int getAdChoicesPlacement() { return adChoicesPlacement; }
    public int getMediaAspectRatio() { return mediaAspectRatio; }

    public static final class Builder {
        private VideoOptions videoOptions;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private int mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE;

        public Builder setVideoOptions(VideoOptions options) { videoOptions = options; return this; }
        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }
        public Builder setMediaAspectRatio(int ratio) { mediaAspectRatio = ratio; return this; }
        /**
         * These two settings are dropped here and no getter reports them, whereas the real options
         * keep both.
         */
        public Builder setRequestMultipleImages(boolean multiple) { return this; }
        public Builder setReturnUrlsForImageAssets(boolean urls) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(this); }
    }
}

// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads;

public final class VideoOptions {
    private final boolean startMuted, customControlsRequested, clickToExpandRequested;

    private VideoOptions(Builder b) {
        startMuted = b.startMuted;
        customControlsRequested = b.customControls;
        clickToExpandRequested = b.clickToExpand;
    }

    public boolean getStartMuted() { return startMuted; }
    public boolean getCustomControlsRequested() { return customControlsRequested; }
    public boolean getClickToExpandRequested() { return clickToExpandRequested; }

    public static final class Builder {
        private boolean startMuted = true, customControls, clickToExpand;

        public Builder setStartMuted(boolean muted) { startMuted = muted; return this; }
        public Builder setCustomControlsRequested(boolean requested) { customControls = requested; return this; }
        public Builder setClickToExpandRequested(boolean requested) { clickToExpand = requested; return this; }
        public VideoOptions build() { return new VideoOptions(this); }
    }
}

// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.common;

import java.util.Map;

public final class AdRequestConfiguration {
    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }
        /**
         * Ignored here, unlike the SDK, which sends them with the ad request.
         */
        public Builder setParameters(Map<String, String> parameters) { return this; }
        public AdRequestConfiguration build() { return new AdRequestConfiguration(adUnitId); }
    }
}

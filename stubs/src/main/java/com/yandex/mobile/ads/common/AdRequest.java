// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.common;

import java.util.Map;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignored here, unlike the SDK, which sends them with the ad request.
         */
        public Builder setParameters(Map<String, String> parameters) { return this; }
        public Builder setContextQuery(String query) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}

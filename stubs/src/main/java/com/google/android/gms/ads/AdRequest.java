// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int ERROR_CODE_APP_ID_MISSING = 8;
    public static final int ERROR_CODE_REQUEST_ID_MISMATCH = 10;
    public static final int ERROR_CODE_INVALID_AD_STRING = 11;
    public static final int ERROR_CODE_MEDIATION_NO_FILL = 9;
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private final List<String> keywords;
    private final Map<Class<?>, Bundle> extras;
    private final String contentUrl;
    private final String adString;

    protected AdRequest(Builder b) {
        keywords = b.keywords;
        extras = b.extras;
        contentUrl = b.contentUrl;
        adString = b.adString;
    }

    public List<String> getKeywords() { return keywords; }
    public String getContentUrl() { return contentUrl; }
    public String getAdString() { return adString; }
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) { return extras.get(adapterClass); }

    public static class Builder {
        private final List<String> keywords = new ArrayList<>();
        private final Map<Class<?>, Bundle> extras = new HashMap<>();
        private String contentUrl;
        private String adString;

        public Builder() {}

        public Builder addKeyword(String keyword) { keywords.add(keyword); return this; }
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) { extras.put(adapterClass, networkExtras); return this; }
        public Builder setContentUrl(String url) { contentUrl = url; return this; }
        public Builder setAdString(String adString) { this.adString = adString; return this; }
        /**
         * Ignores the agent; the SDK's builder keeps it and sends it with the request.
         */
        public Builder setRequestAgent(String agent) { return this; }
        public AdRequest build() { return new AdRequest(this); }
    }
}

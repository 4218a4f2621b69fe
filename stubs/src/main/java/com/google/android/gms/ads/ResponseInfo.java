// Stand-in for the Google Mobile Ads SDK public API (play-services-ads-api, not served here; ads load nothing).
package com.google.android.gms.ads;

public final class ResponseInfo {
    ResponseInfo() {
    }

    /**
     * Always null here, unlike the response of a real loaded ad.
     */
    public String getMediationAdapterClassName() { return null; }
    public String getResponseId() { return null; }

    @Override
    public String toString() {
        return "{ Response ID: null, Mediation Adapter Class Name: null }";
    }
}

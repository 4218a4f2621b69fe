// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK, not served with the API
// the code calls): the key class under which AdRequest.Builder keeps AdMob's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    public static final String HOUSE_ADS_PARAMETER = "mad_hac";

    private AdMobAdapter() {
    }
}

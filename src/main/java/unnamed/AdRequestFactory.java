/*
 * Builds AdMob ad requests carrying the configured request agent and a network extras bundle, and
 * adds the ad string only when it is non-empty.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {

    public ScarLogTag config;

    public final AdRequest buildRequest(String adString) {
        // An empty string gives a request without an ad string, and a null one throws here.
        if (adString.isEmpty()) {
            return newBuilder().build();
        }
        return newBuilder().setAdString(adString).build();
    }

    public final AdRequest.Builder newBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder()
                .setRequestAgent(config.tag);
        Bundle extras = new Bundle();
        extras.putString("query_info_type", "requester_type_5");
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}

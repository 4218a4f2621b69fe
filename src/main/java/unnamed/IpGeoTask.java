/*
 * Background job whose mode selects one of three tasks: look up the device's public IP and country
 * from an IP-geolocation service, rerun pass retrieval from the last saved coordinates, or refresh
 * the cached IP-based location. In the lookup, results go to AppPreferences, the funnel logger and
 * the crash reporter, and any failure is recorded rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Runs one of the jobs picked by mode: 0 looks up the IP and country, 1 reapplies the cached
 * location, 2 refreshes the IP geo cache (the split-install receiver mode is in IpGeoTaskLib).
 */
public final class IpGeoTask implements Runnable {
    public final int mode;
    public final Context context;

    public IpGeoTask(Context ctx, int m) {
        this.mode = m;
        this.context = ctx;
    }

    private final void fetchIpAndCountry() {
        // The base URL can be overridden with the iss.ipgeo.server system property, and
        // "/api/json/" is appended to it.
        String raw = unnamed.HttpUtils.fetch(System.getProperty("iss.ipgeo.server", "https://freeipapi.com") + "/api/json/");

        try {
            // Both keys are parsed before anything is stored, so a missing key or an unparsable
            // body throws into the catch and neither preference is written.
            String ip = new JSONObject(raw).getString("ipAddress");
            String country = new JSONObject(raw).getString("countryCode");

            AppPreferences.setStringPreference(this.context, "last_ip", ip);
            AppPreferences.setStringPreference(this.context, "last_country_by_ip", country);

            UkAdFunnelLogger funnelLogger = UkAdFunnelLogger.getInstance();
            Context ctx = this.context;
            // evaluateCountry runs while holding the logger singleton's monitor, so it cannot
            // interleave with other code that synchronizes on that instance.
            synchronized (funnelLogger) {
                funnelLogger.evaluateCountry(ctx, country);
            }

            CrashReporter.instance().recordValue("ip_from_freeipapi_com", ip);
            CrashReporter.instance().recordValue("country_from_freeipapi_com", country);

            IssLiveUtils.logDebug("IpUtils", "country code: ".concat(country));
        } catch (Exception e) {
            CrashReporter.instance().recordException(e);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                fetchIpAndCountry();
                break;

            case 1:
                IssLiveUtils.logDebug("PassRetrieverAsync", "entered and running retrieveUsingCacheLocation");
                Clock2.get().touch();

                Context ctx = this.context;
                // The stored strings are parsed as doubles; a non-numeric value throws
                // NumberFormatException, which is not caught here.
                double lat = Double.parseDouble(AppPreferences.getLastUserLatitude(ctx));
                double lng = Double.parseDouble(AppPreferences.getLastUserLongitude(ctx));

                // 999.0 marks a location that was never stored
                if (lat != 999.0) {
                    // Only the latitude is checked for the marker, and the longitude is passed on
                    // as read.
                    AppUtils2.pruneAlarmsAndRetrieve(ctx, lat, lng, 0.0);
                }
                break;

            case 2:
                try {
                    long startMs = System.currentTimeMillis();
                    Coordinates coords = ProfileUtil.fetchIpGeo();
                    if (coords != null) {
                        ProfileUtil.cacheIpGeo(this.context, coords);
                        // The elapsed time runs from before the fetch, so it includes the network
                        // call and the caching step.
                        long elapsed = System.currentTimeMillis() - startMs;
                        Log.i("TvIpGeo", "cache refresh ok ms=" + elapsed + " city=" + coords.label);
                    } else {
                        long elapsed = System.currentTimeMillis() - startMs;
                        Log.i("TvIpGeo", "cache refresh missed ms=" + elapsed);
                    }
                } finally {
                    // The finally block clears ProfileUtil.ready on every path, whether the fetch
                    // succeeds, returns null or throws.
                    ProfileUtil.ready = false;
                }
                break;

            // Any other mode (the split-install receiver) is in IpGeoTaskLib.
        }
    }
}

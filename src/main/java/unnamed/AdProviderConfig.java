/*
 * Picks from the remote ad configuration an ordered list of network names for a country, then
 * walks that list when a network fails. parseSequence builds the list and nextProvider gives the
 * network after a failed one. providerIndex maps a name to the banner fragment's network number,
 * and the two ready checks decide whether the first load may start. Every method is static, and
 * bad or missing input yields null or a fallback instead of an exception.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ad network waterfalls. The remote "ad_config_json" holds, for "banner" and
 * "interstitial", a list of network names per country code, with "default" for the rest, e.g.
 * {"banner": {"default": ["admob", "applovin"], "RU": ["yandex"]}}.
 */
public final class AdProviderConfig {
    private AdProviderConfig() {
    }

    /** The list for the country, or null when the config has none. */
    public static ArrayList<String> parseSequence(String json, String countryCode, boolean banner) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            // A missing section yields null, and malformed JSON is caught below and also yields
            // null; for example the text {} gives null for both banner and interstitial.
            JSONObject byCountry = new JSONObject(json).optJSONObject(banner ? "banner" : "interstitial");
            if (byCountry == null) {
                return null;
            }
            // Country codes are matched in upper case, so "ru" finds the "RU" list.
            String country = countryCode == null ? "" : countryCode.toUpperCase(Locale.US);
            JSONArray list = byCountry.optJSONArray(country);
            if (list == null) {
                list = byCountry.optJSONArray("default");
            }
            // A country list that exists but is empty does not fall back to default: it returns
            // null, so callers never get an empty sequence from here.
            if (list == null || list.length() == 0) {
                return null;
            }
            ArrayList<String> sequence = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                // Names are trimmed and lower-cased, for example " AdMob " becomes "admob", so
                // they match the lower-case names that providerIndex and nextProvider compare
                // against.
                sequence.add(list.getString(i).trim().toLowerCase(Locale.US));
            }
            return sequence;
        } catch (Exception e) {
            return null;
        }
    }

    /** The network after the failed one, or null when the waterfall is used up. */
    public static String nextProvider(String failedProvider, List<String> sequence) {
        if (sequence == null) {
            return null;
        }
        // Example with [admob, applovin, yandex]: a failed "admob" gives "applovin", a failed
        // "yandex" gives null as the last entry, and a name not in the list gives null too.
        int pos = sequence.indexOf(failedProvider);
        return pos >= 0 && pos < sequence.size() - 1 ? sequence.get(pos + 1) : null;
    }

    public static String getNextProvider(String failedProvider, List<String> sequence) {
        return nextProvider(failedProvider, sequence);
    }

    /** The BannerAdFragment network number of a name (AppLovin for unknown names). */
    public static int providerIndex(String provider) {
        // A null name gets 2, AppLovin's number, the same as an unknown name.
        if (provider == null) {
            return 2;
        }
        switch (provider) {
            case "levelplay":
                return 0;
            case "admob":
                return 1;
            case "yandex":
                return 3;
            case "admob_native":
                return 4;
            case "yandex_native":
                return 5;
            case "native_inhouse":
                return 6;
            default:
                return 2;
        }
    }

    public static int getProviderMode(String provider) {
        return providerIndex(provider);
    }

    /** Banners may start: consent given, the SDK initialized and a network left to ask. */
    public static boolean isBannerReady(boolean hasConsent, boolean sdkInitialized, List<String> sequence) {
        return hasConsent && sdkInitialized && sequence != null && !sequence.isEmpty();
    }

    /** The first interstitial network may load. */
    public static boolean isFirstProviderReady(boolean globalReady, boolean adsReady, List<String> sequence) {
        return globalReady && adsReady && sequence != null && !sequence.isEmpty();
    }
}

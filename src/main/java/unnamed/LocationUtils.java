/*
 * Static helpers that work out the user's country from the SIM card and from a country saved after
 * an IP lookup, and report device traits from system services. The country methods catch any
 * exception, report it to CrashReporter and fall back to an empty string or false instead of
 * throwing. isProxyNeeded links the country check to the proxy cache: when a preference forces
 * proxying, it first loads the stored proxy list into CacheManager, and it answers true only if
 * proxies are cached. Each method checks SIM and IP in its own order, so two methods can reach
 * different conclusions for the same device.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnotor.iss_free.activies.WelcomeActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

public abstract class LocationUtils {
    /**
     * Final and set to USE_SIM_AND_IP, so getCountryCode always takes its SIM-then-IP branch and
     * never reaches the USE_ONLY_IP branch.
     */
    public static final LocationMode locationMode = LocationMode.USE_SIM_AND_IP;

    public static boolean isProxyNeeded(final Context context) {
        boolean isProxyNeeded = false;
        // A null context counts as not forced, and the preference is not read.
        final boolean isForcedByPref = context != null
            && AppPreferences.getBooleanPreference(context, "force_video_proxy", false);
        final CacheManager cacheManager = CacheManager.getInstance();
        // The stored list is loaded only when proxying is forced and the cache is still empty, so
        // a filled cache is never reloaded.
        if (isForcedByPref && !cacheManager.hasProxies()) {
            final String proxyJson = AppPreferences.getProxyListJson(context);
            cacheManager.loadProxyList(context, proxyJson);
        }

        // A matching region alone is not enough: a saved country of "ru" with no cached proxies
        // still gives false.
        if (isForcedByPref || LocationUtils.isRuOrBy(context)) {
            if (cacheManager.hasProxies()) isProxyNeeded = true;
        }

        IssLiveUtils.logDebug("UrlRetriever", "isProxyNeeded: " + isProxyNeeded + " (forced=" + isForcedByPref + ")");
        return isProxyNeeded;
    }

    /**
     * Starts with a single ProviderSource added in the static block, and isNotAmazonDevice
     * iterates over it.
     */
    public static final LinkedList<ProviderSource> providers;

    static {
        providers = new LinkedList<>();
        providers.add(new ProviderSource());
    }

    /**
     * Returns the SIM country in lower case if present, otherwise the lower-cased saved IP
     * country, otherwise an empty string.
     */
    public static String getCountryCode(Context context) {
        LocationMode mode = locationMode;
        IssLiveUtils.logDebug("DebugAdsLocation", "Location mode: " + mode);

        try {
            if (mode == LocationMode.USE_SIM_AND_IP) {
                // Сначала пробуем SIM
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountry = tm.getSimCountryIso();

                if (simCountry != null && !simCountry.isEmpty()) {
                    simCountry = simCountry.toLowerCase();
                    IssLiveUtils.logDebug("DebugAdsLocation", "[SIM_AND_IP] Country from SIM: " + simCountry);
                    return simCountry;
                }

                // Если SIM не сработал — пробуем сохранённый IP
                IssLiveUtils.logDebug("DebugAdsLocation", "[SIM_AND_IP] SIM not available, checking saved IP");
                String savedIpCountry = AppPreferences.getLastCountryByIp(context);

                if (savedIpCountry != null && !savedIpCountry.isEmpty()) {
                    savedIpCountry = savedIpCountry.toLowerCase();
                    IssLiveUtils.logDebug("DebugAdsLocation", "[SIM_AND_IP] Country from saved IP: " + savedIpCountry);
                    return savedIpCountry;
                }
            } else if (mode == LocationMode.USE_ONLY_IP) {
                // Только IP — игнорируем SIM карту
                IssLiveUtils.logDebug("DebugAdsLocation", "[ONLY_IP] Using only saved IP (SIM ignored)");
                String savedIpCountry = AppPreferences.getLastCountryByIp(context);

                if (savedIpCountry != null && !savedIpCountry.isEmpty()) {
                    savedIpCountry = savedIpCountry.toLowerCase();
                    IssLiveUtils.logDebug("DebugAdsLocation", "[ONLY_IP] Country from saved IP: " + savedIpCountry);
                    return savedIpCountry;
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            ErrorLogger.logError(e, new StringBuilder("getCountryCode failed: "), "DebugAdsLocation");
        }

        IssLiveUtils.logDebug("DebugAdsLocation", "Country not detected, returning empty");
        return "";
    }

    /**
     * Reads only the SIM and null-checks the TelephonyManager; lower-casing uses Locale.US, so the
     * result does not depend on the device locale.
     */
    public static String getSimCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String ps = tm.getSimCountryIso();
                if (ps != null && !ps.isEmpty()) {
                    return ps.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Returns the SIM operator name unchanged, or an empty string when it is missing or the lookup
     * fails.
     */
    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String ps = tm.getSimOperatorName();
                if (ps != null && !ps.isEmpty()) {
                    return ps;
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * True only when the current UI mode type is television; a null context or a missing service
     * gives false.
     */
    public static boolean isTelevision(Context context) {
        if (context == null) return false;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Uses a 600dp smallest-width threshold: a 599dp screen is not a tablet, and a 600dp screen
     * is.
     */
    public static boolean isTablet(final Context context) {
        if (context == null) return false;
        Configuration conf = context.getResources().getConfiguration();
        return (conf.smallestScreenWidthDp >= 600);
    }

    /**
     * A saved IP country takes priority and is matched against "ru" or "cn", and the SIM is then
     * not read at all; only when no country is saved is the SIM checked, against "ru" or "by". For
     * example, a saved "de" with a SIM of "ru" returns false.
     */
    public static boolean isRuOrBy(final Context context) {
        try {
            String savedIpCountry = AppPreferences.getLastCountryByIp(context);
            if (savedIpCountry != null && !savedIpCountry.isEmpty()) {
                if (savedIpCountry.equalsIgnoreCase("ru") || savedIpCountry.equalsIgnoreCase("cn")) {
                    return true;
                }
            } else {
                IssLiveUtils.logDebug("DebugAds", "calling telephony manager");
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountryIso = manager.getSimCountryIso();
                if (simCountryIso != null && !simCountryIso.isEmpty()) {
                    IssLiveUtils.logDebug("DebugAds", "telephone country code: " + simCountryIso);
                    if (simCountryIso.equalsIgnoreCase("ru") || simCountryIso.equalsIgnoreCase("by")) {
                        return true;
                    }
                }
            }
        } catch (final Exception e) {
            CrashReporter.getInstance().recordException(e);
            ErrorLogger.logError(e, new StringBuilder("isRu check failed: "), "DebugAds");
        }
        return false;
    }

    /**
     * Uses the reverse order to isRuOrBy: the SIM comes first, and the saved IP country is read
     * only when the SIM country is empty, so a SIM of "de" with a saved "us" gives false.
     */
    public static boolean isUsa(WelcomeActivity activity) {
        boolean isUs = false;

        try {
            final TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountryIso = manager.getSimCountryIso();

            if (simCountryIso != null && !simCountryIso.isEmpty()) {
                IssLiveUtils.logDebug("DebugUSA", "SIM country code: " + simCountryIso);
                if (simCountryIso.equalsIgnoreCase("us")) {
                    isUs = true;
                }
            } else {
                // Если SIM не доступна — проверяем сохраненную страну по IP
                IssLiveUtils.logDebug("DebugUSA", "SIM not available, checking by IP");
                String savedIpCountry = AppPreferences.getLastCountryByIp(activity);

                if (savedIpCountry != null && !savedIpCountry.isEmpty()) {
                    IssLiveUtils.logDebug("DebugUSA", "IP country code: " + savedIpCountry);
                    if (savedIpCountry.equalsIgnoreCase("us")) {
                        isUs = true;
                    }
                }
            }
        } catch (final Exception e) {
            CrashReporter.getInstance().recordException(e);
            ErrorLogger.logError(e, new StringBuilder("isUS check failed: "), "DebugUSA");
        }

        IssLiveUtils.logDebug("DebugUSA", "isUs() result: " + isUs);
        return isUs;
    }

    /**
     * Compares Build.MANUFACTURER with "Amazon", ignoring case, once for each provider entry, and
     * stops at the first match.
     */
    public static boolean isNotAmazonDevice(final Context ctx) {
        boolean result = true;
        Iterator<ProviderSource> it = providers.iterator();
        while (it.hasNext()) {
            it.next();
            String model = Build.MANUFACTURER;
            if (model.equalsIgnoreCase("Amazon")) {
                if (model.equalsIgnoreCase("Amazon")) {
                    LocationUtils.isTelevision(ctx);
                    result = true;
                } else {
                    result = false;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Takes the direction from the configuration locale; 1 is View.LAYOUT_DIRECTION_RTL, so
     * right-to-left locales give true.
     */
    public static boolean isRtl(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(config.locale);
        return layoutDirection == 1;
    }
}

/*
 * Keeps a timed text log of ad events and, once the user is judged to be in the UK, copies details
 * into CrashReporter keys. In that state it also records a UkAdFunnelException carrying the whole
 * log, once for each distinct shown or blocked event. One shared instance from getInstance holds
 * the state. The state starts UNKNOWN and moves once to UK_ACTIVE or DISABLED, decided by the
 * stored IP country in evaluateCountry or by a UK SIM in reportFunnelEvent. Nothing undoes a
 * decision, since startSession clears everything only on its first call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.LoadAdError;
import com.talnotor.iss_free.exceptions.UkAdFunnelException;

import java.util.Objects;

import java.util.HashSet;

public final class UkAdFunnelLogger {

  public static UkAdFunnelLogger instance;
  public final HashSet reportedKeys = new HashSet();
  public volatile ConsentStatus state = ConsentStatus.UNKNOWN;
  public final StringBuilder log = new StringBuilder();
  public long sessionStartMs;
  public boolean ipChecked;

  /**
   * Prefixes "UkAdFunnel: " and swallows any reporter exception, so it never reaches the calling
   * ad code.
   */
  public static void logDebug(String msg) {
    try { CrashReporter.getInstance().log("UkAdFunnel: " + msg); } catch (Exception ignored) {}
  }

  public static synchronized UkAdFunnelLogger getInstance() {
    if (instance != null) return instance;
    instance = new UkAdFunnelLogger();
    return instance;
  }

  /**
   * The first call resets state, log, reported keys and clock. Later calls skip the reset and only
   * retry evaluateCountry, which can still decide if the first call found no stored country. A
   * failed preference read counts as an empty country.
   */
  public final synchronized void startSession(Activity activity) {
    if (ipChecked) {
      String ip = "";
      try { ip = AppPreferences.getLastCountryByIp(activity); } catch (Exception ignored) {}
      evaluateCountry(activity, ip);
      return;
    }

    ipChecked = true;
    state = ConsentStatus.UNKNOWN;
    log.setLength(0);
    reportedKeys.clear();
    sessionStartMs = System.currentTimeMillis();
    logEvent("session_start (awaiting IP)");

    String ip = "";
    try { ip = AppPreferences.getLastCountryByIp(activity); } catch (Exception ignored) {}
    evaluateCountry(activity, ip);
  }

  /**
   * As in the other event methods, the crash key is set only when UK_ACTIVE. The log line is also
   * kept during UNKNOWN, for replay if the UK is confirmed later.
   */
  public final synchronized void onInterstitialLoaded(String format) {
    if (state == ConsentStatus.UK_ACTIVE) {
      try { CrashReporter.getInstance().setKey("uk_last_loaded", "interstitial" + "/" + format); } catch (Exception ignored) {}
    }
    logEvent("LOADED format=interstitial net=" + format);
  }

  /**
   * Logging comes before reportFunnelEvent, so an exception recorded for "shown_<adType>" already
   * holds this SHOWN line, even when that call is what confirms the UK.
   */
  public final synchronized void onAdShown(Context context, String adType, String network) {
    if (state == ConsentStatus.UK_ACTIVE) {
      try { CrashReporter.getInstance().setKey("uk_ad_shown", adType + "/" + network); } catch (Exception ignored) {}
    }
    logEvent("SHOWN format=" + adType + " net=" + network);
    reportFunnelEvent(context, "shown_".concat(adType));
  }

  public final synchronized void onAdFailed(String adType, String adSource, LoadAdError error) {
    int code = error.getCode();
    String domain = error.getDomain();
    String msg = error.getMessage();
    if (state == ConsentStatus.UK_ACTIVE) {
      try {
        CrashReporter.getInstance().core.setKeyValue("uk_last_error_code", Integer.toString(code));
        CrashReporter.getInstance().setKey("uk_last_error_domain", domain);
      } catch (Exception ignored) {}
    }
    logEvent("FAILED format=" + adType + " src=" + adSource + " code=" + code + " domain=" + domain + " msg=" + msg);
  }

  public final synchronized void onBannerSetup(String adSource) {
    if (state == ConsentStatus.UK_ACTIVE) {
      try { CrashReporter.getInstance().setKey("uk_banner_network", adSource); } catch (Exception ignored) {}
    }
    logEvent("banner_setup network=" + adSource);
  }

  /**
   * Keeps only the text after the last '/', so "a/b/123" logs unit=123. An id with no slash is
   * kept whole, since lastIndexOf gives -1.
   */
  public final synchronized void onAdRequested(String adType, String adUnitId) {
    String shortId = adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
    logEvent("request format=" + adType + " unit=" + shortId);
  }

  public final synchronized void onBlocked(Context context, String adType) {
    if (state == ConsentStatus.UK_ACTIVE) {
      try { CrashReporter.getInstance().setKey("uk_last_block", adType.concat(":consent not granted")); } catch (Exception ignored) {}
    }
    logEvent("BLOCKED format=" + adType + " reason=" + "consent not granted");
    reportFunnelEvent(context, "blocked_".concat(adType));
  }

  /**
   * Not synchronized itself; the event methods call it under their lock. While UNKNOWN, a SIM
   * country of "gb" or "uk" in any case confirms the UK, but a non-UK SIM never disables.
   * HashSet.add returns false for a repeated key, so each key is recorded once, and only the first
   * startSession clears the set.
   */
  public final void reportFunnelEvent(Context context, String eventKey) {
    if (state == ConsentStatus.UNKNOWN) {
      String sim = "";
      try {
        String s = ((TelephonyManager) context.getSystemService("phone")).getSimCountryIso();
        if (s != null) sim = s;
      } catch (Exception ignored) {}

      boolean ukSim = sim.equalsIgnoreCase("gb") || sim.equalsIgnoreCase("uk");
      if (ukSim) activateUkFunnel(context, sim, "sim");
    }

    if (state == ConsentStatus.UK_ACTIVE) {
      if (reportedKeys.add(eventKey)) {
        try { CrashReporter.getInstance().recordException(new UkAdFunnelException("UK ad funnel [" + eventKey + "]\n" + log)); }
        catch (Exception ignored) {}
      }
    }
  }

  /**
   * Drops everything once DISABLED. While UNKNOWN, lines are only buffered; afterwards they are
   * also sent through logDebug. Example: a clock started at 1000 ms and an event at 1250 ms give
   * "[250ms] message".
   */
  public final void logEvent(String message) {
    if (state == ConsentStatus.DISABLED) return;

    if (sessionStartMs == 0) sessionStartMs = System.currentTimeMillis();
    long elapsed = System.currentTimeMillis() - sessionStartMs;
    String line = "[" + elapsed + "ms] " + message;

    Objects.toString(state);

    if (state == ConsentStatus.UNKNOWN) {
      log.append(line).append('\n');
    } else {
      log.append(line).append('\n');
      logDebug(line);
    }
  }

  /**
   * A null or empty country leaves the state UNKNOWN, so a later call can decide. "gb" or "uk"
   * confirms with source "ip", and any other country disables and drops the buffered log. Once a
   * decision is made, calls return at once.
   */
  public final synchronized void evaluateCountry(Context context, String country) {
    if (state != ConsentStatus.UNKNOWN) return;

    if (country == null || country.isEmpty()) return;

    boolean isUk = country.equalsIgnoreCase("gb") || country.equalsIgnoreCase("uk");
    if (isUk) {
      activateUkFunnel(context, country, "ip");
    } else {
      state = ConsentStatus.DISABLED;
      log.setLength(0);
    }
  }

  /**
   * Sets UK_ACTIVE before logging so the confirmation line is forwarded. It then stores the
   * source, IP and SIM countries, VPN flag, last IP and adblock DNS flag as keys. These all share
   * one outer try, so a failure skips the remaining keys.
   */
  public final void activateUkFunnel(Context context, String country, String decisionSource) {
    state = ConsentStatus.UK_ACTIVE;

    try {
      CrashReporter reporter = CrashReporter.getInstance();
      reporter.setKey("uk_decided_by", decisionSource);

      String ip = "";
      try { ip = AppPreferences.getLastCountryByIp(context); } catch (Exception ignored) {}
      reporter.setKey("uk_country_ip", ip);

      String sim;
      try {
        sim = ((TelephonyManager) context.getSystemService("phone")).getSimCountryIso();
        if (sim == null) sim = "";
      } catch (Exception ignored) {
        sim = "";
      }
      reporter.setKey("uk_country_sim", sim);

      reporter.setCustomKey("uk_is_vpn", HttpUtils.isVpnActive(context));

      reporter.setKey("uk_last_ip", AppPreferences.getStringPreference(context, "last_ip", ""));

      boolean adblockDns = false;
      try { adblockDns = BannerSequenceSelector.isAdblockDnsActive(context); } catch (Exception ignored) {}
      reporter.setCustomKey("uk_adblock_dns", adblockDns);
    } catch (Exception ignored) {}

    boolean adblock = false;
    try { adblock = BannerSequenceSelector.isAdblockDnsActive(context); } catch (Exception ignored) {}
    logEvent("UK CONFIRMED (" + decisionSource + ") country=" + country + " adblockDns=" + adblock);

    // Replays the buffered lines, including those kept during UNKNOWN. An empty log splits to one
    // empty string, which the check skips.
    String[] lines = log.toString().split("\n");
    for (String line : lines) {
      if (!line.isEmpty()) {
        logDebug(line);
      }
    }
  }
}

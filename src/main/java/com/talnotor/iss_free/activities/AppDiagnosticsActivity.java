/*
 * Builds a diagnostics screen whose rows cover connectivity, VPN and public IP, an internal proxy,
 * permissions, ad blocking, data freshness, clock offset, time zone, integrity and install source,
 * and fills each row in as its check finishes. onCreate fixes the row list and its order, attaches
 * the adapter and starts two named background threads, one of which also receives the shared
 * destroyed flag. Each check method first marks its row with state 1 through beginCheck, then does
 * its blocking work on the calling thread and reports a final state number and message through
 * postResult, which hands the update to the UI thread. onDestroy sets the destroyed flag and
 * interrupts the main diagnostics thread, and onResume reruns the permission checks while a
 * refresh is pending.
 */
package com.talnotor.iss_free.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.R;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.AppHelpers;
import unnamed.AppPreferences;
import unnamed.ActivityTask;
import unnamed.AdGuardDnsDetector;
import unnamed.AppUtilities;
import unnamed.Clock2;
import unnamed.DiagnosticsRunner;
import unnamed.CrewAdapter;
import unnamed.DiagnosticEntry;
import unnamed.DiagnosticResultTask;
import unnamed.ErrorLogger;
import unnamed.Analytics;
import unnamed.HttpUtils;
import unnamed.IntegrityChecker;
import unnamed.IntegrityStatus;
import unnamed.IssLiveUtils;
import unnamed.LatchCallback;
import unnamed.LocationUtils;
import unnamed.MultiCallbackAdapter;
import unnamed.PermissionChecklist;
import unnamed.ProxyChecker;
import unnamed.ProxyStatus;
import unnamed.ServerTimeSyncTask;
import unnamed.BannerSequenceSelector;

public class AppDiagnosticsActivity extends AppCompatActivity {
    /**
     * Matches text such as "HTTP 404" and captures the three digits, here "404", as group 1.
     */
    public static final Pattern HTTP_STATUS_PATTERN = Pattern.compile("HTTP (\\d{3})");

    /**
     * Row model in display order; check results address a row only by its string key, so each key
     * added in onCreate must equal the key a check method posts.
     */
    public final ArrayList<DiagnosticEntry> items = new ArrayList<>();
    public CrewAdapter adapter;
    /**
     * Shared with the connectivity runner started in onCreate; set once in onDestroy and never
     * cleared.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Kept so onDestroy can interrupt it; the connectivity thread is not stored and relies on the
     * destroyed flag instead.
     */
    public Thread diagnosticsThread;
    /**
     * Volatile because it is read on the UI thread in onResume and may be written from another
     * thread.
     */
    public volatile boolean permissionRefreshPending;
    public volatile boolean proxyLoaded;
    public volatile boolean proxyNeedsFix;
    /**
     * Written by checkVpn on a worker thread, hence volatile.
     */
    public volatile boolean vpnDetected;
    public volatile ProxyStatus cachedProxyStatus;
    /**
     * Guards the lazy load in getProxyStatus so two threads never run the proxy lookup at the same
     * time.
     */
    public final Object proxyLock = new Object();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved theme is applied before super.onCreate so that it is in effect before the
        // layout below is inflated.
        BannerSequenceSelector.applyTheme(AppPreferences.getStringPreference(this, "selected_theme", "system_default_theme"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diagnostics);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_diagnostics_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Applies window insets to the app bar and the scrolling content, the two views passed
        // here by id.
        HttpUtils.applyWindowInsets(this, R.id.app_bar_layout, 0, R.id.scroll_content, true);

        items.add(new DiagnosticEntry("internet", getString(R.string.diag_item_internet)));
        items.add(new DiagnosticEntry("vpn", getString(R.string.diag_item_vpn)));
        items.add(new DiagnosticEntry("google", getString(R.string.diag_item_google)));
        // The proxy row appears only when LocationUtils.isRuOrBy returns true, so checkProxy posts
        // to a row that exists only in that case.
        if (LocationUtils.isRuOrBy(this)) {
            items.add(new DiagnosticEntry("proxy", getString(R.string.diag_item_internal_proxy)));
        }
        // Permission rows carry a PermissionKind in addition to key and title; the four keys here
        // are the ones checkPermissions posts to.
        items.add(new DiagnosticEntry("notifications", getString(R.string.allow_notifications),
                PermissionKind.NOTIFICATIONS));
        items.add(new DiagnosticEntry("location_permission", getString(R.string.allow_location_permission),
                PermissionKind.LOCATION));
        items.add(new DiagnosticEntry("alarm_permission", getString(R.string.allow_alarm_permission),
                PermissionKind.ALARM));
        items.add(new DiagnosticEntry("battery_optimization", getString(R.string.disable_battery_optimization),
                PermissionKind.BATTERY));
        // Adds one row per visible navigation item, keyed "camera_" plus the item id, for example
        // "camera_3" for id 3, titled with that item's navigation title.
        for (Integer nav : (List<Integer>) AppHelpers.getVisibleNavigationItems(this)) {
            items.add(new DiagnosticEntry("camera_" + nav, AppHelpers.getNavigationTitle(this, nav.intValue())));
        }
        items.add(new DiagnosticEntry("ads", getString(R.string.diag_item_ads)));
        items.add(new DiagnosticEntry("remote_config", getString(R.string.diag_item_remote_config)));
        items.add(new DiagnosticEntry("tle", getString(R.string.diag_item_tle)));
        items.add(new DiagnosticEntry("server_time", getString(R.string.diag_item_server_time)));
        items.add(new DiagnosticEntry("timezone", getString(R.string.diag_item_timezone)));
        items.add(new DiagnosticEntry("version", getString(R.string.diag_item_app_version)));
        items.add(new DiagnosticEntry("integrity", getString(R.string.diag_item_app_integrity)));
        items.add(new DiagnosticEntry("origin", getString(R.string.diag_item_install_origin)));

        RecyclerView list = findViewById(R.id.recycler_diagnostics);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CrewAdapter(this);
        list.setAdapter(adapter);

        Analytics.getInstance().logRawEvent(this, "App diagnostics opened");

        // The main diagnostics work starts only after every row and the adapter exist, so early
        // results always find their row.
        diagnosticsThread = new Thread(new ActivityTask(this, 0), "AppDiagnostics");
        diagnosticsThread.start();

        // A second thread gets the application context rather than the activity, the destroyed
        // flag to stop on, and a 2000 ms value.
        new Thread(new DiagnosticsRunner(getApplicationContext(), new MultiCallbackAdapter(this, 1),
                        destroyed, null, 2000L), "ConnectivityDiagnostics")
                .start();
    }

    public static boolean isIpv4Address(String address) {
        if (address == null || address.isEmpty() || address.indexOf(':') >= 0) {
            return false;
        }
        int dots = 0;
        for (int i = 0; i < address.length(); i++) {
            if (address.charAt(i) == '.') dots++;
        }
        return dots == 3;
    }

    /**
     * Maps the checker's status to a row state: OFFICIAL gives 2, DEBUGGABLE_UNEXPECTED and
     * UNOFFICIAL give 3, and any other status gives 4.
     */
    public final void checkIntegrity() {
        beginCheck("integrity");
        IntegrityChecker r = IntegrityChecker.check(this);
        IntegrityStatus status = (IntegrityStatus) r.status;
        // The debug log records only the length of the sha1 value, not the value itself.
        IssLiveUtils.logDebug("AppDiagnostics", "integrity status=" + status + " sha1Len=" + ((String) r.sha1).length() + " debuggable=" + r.debuggable);
        switch (status) {
            case OFFICIAL:
                postResult(2, "integrity", getString(R.string.diag_msg_integrity_ok));
                break;
            case DEBUGGABLE_UNEXPECTED:
                postResult(3, "integrity", getString(R.string.diag_msg_integrity_debuggable));
                break;
            case UNOFFICIAL:
                postResult(3, "integrity", getString(R.string.diag_msg_integrity_fail));
                break;
            default:
                postResult(4, "integrity", getString(R.string.diag_msg_integrity_unknown));
                break;
        }
    }

    /**
     * The response code stays -1 when opening or connecting throws, so such failures land in the
     * fail message with -1 shown.
     */
    public final void checkGoogleConnectivity() {
        beginCheck("google");
        HttpURLConnection connection = null;
        int code = -1;
        try {
            // The connection is wrapped by the Firebase performance library so the request is
            // measured; timeouts are set before connect.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL("127.0.0.1").openConnection());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            code = connection.getResponseCode();
        } catch (Exception e) {
            IssLiveUtils.logDebug("AppDiagnostics", "127.0.0.1" + e.getMessage());
        } finally {
            // Disconnect runs on both the success and the exception path; the null check covers a
            // failure before the connection object existed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Any 2xx code counts as success, for example 204 or 200, while 301 after redirects or -1
        // fails.
        if (code == 204 || (code >= 200 && code < 300)) {
            postResult(2, "google", getString(R.string.diag_msg_google_ok));
        } else {
            postResult(3, "google", getString(R.string.diag_msg_google_fail, code));
        }
    }

    /**
     * Reads which package installed this app; the Play Store package gives state 2, any other
     * non-empty name is shown with state 3, and null or empty gives the unknown message.
     */
    public final void checkInstallOrigin() {
        beginCheck("origin");
        String installer = null;
        try {
            PackageManager packageManager = getPackageManager();
            // API 30 and later use getInstallSourceInfo, older versions use
            // getInstallerPackageName; any exception leaves installer null.
            if (Build.VERSION.SDK_INT >= 30) {
                installer = packageManager.getInstallSourceInfo(getPackageName()).getInstallingPackageName();
            } else {
                installer = packageManager.getInstallerPackageName(getPackageName());
            }
        } catch (Exception ignored) {
        }
        if ("com.android.vending".equals(installer)) {
            postResult(2, "origin", getString(R.string.diag_msg_origin_play));
        } else if (installer != null && !installer.isEmpty()) {
            postResult(3, "origin", getString(R.string.diag_msg_origin_other, installer));
        } else {
            postResult(3, "origin", getString(R.string.diag_msg_origin_unknown));
        }
    }

    /**
     * Branch order matters: a proxy that is not needed passes before presence or health is looked
     * at, and an error code above zero is shown only for a present proxy that is not working.
     */
    public final void checkProxy() {
        beginCheck("proxy");
        ProxyStatus status = getProxyStatus();
        if (!status.needed) {
            postResult(2, "proxy", getString(R.string.diag_msg_proxy_not_needed));
        } else if (!status.present) {
            postResult(3, "proxy", getString(R.string.diag_msg_proxy_missing));
        } else if (status.working) {
            postResult(2, "proxy", getString(R.string.diag_msg_proxy_ok));
        } else if (status.errorCode > 0) {
            postResult(3, "proxy", getString(R.string.diag_msg_proxy_fail, status.errorCode));
        } else {
            postResult(3, "proxy", getString(R.string.diag_msg_proxy_fail_connection));
        }
    }

    public final void checkInternet() {
        beginCheck("internet");
        // When offline the check stops with state 3 and skips the network-type lookup.
        if (!HttpUtils.isOnline(this)) {
            postResult(3, "internet", getString(R.string.diag_msg_internet_fail));
            return;
        }
        // Stays "other" below API 23, when there is no active network or capabilities, when the
        // transport is neither Wi-Fi nor cellular, or when the lookup throws.
        String networkType = getString(R.string.diag_net_other);
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && Build.VERSION.SDK_INT >= 23) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
                if (caps != null) {
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = getString(R.string.diag_net_wifi);
                    } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = getString(R.string.diag_net_mobile);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        postResult(2, "internet", getString(R.string.diag_msg_internet_ok, networkType));
    }

    public final void checkVpn() {
        beginCheck("vpn");
        // The VPN flag is taken from the device before any IP lookup, so it decides the result
        // even when every lookup fails.
        vpnDetected = HttpUtils.isVpnActive(this);
        // Look up the public IPv4 address and its country: ipify first, then freeipapi;
        // if ipify gives no IPv4 address, freeipapi is asked directly and ipify retried.
        String ip = "";
        String countryCode = "";
        // Any fetch or JSON failure jumps to the catch, keeping whatever ip and country were set
        // before it.
        try {
            String r1 = HttpUtils.fetch("https://api4.ipify.org?format=json");
            if (!r1.isEmpty()) {
                ip = new JSONObject(r1).optString("ip", "");
            }
            if (isIpv4Address(ip)) {
                String r2 = HttpUtils.fetch("https://freeipapi.com/api/json/" + ip);
                if (!r2.isEmpty()) {
                    JSONObject json = new JSONObject(r2);
                    countryCode = json.optString("countryCode", "");
                    String returnedIp = json.optString("ipAddress", "");
                    if (isIpv4Address(returnedIp)) {
                        ip = returnedIp;
                    }
                }
            } else {
                String r2 = HttpUtils.fetch("https://freeipapi.com/api/json/");
                JSONObject json = new JSONObject(r2);
                ip = json.optString("ipAddress", "");
                countryCode = json.optString("countryCode", "");
                if (!isIpv4Address(ip)) {
                    String r3 = HttpUtils.fetch("https://api4.ipify.org?format=json");
                    if (!r3.isEmpty()) {
                        String ipifyIp = new JSONObject(r3).optString("ip", "");
                        if (isIpv4Address(ipifyIp)) {
                            ip = ipifyIp;
                        }
                    }
                }
            }
        } catch (Exception e) { ErrorLogger.logException(e, new StringBuilder("ip lookup failed: "), "AppDiagnostics"); }

        // Computed before any fallback, so a country taken from the saved preference below never
        // counts toward a mismatch.
        boolean freeIpResolved = countryCode != null && !countryCode.isEmpty();
        // With no IP, the country falls back to the last saved country by IP when none was found,
        // and the IP is shown as "?".
        if (ip.isEmpty()) {
            String fallbackCountry = countryCode;
            if (fallbackCountry.isEmpty()) {
                String cachedCountry = AppPreferences.getLastCountryByIp(this);
                if (cachedCountry != null) {
                    fallbackCountry = cachedCountry;
                }
            }
            countryCode = fallbackCountry;
            ip = "?";
        }
        // Example: IP lookup gave "de" and the SIM country is "ru", so mismatch is true and the
        // message shows "DE"; with no country the "?" set here keeps mismatch false.
        if (countryCode.isEmpty()) countryCode = "?";

        // Mismatch only when both the IP country and the region country are known and differ.
        String simCountry = LocationUtils.getSimCountryCode(this);
        boolean mismatch = freeIpResolved
                && !"?".equals(countryCode)
                && simCountry != null
                && !simCountry.isEmpty()
                && !countryCode.equalsIgnoreCase(simCountry);

        IssLiveUtils.logDebug("AppDiagnostics", "vpn/ip: vpnDetected=" + vpnDetected
                + " ipCountry=" + countryCode
                + " regionCountryLen=" + (simCountry != null ? simCountry.length() : 0)
                + " mismatch=" + mismatch);

        // Priority is VPN (state 3), then mismatch (state 4), then unknown IP, then normal; the
        // last two both use state 2.
        if (vpnDetected) {
            postResult(3, "vpn", getString(R.string.diag_msg_vpn_detected, ip, countryCode));
        } else if (mismatch) {
            postResult(4, "vpn", getString(R.string.diag_msg_ip_location_mismatch, ip,
                    countryCode.toUpperCase(Locale.US)));
        } else if ("?".equals(ip)) {
            postResult(2, "vpn", getString(R.string.diag_msg_ip_unavailable));
        } else {
            postResult(2, "vpn", getString(R.string.diag_msg_vpn_ok, ip, countryCode));
        }
    }

    /**
     * Ad-free users skip the check entirely and get the UI-thread task with selector 1, the same
     * task posted when no blocking is found.
     */
    public final void checkAdBlocking() {
        if (AppPreferences.isAdFree(this)) {
            runOnUiThread(new ActivityTask(this, 1));
            return;
        }
        beginCheck("ads");
        boolean filteringDetected = false;
        boolean systemBlocking = false;
        try {
            // Detector failures are swallowed and leave both flags false, which sends the check to
            // the DNS lookup below.
            AdGuardDnsDetector d = new AdGuardDnsDetector(this);
            filteringDetected = d.usesAdGuardDns();
            systemBlocking = d.usesFilteringDns();
        } catch (Exception e) { /* ignored */ }
        // A host that resolves to a loopback or unspecified address counts as blocked;
        // a failed lookup counts as blocked as well.
        if (!filteringDetected && !systemBlocking) {
            // Starts as blocked so that a lookup exception keeps the blocked result; success
            // overwrites it.
            systemBlocking = true;
            try {
                InetAddress address = InetAddress.getByName("http://127.0.0.1/source_code=@sample_user/");
                String ip = address.getHostAddress();
                // Covers the loopback range plus the IPv4 and IPv6 unspecified addresses.
                systemBlocking = address.isLoopbackAddress() || "0.0.0.0".equals(ip) || "::".equals(ip);
            } catch (Exception ignored) {
            }
        }
        if (filteringDetected) {
            postResult(3, "ads", getString(R.string.diag_msg_ads_adguard));
        } else if (systemBlocking) {
            postResult(3, "ads", getString(R.string.diag_msg_ads_blocked));
        } else {
            runOnUiThread(new ActivityTask(this, 1));
        }
    }

    public final void checkTle() {
        beginCheck("tle");
        long cacheTime = AppPreferences.getLongPreference(this, "tle_cache_timestamp", 0L);
        long lastFetch = AppPreferences.getLongPreference(this, "tle_celestrak_last_fetch", 0L);
        // Uses the newer of the two saved timestamps; zero in both means the data was never
        // fetched.
        long effective = Math.max(cacheTime, lastFetch);
        if (effective <= 0) {
            postResult(3, "tle", getString(R.string.diag_msg_tle_never));
            return;
        }
        long ageMs = System.currentTimeMillis() - effective;
        String dateStr = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT,
                Locale.getDefault()).format(new Date(effective));
        // The limit is 7 days, 604,800,000 ms; a timestamp 8 days old gives the stale message with
        // its formatted date.
        if (ageMs > 7L * 24 * 60 * 60 * 1000) {
            postResult(3, "tle", getString(R.string.diag_msg_tle_stale, dateStr));
        } else {
            postResult(2, "tle", getString(R.string.diag_msg_tle_ok, dateStr));
        }
    }

    public final void checkServerTime() {
        beginCheck("server_time");

        Clock2 clock = Clock2.getInstance();
        IssLiveUtils.logDebug("ServerTime", "Ready");
        Long displayMs;
        // Prefers the live clock offset, then a saved difference, where 123456789 marks no saved
        // value.
        if (clock.synced) {
            displayMs = clock.offsetMillis;
        } else {
            long savedDiff = AppPreferences.getLongPreference(this, "time_diff", 123456789L);
            if (savedDiff != 123456789L) {
                displayMs = savedDiff;
            } else {
                displayMs = null;
            }
        }
        if (displayMs == null) {
            // With no offset known, a sync task runs on the shared thread pool and this thread
            // waits up to 15 seconds for its callback; a timeout falls through to reading the
            // clock again.
            CountDownLatch latch = new CountDownLatch(1);
            try {
                LatchCallback callback = new LatchCallback(latch);
                new ServerTimeSyncTask(clock, this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                latch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (Exception ignored) {
            }
            IssLiveUtils.logDebug("ServerTime", "Ready");
            if (clock.synced) {
                displayMs = clock.offsetMillis;
            }
        }
        if (displayMs == null) {
            postResult(3, "server_time", getString(R.string.diag_msg_server_time_fail));
            return;
        }
        // The sign is dropped before the threshold test: an offset of -6200 ms becomes 6200, shown
        // as "6.2" and over the 5000 ms limit, so state 3.
        long absMs = Math.abs(displayMs.longValue());
        // The default locale may print a comma as the decimal separator.
        String offsetStr = String.format(Locale.getDefault(), "%.1f", absMs / 1000.0F);
        if (absMs <= 5000) {
            postResult(2, "server_time", getString(R.string.diag_msg_server_time_ok, offsetStr));
        } else {
            postResult(3, "server_time", getString(R.string.diag_msg_server_time_off, offsetStr));
        }
    }

    public final void checkTimezone() {
        beginCheck("timezone");
        TimeZone tz = TimeZone.getDefault();
        // Uses the offset at the current instant, so daylight saving time is included.
        int offsetMillis = tz.getOffset(System.currentTimeMillis());
        int minutes = offsetMillis / 60000;
        String sign = minutes < 0 ? "-" : "+";
        // Hours and minutes are split from the absolute value: -12600000 ms gives -210 minutes,
        // sign "-", and 210 becomes "GMT-3:30".
        int abs = Math.abs(minutes);
        String offset = String.format(Locale.getDefault(), "GMT%s%d:%02d", sign, abs / 60, abs % 60);
        postResult(2, "timezone", getString(R.string.diag_msg_timezone, tz.getID(), offset));
    }

    /**
     * Runs four checks in a row, each marking its own row first; failures append the tap-to-fix
     * hint while passes and not-applicable cases use state 2.
     */
    public final void checkPermissions() {
        beginCheck("notifications");
        // Below API 33 the notification check is reported as not applicable with state 2.
        if (Build.VERSION.SDK_INT < 33) {
            postResult(2, "notifications", getString(R.string.diag_msg_notifications_na));
        } else if (PermissionChecklist.areNotificationsEnabled(this)) {
            postResult(2, "notifications", getString(R.string.diag_msg_notifications_ok));
        } else {
            postResult(3, "notifications", withTapToFix(R.string.diag_msg_notifications_fail));
        }

        beginCheck("location_permission");
        if (PermissionChecklist.hasLocationPermission(this)) {
            postResult(2, "location_permission", getString(R.string.diag_msg_location_ok));
        } else {
            postResult(3, "location_permission", withTapToFix(R.string.diag_msg_location_fail));
        }

        beginCheck("alarm_permission");
        // Exact-alarm permission is checked only from API 33; lower versions get the
        // not-applicable message.
        if (Build.VERSION.SDK_INT < 33) {
            postResult(2, "alarm_permission", getString(R.string.diag_msg_alarm_na));
        } else if (AppUtilities.canScheduleExactAlarms(this)) {
            postResult(2, "alarm_permission", getString(R.string.diag_msg_alarm_ok));
        } else {
            postResult(3, "alarm_permission", withTapToFix(R.string.diag_msg_alarm_fail));
        }

        beginCheck("battery_optimization");
        // Battery optimisation settings exist from API 23; lower versions get the not-applicable
        // message.
        if (Build.VERSION.SDK_INT < 23) {
            postResult(2, "battery_optimization", getString(R.string.diag_msg_battery_na));
        } else if (PermissionChecklist.isBatteryOptimizationIgnored(this)) {
            postResult(2, "battery_optimization", getString(R.string.diag_msg_battery_ok));
        } else {
            postResult(3, "battery_optimization", withTapToFix(R.string.diag_msg_battery_fail));
        }
    }

    public final void beginCheck(String key) {
        // State 1 with an empty message marks a row as in progress before its real result arrives.
        postResult(1, key, "");
    }

    public final String withTapToFix(int messageRes) {
        // Joins the failure text and the hint with one space.
        return getString(messageRes) + " " + getString(R.string.diag_msg_tap_to_fix);
    }

    public final void postResult(int state, String key, String message) {
        // The only path from the check methods to the UI; it may be called from any thread because
        // the update is queued with runOnUiThread.
        runOnUiThread(new DiagnosticResultTask(this, key, state, message, 0));
    }

    @Override
    public final void onDestroy() {
        // The flag is set before the interrupt so that code woken by the interrupt already sees
        // the activity as destroyed.
        destroyed.set(true);
        Thread thread = diagnosticsThread;
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Permission rows are rechecked on every resume while the flag stays set, here on the UI
        // thread.
        if (permissionRefreshPending) {
            checkPermissions();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tags permission rows; the four non-NONE values match the four checks in checkPermissions.
     */
    public enum PermissionKind { NONE, NOTIFICATIONS, LOCATION, ALARM, BATTERY }

    // Caches the internal proxy status after the first lookup.
    public final ProxyStatus getProxyStatus() {
        // The status loads on the first call, or if the cache is empty, and is reused afterwards;
        // proxyNeedsFix is true only for a needed proxy that is missing or not working, for
        // example needed, present and not working.
        synchronized (proxyLock) {
            if (!proxyLoaded || cachedProxyStatus == null) {
                ProxyStatus status = ProxyChecker.getProxyInfo(getApplicationContext());
                cachedProxyStatus = status;
                proxyNeedsFix = status.needed && (!status.present || !status.working);
                proxyLoaded = true;
                return status;
            }
            return cachedProxyStatus;
        }
    }

}

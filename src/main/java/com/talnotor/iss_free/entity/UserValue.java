/*
 * Snapshot of device, locale, preference and build details, taken once by the Context constructor;
 * nothing updates it afterwards. The empty constructor leaves every field null or false for the
 * database mapper, and the getters expose the public fields as bean properties. The constructor
 * puts an empty string in place of a value when the package lookup fails, when the telephony
 * service is missing, or when the ABI list is empty.
 */
package com.talnotor.iss_free.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppPreferences;
import unnamed.BannerAdFragment;

/**
 * What the app reports about this device: written under "user/<device key>" when the store page
 * is opened, sent with a purchase validation and set as crash-report keys.
 */
public class UserValue {
    public String androidVersion;
    public String appVersion;
    public String hardware;
    public String language;
    public String country;
    /** The SIM operator (carrier) name. */
    public String sop;
    public String name;
    public String lastEmailUsedOnChat;
    public String lastCameraWatchedWhenRated;
    public boolean noAdsVersion;
    public boolean xcp;
    public boolean rated;
    public String lastTimeOpenedApp;
    public String lastTimeOpenedAppPage;
    public String lastTimeOpenedAppPageFriendly;
    public String cpuAbi;
    public String timeZone;
    /** Offset of the device's time zone from UTC, in hours. */
    public String timeDiff;
    public String deviceKey;
    public String deviceFriendlyName;
    public String firebaseToken;

    public UserValue() {
    }

    public UserValue(Context context) {
        androidVersion = Build.VERSION.RELEASE;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws when the package is not found. The version then becomes an
            // empty string rather than null.
            appVersion = "";
        }
        hardware = Build.MANUFACTURER + " " + Build.MODEL;
        deviceFriendlyName = Build.MODEL;
        language = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null, for example on a device without telephony. The
        // operator name then falls back to empty.
        sop = telephony != null ? telephony.getSimOperatorName() : "";
        name = AppPreferences.getLastNameOnDevice(context);
        lastEmailUsedOnChat = AppPreferences.getLastLoginOnDevice(context);
        lastCameraWatchedWhenRated = String.valueOf(AppPreferences.getSelectedCamera(context));
        noAdsVersion = AppPreferences.isAdFree(context);
        xcp = AppPreferences.isXpc(context);
        // The rate prompt is switched off once the user has rated the app.
        rated = !AppPreferences.getBooleanPreference(context, "android_rate_is_agree_show_dialog", true);
        // Epoch milliseconds as text, taken at construction rather than when the value is sent.
        lastTimeOpenedApp = String.valueOf(System.currentTimeMillis());
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI. An empty array gives an
        // empty string.
        cpuAbi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        TimeZone zone = TimeZone.getDefault();
        timeZone = zone.getID();
        // getOffset includes daylight saving at the current instant. Dividing by 3,600,000.0 ms
        // per hour keeps fractions: 19,800,000 ms gives "5.5", and -18,000,000 ms gives "-5.0".
        timeDiff = String.valueOf(zone.getOffset(System.currentTimeMillis()) / 3600000.0);
        deviceKey = BannerAdFragment.getDeviceKey(context);
        // Empty string when no token has been saved under that preference.
        firebaseToken = AppPreferences.getStringPreference(context, "firebase_device_token", "");
    }

    public String getAndroidVersion() { return androidVersion; }
    public String getAppVersion() { return appVersion; }
    public String getHardware() { return hardware; }
    public String getLanguage() { return language; }
    public String getCountry() { return country; }
    public String getSop() { return sop; }
    public String getName() { return name; }
    public String getLastEmailUsedOnChat() { return lastEmailUsedOnChat; }
    public String getLastCameraWatchedWhenRated() { return lastCameraWatchedWhenRated; }
    public boolean isNoAdsVersion() { return noAdsVersion; }
    public boolean isXcp() { return xcp; }
    public boolean isRated() { return rated; }
    public String getLastTimeOpenedApp() { return lastTimeOpenedApp; }
    public String getCpuAbi() { return cpuAbi; }
    public String getTimeZone() { return timeZone; }
    public String getTimeDiff() { return timeDiff; }
    public String getDeviceKey() { return deviceKey; }
    public String getDeviceFriendlyName() { return deviceFriendlyName; }
    public String getFirebaseToken() { return firebaseToken; }
}

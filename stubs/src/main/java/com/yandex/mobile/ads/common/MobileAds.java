// Stand-in for the Yandex Mobile Ads SDK public API (com.yandex.mobile.ads, not served here): no ad
// network runs, so every load reports that no ad filled it.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
        }
    }

    public static void setUserConsent(boolean consent) {}
    public static void setAgeRestrictedUser(boolean restricted) {}
    public static void setLocationConsent(boolean consent) {}
    public static void enableLogging(boolean enable) {}
    public static void enableDebugErrorIndicator(boolean enable) {}
    /**
     * A fixed 0.0.0 here, not the SDK's version.
     */
    public static String getLibraryVersion() { return "0.0.0"; }
}

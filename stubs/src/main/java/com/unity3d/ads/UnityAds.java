// Stand-in for the Unity Ads SDK public API (com.unity3d.ads, not served here): no ad network runs, so
// initialisation and loads report failure.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final String UNAVAILABLE = "Unity Ads is not available in this build";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, UNAVAILABLE));
        }
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        initialize(context, gameId, false, listener);
    }

    public static boolean isInitialized() {
        return false;
    }

    /**
     * Always false here, whereas the SDK reports true on devices it supports.
     */
    public static boolean isSupported() {
        return false;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, UNAVAILABLE));
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED, UNAVAILABLE));
        }
    }

    /** No bidding token exists without the SDK: the listener gets null. */
    public static void getToken(IUnityAdsTokenListener listener) {
        MAIN.post(() -> listener.onUnityAdsTokenReady(null));
    }

    public static String getToken() {
        return null;
    }

    public static String getVersion() {
        // A fixed 0.0.0 here, not the SDK's version.
        return "0.0.0";
    }

    public static boolean getDebugMode() {
        return false;
    }

    /**
     * The flag is dropped, so getDebugMode stays false after setDebugMode(true), unlike the SDK.
     */
    public static void setDebugMode(boolean debugMode) {
    }
}

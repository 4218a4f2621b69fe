// Stand-in for the Unity Ads SDK public API (com.unity3d.ads, not served here): no ad network runs, so
// initialisation and loads report failure.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}

/*
 * Static helpers that return an interstitial ad's load-config and show-config builders, each by a
 * direct call on its InterstitialAdApi.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public abstract class InterstitialAdConfigs {
  public static Ad.LoadConfigBuilder createLoadConfig(InterstitialAdApi interstitialAdApi) {
    return interstitialAdApi.buildLoadAdConfig_2();
  }

  public static FullScreenAd.ShowConfigBuilder createShowConfig(InterstitialAdApi interstitialAdApi) {
    return interstitialAdApi.buildShowAdConfig_2();
  }
}

/*
 * Serves as four kinds of callback in one class: a settings preference click handler, the handler
 * for a channel network response, a stream-URL callback for a TV stream controller, and an
 * AppLovin MAX interstitial listener. Each entry point casts payload to the type its role needs
 * (SettingsPreferenceFragment, ChannelRegistry, TvStreamController or
 * AppLovinInterstitialProvider). An instance must therefore be built with the payload that matches
 * the callbacks it receives, or the cast throws ClassCastException. The ad callbacks log each
 * event, then forward it tagged "InterstitialUtilAppLovin" to the provider's InterstitialAdManager
 * when one is set.
 */
package unnamed;

import com.google.firebase.database.ValueEventListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.protobuf.Internal;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.exceptions.InterstitialAdException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiRoleListener implements MaxAdListener, UrlListener, androidx.preference.Preference.OnPreferenceClickListener {
    public final int kind;
    /**
     * Typed only as Object. Its real type is fixed by the callbacks the instance is registered
     * for, and it is not final, so it can be replaced after construction.
     */
    public Object payload;
    /** The JSON keys of a channel's first connection step (ConnectionInfoRetriever); nothing sets them yet. */
    public Object first, second, third;

    public MultiRoleListener(Object obj, int n) {
        this.kind = n;
        this.payload = obj;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens a ColorQuantizer built on the fragment's host activity and returns true to mark
        // the click handled.
        new ColorQuantizer(((SettingsPreferenceFragment) this.payload).getHostActivity()).show();
        return true;
    }

    /**
     * Expects a response of the form host<div>target. The host starts polling on the registry and
     * the target is opened in the finally block. The target defaults to "network" when response is
     * null or cannot be split. Example: "h1<div>ch7" polls h1 and opens ch7.
     */
    public void handleNetworkResponse(String response) {
        ChannelRegistry channelRegistry = (ChannelRegistry) this.payload;
        String target = "network";
        try {
            if (response != null) {
                try {
                    String[] parts = response.split("<div>");
                    String host = parts[0];
                    // A response without the separator splits into one part, so this index throws
                    // and control falls into the catch with target still "network".
                    target = parts[1];
                    ChannelRegistry.startPolling(channelRegistry, host);
                } catch (Exception exception) {
                    CrashReporter.getInstance().recordException(exception);
                    IssLiveUtils.logDebug("InternetConnectivity", exception.getMessage());
                    // A geoLock response is opened as the whole string, so the registry receives
                    // it instead of the default target.
                    if (response.contains("geoLock")) {
                        target = response;
                    }
                    IssLiveUtils.logNetworkError(exception, response);
                }
            }
        } finally {
            // Runs even after an exception, so each call to this method ends in one openUrl call.
            channelRegistry.openUrl(channelRegistry.activity, target, false);
        }
    }

    @Override
    public void onUrlRetrieved(String url, boolean forceMainThread) {
        TvStreamController controller = (TvStreamController) this.payload;
        // Callbacks that arrive after the controller is released, or while its activity is
        // finishing, are dropped.
        if (!controller.released) {
            Activity activity = controller.activity;
            if (!activity.isFinishing()) {
                boolean empty = url.isEmpty();
                int channel = controller.channel;
                if (empty) {
                    IssLiveUtils.logDebug("TvDashboardStream", "empty url ch=" + channel + " retry=" + controller.maxRetries);
                    // maxRetries acts as a retry counter here. An empty URL at 0 sets it to 1 and
                    // restarts; a second empty URL at 1 reports failure, so exactly one retry is
                    // made.
                    int retries = controller.maxRetries;
                    if (retries < 1) {
                        controller.maxRetries = retries + 1;
                        controller.start();
                        return;
                    }
                    controller.postStreamStatus(false);
                    controller.onStreamFailed(false);
                    return;
                }
                // A non-empty URL resets the counter, so a later empty result gets its own retry.
                controller.maxRetries = 0;
                // When a proxy is needed and the caller did not force the main thread, the stream
                // loads on a new thread named after the channel with mode 0. Otherwise the task is
                // posted to the main handler with mode 1.
                if (!forceMainThread && LocationUtils.isProxyNeeded(activity)) {
                    new Thread(new StreamLoadTask(controller, url, 0), "TvDashM3u-" + channel).start();
                    return;
                }
                controller.mainHandler.post(new StreamLoadTask(controller, url, 1));
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        String networkName = maxAd.getNetworkName();
        String adUnitId = maxAd.getAdUnitId();
        Double d = maxAd.getRevenue();
        String placement = maxAd.getPlacement();
        String mediationType;
        // Any network other than AppLovin itself is labelled a waterfall fill.
        if (!networkName.equals("AppLovin")) {
            mediationType = "AppLovin Waterfall";
        } else {
            mediationType = "Direct AppLovin";
        }
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "=== APPLOVIN INTERSTITIAL LOADED ===");
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad Unit ID: " + adUnitId);
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Mediation Type: ".concat(mediationType));
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Actual Network: ".concat(networkName));
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad Format: Interstitial");
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Placement: " + placement);
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Revenue: $" + d);
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Provider: AppLovin MAX");
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "====================================");
        StringBuilder stringBuilder = new StringBuilder("AppLovin Interstitial - AdUnit: ");
        ViewAndStringUtils.appendFour(stringBuilder, adUnitId, " | ", mediationType, " | Network: ");
        // The same summary is logged under DebugAdsAppLovinNetwork and passed to the manager.
        String summary = stringBuilder.append(networkName).append(" | Revenue: $").append(d).toString();
        IssLiveUtils.logDebug("DebugAdsAppLovinNetwork", summary);
        InterstitialAdManager listener = ((AppLovinInterstitialProvider) this.payload).listener;
        if (listener != null) {
            listener.onAdLoaded("InterstitialUtilAppLovin", summary);
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad closed");
        InterstitialAdManager listener = ((AppLovinInterstitialProvider) this.payload).listener;
        if (listener != null) {
            listener.onAdClosed("InterstitialUtilAppLovin");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        String networkLabel = "Network: " + maxAd.getNetworkName();
        ViewAndStringUtils.logConcat("Ad displayed - ", networkLabel, "InterstitialUtilAppLovin");
        AppLovinInterstitialProvider provider = (AppLovinInterstitialProvider) this.payload;
        // The paid impression is recorded only when the provider holds an activity; the manager is
        // notified either way.
        if (provider.activity != null) {
            Analytics.getInstance().logPaidAdImpression(provider.activity, "AppLovin", maxAd.getNetworkName(), "INTERSTITIAL", maxAd.getAdUnitId(), maxAd.getRevenue());
        }
        InterstitialAdManager listener = provider.listener;
        if (listener != null) {
            listener.onAdDisplayed("InterstitialUtilAppLovin", networkLabel);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad display failed: " + maxError.getMessage());
        InterstitialAdManager listener = ((AppLovinInterstitialProvider) this.payload).listener;
        if (listener != null) {
            listener.onAdFailedToDisplay("InterstitialUtilAppLovin", maxError.getMessage());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad load failed: " + maxError.getMessage());
        // Load failures also go to the crash reporter as an InterstitialAdException. Display
        // failures are only logged and forwarded.
        CrashReporter.getInstance().recordException(new InterstitialAdException("InterstitialUtilAppLovin load failed: " + maxError.getMessage()));
        InterstitialAdManager listener = ((AppLovinInterstitialProvider) this.payload).listener;
        if (listener != null) {
            listener.onLoadFailed("InterstitialUtilAppLovin", maxError.getMessage());
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        IssLiveUtils.logDebug("InterstitialUtilAppLovin", "Ad clicked");
        InterstitialAdManager listener = ((AppLovinInterstitialProvider) this.payload).listener;
        if (listener != null) {
            listener.onAdClicked("InterstitialUtilAppLovin");
        }
    }
}

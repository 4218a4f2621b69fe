/*
 * Runs one piece of MainActivity behaviour chosen by the action code given at construction. Most
 * codes call straight into the activity. Other codes install the security provider, attach a chat
 * badge, open the paywall, show a NASA Plus snackbar, or drive the interstitial manager. Code 12
 * probes whether a server is reachable with blocking network I/O, using 4 s connect and read
 * timeouts. It then posts the result to the UI thread with runOnUiThread.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PaywallActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

import java.net.HttpURLConnection;
import java.net.URL;

public final class MainActivityAction implements Runnable {


   /**
    * Codes 0 to 13 each have a case, and any other value falls to default, which does the same as
    * code 1. Codes 13 and 5 repeat codes 0 and 4.
    */
   public final int action;
   public final MainActivity activity;
    public MainActivityAction(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                this.activity.showVisiblePassSnack();
                return;
            case 1:
                this.activity.showCustomLocationSnack();
                return;
            case 2:
                this.activity.restartApp();
                return;
            case 3:
                MainActivity mainActivity = this.activity;
                try {
                    // Both Play Services exceptions are logged and swallowed, so this branch never
                    // lets them escape run.
                    ProviderInstaller.installIfNeeded(mainActivity.getApplicationContext());
                    return;
                } catch (GooglePlayServicesRepairableException e) {
                    CrashReporter.getInstance().logException(e);
                    return;
                } catch (GooglePlayServicesNotAvailableException e2) {
                    CrashReporter.getInstance().logException(e2);
                    return;
                }
            case 4:
                this.activity.refreshAdBanner();
                return;
            case 5:
                this.activity.refreshAdBanner();
                return;
            case 6:
                this.activity.chatFragment.startSignInFlow("menu");
                return;
            case 7:
                MainActivity mainActivity2 = this.activity;
                try {
                    // The badge is only created when the chat has never been visited and no last
                    // login is stored on the device; both must hold.
                    if (!AppPreferences.getBooleanPreference(mainActivity2, "is_chat_visited", false) && AppPreferences.getLastLoginOnDevice(mainActivity2).isEmpty()) {
                        IssLiveUtils.logDebug("BadgeDrawable", "Badge set");
                        BadgeDrawable newBadge = BadgeDrawable.create(mainActivity2);
                        // The badge is kept on the activity's floatingOverlay so the attach call
                        // below and later code can reach it.
                        this.activity.floatingOverlay = newBadge;
                        int color = ContextCompat.getColor(mainActivity2, R.color.chatBadge);
                        newBadge.setBackgroundColor(color);
                        // The badge count is fixed at 1.
                        newBadge.setNumber(1);
                        // With the new map buttons the badge goes on the chat button right away;
                        // otherwise attaching to the toolbar is queued with view.post through
                        // TaskRunnable3 code 8.
                        if (AppPreferences.shouldShowMapNewButtons(mainActivity2)) {
                            BadgeUtils.attachBadgeDrawable(this.activity.floatingOverlay, this.activity.findViewById(R.id.button_chat));
                            return;
                        }
                        BadgeDrawable badgeDrawable2 = this.activity.floatingOverlay;
                        View view = this.activity.toolbar;
                        view.post(new TaskRunnable3(8, view, badgeDrawable2));
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    CrashReporter.getInstance().logException(e3);
                    return;
                }
            case 8:
                MainActivity mainActivity3 = this.activity;
                MenuItem menuItem = mainActivity3.buyMenuItem;
                try {
                    // The purchase source and the paywall_source extra are both set to "drawer"
                    // before the paywall starts, so analytics and the paywall agree on where the
                    // purchase came from.
                    Analytics.getInstance().setPurchaseSource("drawer");
                    Intent intent = new Intent(mainActivity3, PaywallActivity.class);
                    intent.putExtra("paywall_source", "drawer");
                    mainActivity3.startActivity(intent);
                    return;
                } catch (Exception e4) {
                    CrashReporter.getInstance().logException(e4);
                    return;
                }
            case 9:
                MainActivity mainActivity4 = this.activity;
                CustomSnackbar makeSnack = CustomSnackbar.make(mainActivity4.findViewById(R.id.mainContent), mainActivity4.getString(R.string.watch_nasa_plus), -2);
                // The snackbar's action runs ClickHandler4 with code 12.
                makeSnack.setAction(mainActivity4.getString(R.string.watch), new ClickHandler4(this, 12));
                try {
                    // When keyboardWatcher.parsed is true, the snackbar is built but never shown.
                    if (!mainActivity4.keyboardWatcher.parsed) {
                        NasaPlusSorter.showSnackbar(mainActivity4, makeSnack);
                        makeSnack.applyAccessibleTimeout();
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    CrashReporter.getInstance().logException(e5);
                    return;
                }
            case 10:
                MainActivity mainActivity5 = this.activity;
                // A load is requested only when no ad is ready. Readiness is checked again
                // afterwards, so the ad is shown only if one is ready at that point and wasShown2
                // reports false.
                if (!mainActivity5.interstitialHelper.isAdReady()) {
                    mainActivity5.interstitialHelper.requestInterstitial(mainActivity5);
                }
                if (!mainActivity5.interstitialHelper.wasShown2(mainActivity5) && mainActivity5.interstitialHelper.isAdReady()) {
                    mainActivity5.interstitialHelper.showAd();
                    return;
                }
                return;
            case 11:
                MainActivity mainActivity6 = this.activity;
                // Nothing happens if the activity is finishing or destroyed, layout suppression is
                // on, or the user is ad-free; a null manager or disabled ads state also stops it
                // below.
                if (!mainActivity6.isFinishing() && !mainActivity6.isDestroyed() && !IssHdLiveApplication.suppressLayoutAvailable && !AppPreferences.isAdFree(mainActivity6)) {
                    InterstitialAdManager interstitialAdManager = mainActivity6.interstitialHelper;
                    if (interstitialAdManager == null || !AdsState.current.isEnabled()) {
                        return;
                    }
                    // The manager is bound to this activity and reloads its last-shown timestamp
                    // before deciding whether to show.
                    interstitialAdManager.activity = mainActivity6;
                    interstitialAdManager.loadLastShownTimestamp(mainActivity6);
                    // A show already in progress wins. Otherwise both the manager's isLoaded flag
                    // and the current provider's isLoaded must be true before showAd is called.
                    if (interstitialAdManager.isShowing) {
                        IssLiveUtils.logDebug("InterstitialUtil", "Already showing - skip loaded show");
                        return;
                    } else if (interstitialAdManager.isLoaded) {
                        AdProvider adProvider = interstitialAdManager.currentProvider;
                        if (adProvider != null && adProvider.isLoaded()) {
                            IssLiveUtils.logDebug("InterstitialUtil", "Loaded interstitial available - attempting show");
                            interstitialAdManager.showAd();
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 12:
                MainActivity mainActivity7 = this.activity;
                IssLiveUtils.logDebug("DoubleClickAccessible", "checking from MainActivty...");
                String str = "127.0.0.1";
                // The counter URL replaces the default target only for RU/BY users whose server
                // check isn't skipped.
                if (LocationUtils.isRuOrBy(mainActivity7) && !HttpUtils.shouldSkipServerCheck(mainActivity7)) {
                    str = "https://an.yandex.ru/count";
                }
                IssLiveUtils.logDebug("NetworkUtilsMonitoring", "isServerAccessible, connecting: ".concat(str));
                // z starts false, so any path that doesn't set it explicitly, including every
                // exception, reports the server as not accessible.
                boolean z = false;
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(str).openConnection());
                    httpURLConnection.setReadTimeout(4000);
                    httpURLConnection.setConnectTimeout(4000);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    IssLiveUtils.logDebug("DoubleClickAccessible", str + " response code: " + responseCode);
                    // 200 means accessible, and 401, 403 and 500 mean not accessible. Any other
                    // code, such as 404 or 302, is still treated as accessible.
                    if (responseCode == 200) {
                        IssLiveUtils.logDebug("DoubleClickAccessible", str + " Accessible");
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        z = true;
                    } else if (responseCode == 403 || responseCode == 401 || responseCode == 500) {
                        IssLiveUtils.logDebug("DoubleClickAccessible", str + " Not-Accessible");
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    } else {
                        IssLiveUtils.logDebug("DoubleClickAccessible", str + " accessible?");
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        z = true;
                    }
                } catch (Exception e6) {
                    IssLiveUtils.logDebug("DoubleClickAccessible", str + " Exception not-accessible: " + e6.getMessage());
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
                IssLiveUtils.logDebug("NetworkUtilsMonitoringServerAccessible", "isServerAccessible, from MainActivity: ".concat(str));
                // The target string and the result are handed to MultiTaskRunnable2 code 0 on the
                // UI thread.
                mainActivity7.runOnUiThread(new MultiTaskRunnable2(this, str, z, 0));
                return;
            case 13:
                this.activity.showVisiblePassSnack();
                return;
            default:
                this.activity.showCustomLocationSnack();
                return;
        }
    }


}

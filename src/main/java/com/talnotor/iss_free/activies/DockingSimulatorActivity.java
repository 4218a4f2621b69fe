/*
 * Hosts a fixed web-based docking simulator page in a WebView with JavaScript and DOM storage
 * enabled and scrollbars hidden. Leaving takes two back presses within 3.5 seconds, and the second
 * press first gives the shared interstitial manager a chance to show an ad. onCreate requests an
 * interstitial and sets its close listener only when AppPreferences allows interstitials here. It
 * also shows a warning dialog while this screen's flag in the "CheckItem" preferences is unset.
 */
package com.talnotor.iss_free.activies;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import java.lang.ref.WeakReference;

import unnamed.AppPreferences;
import unnamed.DockingTouchListener;
import unnamed.InterstitialAdManager;
import unnamed.Clock;
import unnamed.ConsoleLogChromeClient;
import unnamed.DockingWebViewClient;
import unnamed.DockingCloseListener;
import unnamed.Analytics;
import unnamed.BillingLogger;

public class DockingSimulatorActivity extends AppCompatActivity {

    public final String url = "https://iss-sim.spacex.com/";

    /**
     * 0 means no press has been recorded yet, so the first back press always just shows the toast.
     */
    public long lastBackPressTime = 0;

    public InterstitialAdManager adManager;

    public WebView webView;

    @Override
    public final void onBackPressed() {
        Toast toast = Toast.makeText(DockingSimulatorActivity.this, getString(R.string.press_again_to_go_exit), Toast.LENGTH_LONG);

        // A press confirms the exit only within 3500 ms of the toast press. Presses at t=10000 and
        // t=12000 exit, but at t=10000 and t=14000 the second press shows the toast again and
        // resets the time.
        if (this.lastBackPressTime < System.currentTimeMillis() - 3500) {
            toast.show();
            this.lastBackPressTime = System.currentTimeMillis();

            return;
        }

        // Any exception from the ad manager falls back to the normal back action.
        try {
            if (!adManager.wasShown2(this) && adManager.isAdReady()) {
                adManager.showAd();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docking_simulator);

        // The manager is fetched unconditionally so onBackPressed can call it even when no
        // interstitial is requested below.
        adManager = InterstitialAdManager.getInstance();
        if (AppPreferences.shouldShowInterstitialAdsPasses(this)) {
            adManager = InterstitialAdManager.getInstance();

            if (!adManager.wasShown2(this)) {
                adManager.requestInterstitial(this);
            }

            DockingCloseListener closeListener = new DockingCloseListener(0);
            closeListener.activityRef = new WeakReference<>(this);
            adManager.closeListener = closeListener;
        }

        SharedPreferences prefs = getSharedPreferences("CheckItem", 0);
        String key = "SpaceXDockingSimulatorDialog";

        BillingLogger dialog = new BillingLogger(1, false);
        // The dialog is shown only while the stored flag is false. The same key string is passed
        // to showDialog.
        boolean isDialogChecked = prefs.getBoolean(key, false);
        if (!isDialogChecked) {
            Clock clock = new Clock(12);
            WeakReference context = new WeakReference(this);
            dialog.dialogOpener = clock;
            dialog.showDialog(DockingSimulatorActivity.this, getString(R.string.before_download_warning_title), getString(R.string.spacex_simulator_dialog_text), "SpaceXDockingSimulatorDialog");
        }

        webView = (WebView) findViewById(R.id.dockingSimulatorWebView);
        webView.setAccessibilityDelegate(new View.AccessibilityDelegate());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setBlockNetworkImage(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Alpha 1 out of 255 gives a background that is almost, but not exactly, transparent.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webView.setOnTouchListener(new DockingTouchListener(2));

        webView.setWebChromeClient(new ConsoleLogChromeClient(0));

        webView.setWebViewClient(new DockingWebViewClient());

        webView.loadUrl(url);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Analytics.getInstance().logActivityScreen(this, "ISS Modules Navigation Web");
    }

}

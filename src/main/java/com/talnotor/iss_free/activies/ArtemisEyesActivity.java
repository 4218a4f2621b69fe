/*
 * Full-screen activity that shows a remote 3D spacecraft viewer page in a WebView with JavaScript
 * and DOM storage on. On creation it may request an interstitial ad and attach a close callback,
 * and it logs a named screen view on each start. Back uses a two-press exit: the first press only
 * shows a toast, and a second press within 3.5 seconds shows the ad if it is ready and not yet
 * shown, else leaves.
 */
package com.talnotor.iss_free.activies;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import unnamed.AppCallbacks;
import unnamed.AppPreferences;
import unnamed.Analytics;
import unnamed.InterstitialAdManager;

public class ArtemisEyesActivity extends AppCompatActivity {

    public long lastBackPressTime = 0;
    public InterstitialAdManager adsManager;

    @Override
    public final void onBackPressed() {
        final Toast toast = Toast.makeText(ArtemisEyesActivity.this, getString(R.string.press_again_to_go_exit), Toast.LENGTH_LONG);

        // A first press, or one more than 3500 ms after the last recorded press, only shows the
        // toast and stores the time. For example, presses at 0 ms and 2000 ms reach the exit path,
        // while presses at 0 ms and 4000 ms just show the toast again.
        if (lastBackPressTime < System.currentTimeMillis() - 3500) {
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        // Any exception thrown by the ad manager falls through to the normal back handling, so an
        // ad error never stops the user from leaving.
        try {
            if (!adsManager.wasShown2(this) && adsManager.isAdReady()) {
                adsManager.showAd();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artemis_eyes);

        adsManager = InterstitialAdManager.getInstance();

        // The ad request and closeListener are set up only when the preference check passes;
        // otherwise back just leaves once the ad manager reports no ready ad.
        if (AppPreferences.shouldShowInterstitialAdsPasses(this)) {
            adsManager = InterstitialAdManager.getInstance();
            if (!adsManager.wasShown2(this)) {
                adsManager.requestInterstitial(this);
            }

            adsManager.closeListener = new AppCallbacks(this);
        }

        WebView myWebView = (WebView) findViewById(R.id.artemis_eyes_webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        myWebView.setWebChromeClient(new WebChromeClient());

        myWebView.setWebViewClient(new WebViewClient());
        // An alpha of 1 out of 255 makes the background almost transparent rather than the default
        // white.
        myWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        // The query flags ask the page to hide its logo, search, share, menu, fullscreen toggle
        // and external links and to lock the view.
        myWebView.loadUrl("https://eyes.nasa.gov/apps/solar-system/#/sc_artemis_2?logo=false&search=false&shareButton=false&menu=false&hideFullScreenToggle=true&locked=true&hideExternalLinks=true");
    }

    @Override
    public final void onStart() {
        super.onStart();

        Analytics.getInstance().logActivityScreen(this, "Artemis Eyes 3D");
    }
}

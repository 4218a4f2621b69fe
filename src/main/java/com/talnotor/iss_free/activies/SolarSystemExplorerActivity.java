/*
 * Shows a remote solar-system web page in a web view and guards leaving with a double back press
 * and an optional interstitial ad. When preferences allow ads, onCreate requests an ad unless one
 * was already shown and gives the ad manager a close callback. A second back press then shows the
 * ad if it is ready and not yet shown, and otherwise leaves.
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

import java.lang.ref.WeakReference;

import unnamed.AppPreferences;
import unnamed.CallbackTarget;
import unnamed.Analytics;
import unnamed.InterstitialAdManager;

public class SolarSystemExplorerActivity extends AppCompatActivity {
  public InterstitialAdManager explorerController;
  public long lastBackPressTime = 0;

  @Override
  public final void onBackPressed() {
    Toast toast = Toast.makeText(this, getString(R.string.press_again_to_go_exit), Toast.LENGTH_LONG);
    // The first press always shows the toast, since the stored time starts at 0. A second press
    // within 3.5 s leaves: with a last press at 10000 and now 12000, 10000 < 8500 is false, so the
    // exit branch runs; at 14000 the toast shows again.
    if (this.lastBackPressTime < System.currentTimeMillis() - 3500) {
      toast.show();
      this.lastBackPressTime = System.currentTimeMillis();
    } else {
      try {
        if (!explorerController.wasShown2(this) && explorerController.isAdReady()) {
          this.explorerController.showAd();
        } else {
          super.onBackPressed();
        }
      } catch (Exception e) {
        super.onBackPressed();
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.solar_system_explorer_activity);

    this.explorerController = InterstitialAdManager.getInstance();
    if (AppPreferences.shouldShowInterstitialAdsPasses(this)) {
      this.explorerController = InterstitialAdManager.getInstance();
      if (!explorerController.wasShown2(this)) {
        this.explorerController.requestInterstitial(this);
      }
      CallbackTarget callbackTarget = new CallbackTarget();
      // The weak reference lets the activity be collected even though the singleton manager keeps
      // the callback.
      callbackTarget.target = new WeakReference<>(this);
      explorerController.closeListener = callbackTarget;
    }

    WebView myWebView = (WebView) findViewById(R.id.solarSystemExplorerWebView);
    WebSettings webSettings = myWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);

    myWebView.setWebChromeClient(new WebChromeClient());
    myWebView.setWebViewClient(new WebViewClient());

    // An alpha of 1 out of 255 makes the background almost fully transparent.
    myWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
    myWebView.loadUrl("https://eyes.nasa.gov/apps/solar-system/#/sc_iss");
  }

  @Override
  public final void onStart() {
    super.onStart();
    Analytics.getInstance().logActivityScreen(this, "Solar System Explorer");
  }
}

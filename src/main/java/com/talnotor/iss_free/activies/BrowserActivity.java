/*
 * Shows the URL from the intent extra "intent_extra_url" in an in-app WebView, with that URL as
 * the toolbar title, and lets the user send the page to an external app. The back key first walks
 * the WebView history. Once that history is used up, the shared interstitial ad manager gets one
 * chance to show an ad before the screen closes. The openedExternally flag links the menu handler
 * to onStart, so returning after a hand-off closes this screen.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talnotor.iss_free.R;

import java.lang.ref.WeakReference;

import unnamed.BrowserChromeClient;
import unnamed.ConfiguredWebViewClient;
import unnamed.InterstitialAdManager;
import unnamed.MultiCallback3;
import unnamed.HttpUtils;
import unnamed.Analytics;
import unnamed.AppSettingsOpener;

public class BrowserActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    /**
     * Set only by the external-browser menu item; onStart reads it and finishes the activity when
     * it becomes visible again.
     */
    public boolean openedExternally;

    public InterstitialAdManager adManager;

    @Override
    public final void onBackPressed() {
        // WebView history comes first; the ad check and the default back action are reached only
        // when there is no page to go back to.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();

                return;
            }
        }
        // Any exception from the ad manager falls back to the normal back action, so the user can
        // still leave the screen.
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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_white1_24dp);
        setSupportActionBar(toolbar);
        HttpUtils.applyWindowInsets(this, R.id.app_bar_layout, 0, R.id.content_browser, true);

        url = getIntent().getStringExtra("intent_extra_url");

        // URLs containing either photo-host substring go straight to openUrl and the activity
        // finishes; finish() does not return from this method, so the setup below still runs.
        if (url != null && (url.contains("photos.app") || url.contains("photos.google"))) {
            AppSettingsOpener.openUrl(this, url);

            finish();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The URL is wrapped in small tags and parsed as HTML so the title renders smaller; a
        // missing extra shows as the text null through string concatenation.
        getSupportActionBar().setTitle(Html.fromHtml("<small>" + getIntent().getStringExtra("intent_extra_url") + "</small>"));

        progressBar = (ProgressBar) findViewById(R.id.progressBarBrowser);

        webView = (WebView) findViewById(R.id.browser_webview);
        webView.setWebChromeClient(new BrowserChromeClient(this, 0));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUserAgentString("ANDROID");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new ConfiguredWebViewClient(this, 0));
        webView.loadUrl(url);

        adManager = InterstitialAdManager.getInstance();

        // An interstitial is requested only while wasShown2 is false for this activity, the same
        // condition onBackPressed checks before showing one.
        if (!adManager.wasShown2(this)) {
            adManager.requestInterstitial(this);
        }

        MultiCallback3 closeListener = new MultiCallback3();
        // The close listener reaches this activity only through a WeakReference, so the singleton
        // manager does not strongly hold a finished activity.
        closeListener.activityRef2 = new WeakReference<>(this);
        adManager.closeListener = closeListener;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser_menu, menu);

        MenuItem more = menu.findItem(R.id.open_external_browser);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.open_external_browser) {
            openedExternally = true;
            // The page currently shown is preferred; if reading or opening it throws, the
            // originally requested URL is opened instead.
            try {
                AppSettingsOpener.openUrl(this, webView.getUrl());
            } catch (Exception e) {
                AppSettingsOpener.openUrl(this, url);

            }
        } else if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Analytics.getInstance().logActivityScreen(this, "Browser");

        if (openedExternally) {
            finish();
        }
    }
}

package com.talnotor.iss_free.tv;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;
import unnamed.TaskRunnable;

/**
 * The TV twin of BrowserActivity: shows the page of extra "intent_extra_url" full screen, with a
 * progress bar, and a loading cover that fades out once the page has a title (extra "title" is
 * shown while the page has none).
 */
public final class TvBrowserActivity extends AppCompatActivity {
    public WebView webView;
    public ProgressBar progressBar;
    public View loadingOverlay;
    public TextView titleView;
    public String fallbackTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_browser);
        webView = findViewById(R.id.tv_browser_web_view);
        progressBar = findViewById(R.id.tv_browser_progress);
        loadingOverlay = findViewById(R.id.tv_browser_loading);
        titleView = findViewById(R.id.tv_browser_title);
        fallbackTitle = getIntent().getStringExtra("title");
        if (fallbackTitle != null) {
            titleView.setText(fallbackTitle);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this, 1));
        webView.setWebChromeClient(new BrowserChromeClient(this, 3));
        String url = getIntent().getStringExtra("intent_extra_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** The title the page reports while it loads. */
    public final void updateTitle(String title) {
        titleView.setText(title);
        setTitle(title);
    }

    /** The title once the page has finished: shown, and the loading cover fades out. */
    public final void showTitle(String title) {
        updateTitle(title);
        new TaskRunnable(this, 18).run();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

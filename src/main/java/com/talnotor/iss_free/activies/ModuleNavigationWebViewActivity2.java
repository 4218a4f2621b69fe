/*
 * Hosts a page from a fixed web address in a WebView, with an interstitial ad placed at the exit.
 * onCreate sets up the ad request, a cover frame and a tool bar that absorb taps, and a WebView
 * with JavaScript enabled, a fixed user agent and custom clients, then starts the load. Back walks
 * the page history first and only then either shows the ad or finishes. While the cover frame is
 * visible, onStart schedules a delayed task 20 seconds out, and onStop cancels it, so that task
 * only fires while the screen is on view.
 */
package com.talnotor.iss_free.activies;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import unnamed.AppCallbacks;
import unnamed.BrowserChromeClient;
import unnamed.ClickHandler4;
import unnamed.ConfiguredWebViewClient;
import unnamed.ConnectivityUtils;
import unnamed.DelayedRunnable;
import unnamed.Analytics;
import unnamed.InterstitialAdManager;

public class ModuleNavigationWebViewActivity2 extends AppCompatActivity {

    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout dummyFrame;
    /**
     * True between onStop and the next onStart, so code that runs later can tell whether the
     * screen is still on view.
     */
    public boolean stopped;
    public DelayedRunnable pendingTask;
    public Handler handler;
    public static final int ZERO = 0;
    public InterstitialAdManager helper;

    @Override
    public final void onStop(){
        super.onStop();

        stopped = true;

        // Cancel the pending delayed task
        if (handler != null && pendingTask != null) {
            // Removing the callback here keeps the 20 second task from firing after the user has
            // left; onStart posts a new one on return.
            handler.removeCallbacks(pendingTask);
        }
    }

    /**
     * Called only just before the activity finishes from onBackPressed. Detaching the chrome
     * client means the BrowserChromeClient made in onCreate gets no further page events while the
     * activity goes away.
     */
    public final void releaseWebView(){
        // Stop loading the current page
        webView.stopLoading();
        // Request a redraw of the web view
        webView.invalidate();
        // Detach the web chrome client
        webView.setWebChromeClient(null);
    }




// The toolbar's back button (ClickHandler4 action 21) leaves through the plain activity back, skipping the page history.
public static void callSuperBackPressed(ModuleNavigationWebViewActivity2 activity) {
    activity.superBackPressed();
}

/**
 * Lets the static helper above reach the framework back behaviour directly, skipping this class's
 * override with its page history and ad steps.
 */
private void superBackPressed() {
    super.onBackPressed();
}

@Override
public final void onBackPressed() {
    // Each back press first undoes one page of in-page navigation; the exit logic below runs only
    // once there is no history left.
    if (webView != null && webView.canGoBack()) {
        webView.goBack();
    } else {
        try{
            // The activity exits only if the ad has already been shown, or if the cover frame is
            // still up; otherwise the press shows the ad and the activity stays open.
            if(helper.wasShown2(ModuleNavigationWebViewActivity2.this) || dummyFrame.getVisibility() == View.VISIBLE)
            {
                releaseWebView();
                super.onBackPressed();
                ModuleNavigationWebViewActivity2.this.finish();
                overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
            }
            else
            {
                helper.showAd();
            }


        }
        catch (Exception e) {
             // Any failure in the ad step, for example a helper call that throws, falls back to a
             // plain exit with the same transition.
             super.onBackPressed();
            ModuleNavigationWebViewActivity2.this.finish();
            overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
        }
    }
}


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_navigation_webview2);

        ConnectivityUtils.applyWindowInsets(this, 0, 0, R.id.modules_navigation_webview, true);

        //ad stuff
        helper = InterstitialAdManager.getInstance();
        // An interstitial is requested only when none has been shown yet, so that onBackPressed
        // has one ready to show.
        if(!helper.wasShown2(ModuleNavigationWebViewActivity2.this))
        {
            helper.requestInterstitial(this);
        }


        helper.closeListener = new AppCallbacks(this, 10);

        //end add stuff


        dummyFrame = findViewById(R.id.dummy);
        // The cover and the tool bar take taps so that they do not reach the page below.
        dummyFrame.setOnClickListener(view -> { });


        progressBar = findViewById(R.id.progress_bar_module_navigation);
        // The bar runs from 0 to 100 and starts empty.
        progressBar.setMax(ZERO + 100);
        progressBar.setProgress(ZERO);

        ImageButton backButton = findViewById(R.id.module_navigation_back_button);
        backButton.setOnClickListener(new ClickHandler4(ModuleNavigationWebViewActivity2.this, 21));

        LinearLayout ll = findViewById(R.id.custom_module_navigation_tool_bar);
        ll.setOnClickListener(view -> { });

        webView=findViewById(R.id.modules_navigation_webview);

        // The WebView starts almost fully transparent; no code here raises its alpha.
        webView.setAlpha(.01f);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/44.0.2403.157 Safari/537.36");

        webView.setWebViewClient(new ConfiguredWebViewClient(ModuleNavigationWebViewActivity2.this, 2));


        webView.setWebChromeClient(new BrowserChromeClient(this, 2));


         // Every client is attached before the load starts, so the first page events already reach
         // ConfiguredWebViewClient and BrowserChromeClient.
         webView.loadUrl("https://www.google.com/streetview/gallery/#international-space-station/cupola-observational-module");


    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar's home button goes through this class's onBackPressed, unlike the
                // toolbar button, so it also walks the page history and may show the ad.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onStart(){
        super.onStart();

        stopped = false;

        Analytics.getInstance().logActivityScreen(this, "ISS Modules Navigation Web");

        // The delayed task is scheduled only while the cover frame is visible; a fresh Handler and
        // task replace any earlier pair each time onStart runs.
        if(dummyFrame.getVisibility() == View.VISIBLE) {
            handler = new Handler();
            pendingTask = new DelayedRunnable(this, 0);
            handler.postDelayed(pendingTask, 20000);
        }

    }


}

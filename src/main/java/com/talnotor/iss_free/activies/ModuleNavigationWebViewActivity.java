package com.talnotor.iss_free.activies;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.exceptions.WebviewException;

import unnamed.BrowserChromeClient;
import unnamed.AppPreferences;
import unnamed.ConfiguredWebViewClient;
import androidx.core.content.ContextCompat;
import unnamed.CrashReporter;
import unnamed.Preconditions3;
import unnamed.HttpUtils;
import unnamed.ClickHandler4;
import unnamed.BannerSequenceSelector;
import unnamed.Analytics;
import unnamed.SequentialExecutorWorker;

/**
 * Shows the module panorama as a web page. Load errors are retried, and pages reported as
 * unsupported hand over to the native panorama.
 */
public class ModuleNavigationWebViewActivity extends AppCompatActivity {

    public long lastBackPressTime;
    public String url;
    public FrameLayout placeholderLayout;
    public WebView webView;
    public ProgressBar progressBar;
    public boolean stopped;
    public String panoramaData;
    public int retryCount = 0;
    public String coverPhotoUrl;
    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_navigation_webview);
        HttpUtils.setupLayout(this, ZERO_VALUE, R.id.custom_module_navigation_tool_bar,
                R.id.modules_navigation_webview, true);
        Intent startingIntent = getIntent();
        startingIntent.getStringExtra("name");
        startingIntent.getStringExtra("description");
        panoramaData = startingIntent.getStringExtra("data");
        url = startingIntent.getStringExtra("urlWeb");
        placeholderLayout = findViewById(R.id.dummy);
        progressBar = findViewById(R.id.progress_bar_module_navigation);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        ImageButton backButton = findViewById(R.id.module_navigation_back_button);
        backButton.setOnClickListener(new ClickHandler4(this, 20));
        webView = findViewById(R.id.modules_navigation_webview);
        // Nearly invisible at first; handleError raises it to full opacity together with the
        // placeholder.
        webView.setAlpha((float) 0.01);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
        // The negative margin pulls the WebView 46dp above the top of its frame.
        params.topMargin = -BannerSequenceSelector.toPixels(46f, this);
        webView.setLayoutParams(params);
        // Before Android 6.0 the toolbar gets a colour, an 80dp height and a title, and the page
        // gets a desktop user agent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LinearLayout toolbar = findViewById(R.id.custom_module_navigation_tool_bar);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.getLayoutParams().height = (BannerSequenceSelector.toPixels(80f, this));
            TextView title = findViewById(R.id.toot_bar_title_moudule_navigation_web);
            title.setText(getString(R.string.title_activity_street_view_module_navigation));
            webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/44.0.2403.157 Safari/537.36");
        }
        webView.setWebViewClient(new ConfiguredWebViewClient(this, 1));
        webView.setWebChromeClient(new BrowserChromeClient(this, 1));
        // Without a "urlWeb" extra nothing is loaded, and a retry would load null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returning false lets the WebView load the URL; returning true consumes it. The http/https
     * check comes first, but leaves 'unsupported' and 'uv?' URLs to the later contains checks.
     */
    public static boolean shouldOverrideUrl(ModuleNavigationWebViewActivity activity,
                                            WebView view, String url) {
        CrashReporter crashReporter = CrashReporter.getInstance();
        crashReporter.log("overrideUrl called with URL: " + url);
        // Check for generic HTTP/HTTPS URLs (Google Maps URLs)
        if ((url.startsWith("http://") || url.startsWith("https://"))
                && !url.contains("unsupported") && !url.contains("/maps/uv?")) {
            // Check if it's a Google Maps Panorama URL
            if (url.contains("https://www.google.com/maps/@")) {
                crashReporter.log("Google Maps Panorama URL detected.");
                // Let WebView load the URL normally
                return false;
            } else {
                // For other HTTP/HTTPS URLs, let the WebView handle it
                crashReporter.log("HTTP/HTTPS URL detected. Letting WebView load.");
                return false;
            }
        }
        // Handle custom schemes like intent:// inside the WebView
        else if (url.startsWith("intent://")) {
            try {
                // Parse the intent URI without allowing the system to resolve external apps
                android.content.Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                crashReporter.log("Parsed intent:// URI. Package=" + intent.getPackage());

                // If a browser fallback URL is provided, use it inside the WebView on the same task
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (fallbackUrl != null && !fallbackUrl.isEmpty()) {
                    crashReporter.log("Using browser_fallback_url inside WebView: " + fallbackUrl);
                    if (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://")) {
                        view.loadUrl(fallbackUrl);
                    }
                    return true; // we've handled navigation
                } else {
                    // If there's a scheme, try to reconstruct a normal URL and load it inside the WebView
                    String scheme = intent.getStringExtra("scheme");
                    if (scheme != null && !scheme.isEmpty()) {
                        String reconstructedUrl = url.replaceFirst("^intent://", scheme + "://");
                        int intentIdx = reconstructedUrl.indexOf("#Intent");
                        if (intentIdx > 0) {
                            reconstructedUrl = reconstructedUrl.substring(0, intentIdx);
                        }
                        crashReporter.log("Reconstructed URL from intent scheme: " + reconstructedUrl);
                        view.loadUrl(reconstructedUrl);
                        return true; // consume and keep navigation inside WebView
                    } else {
                        // No fallback and no scheme — silently consume to avoid WebView error.
                        crashReporter.log("No fallback provided; consuming intent to avoid external app.");
                        return true; // do not let the system try to resolve or launch anything
                    }
                }
            } catch (Exception e) {
                // If we cannot parse the intent, consume the URL to avoid WebView error UI
                crashReporter.recordException(e);
                crashReporter.log("Error handling intent URI: " + e.getMessage());
                return true; // consume
            }
        }
        // Block other external schemes
        else if (url.startsWith("market://")
                || url.startsWith("tel:")
                || url.startsWith("mailto:")
                || url.startsWith("geo:")
                || url.startsWith("sms:"))
        {
            // Log the blocked URL for debugging purposes
            crashReporter.log("External scheme blocked (no auto-launch): " + url);
            return true; // don't load or attempt to open
        }
        // Handle panorama, 'unsupported' and 'uv?' URLs
        else if (url.contains("https://www.google.com/maps/@")) {
            crashReporter.log("Google Maps Panorama URL detected.");
            return false;
        } else if (url.contains("unsupported")) {
            crashReporter.log("Unsupported URL detected. Opening native panorama.");
            // If the url contains 'unsupported' load the native panorama.
            AppPreferences.setBooleanPreference(activity, "support_parnorama_web", false);
            // Pass the panoramaData from the activity on to the UI-thread task
            String currentPanoramaData = activity.panoramaData;
            activity.runOnUiThread(new SequentialExecutorWorker(5, activity, currentPanoramaData));
            return false;
        } else if (url.contains("/maps/uv?")) {
            crashReporter.log("Google Maps image preview URL detected.");
            try {
                if (activity.coverPhotoUrl != null && !activity.coverPhotoUrl.isEmpty()) {
                    String originalUrl = activity.coverPhotoUrl;
                    crashReporter.log("Original cover photo URL: " + originalUrl);
                    // Extract width and height from the URL
                    // Example URL part: ...=w1080-h841-k-no-pi0.0-ya297.8599520000007-ro0-fo100
                    String dimensionsPart = originalUrl.substring(originalUrl.indexOf("=w") + 1,
                            originalUrl.length());
                    String widthStr = dimensionsPart.split("-")[0]; // e.g., "w1080"
                    String heightStr = dimensionsPart.split("-")[1]; // e.g., "h841"
                    crashReporter.log("Extracted dimensions - Width: " + widthStr + ", Height: " + heightStr);
                    // Calculate new dimensions (3 times)
                    int width = ((int) Integer.valueOf(widthStr.replace("w", "")) * 3);
                    int height = ((int) Integer.valueOf(heightStr.replace("h", "")) * 3);
                    // Construct the new URL with updated dimensions
                    String newUrl = originalUrl.replace(widthStr, "w" + width)
                            .replace(heightStr, "h" + height);
                    crashReporter.log("Modified cover photo URL: " + newUrl);
                    view.loadUrl(newUrl);
                    return true;
                } else {
                    crashReporter.log("Cover photo URL is null or empty.");
                    Toast.makeText(activity, activity.getString(R.string.no_image_available), Toast.LENGTH_SHORT).show();
                    return true;
                }
            } catch (Exception e) {
                crashReporter.recordException(e);
                crashReporter.log("Exception while handling Google Maps image URL: " + e.getMessage());
                Toast.makeText(activity, activity.getString(R.string.no_image_available), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        // By default, block URLs with schemes that are not explicitly handled above.
        crashReporter.log("Unknown or custom scheme. Consuming to avoid WebView error. URL=" + url);
        return true; // consume to prevent default system handling
    }

    /**
     * Shows the placeholder, reports the load error and retries loading the page.
     */
    public static void handleError(ModuleNavigationWebViewActivity activity,
                                   WebView view, String errorMessage, String data) {
        CrashReporter crashReporter = CrashReporter.getInstance();
        crashReporter.log("handleError called. Error: " + errorMessage + ", Data: " + data);

        activity.webView.setAlpha((float) 1);
        activity.placeholderLayout.setVisibility(View.VISIBLE);
        view.stopLoading();

        String stacktrace = "Web Panorama error. Message: "
                + errorMessage + " Device: "
                + Preconditions3.getDeviceName()
                + " Android version: " + Preconditions3.getAndroidVersion();
        crashReporter.log(stacktrace);
        crashReporter.recordException(new WebviewException(stacktrace));
        // Each error reported here triggers at most one more load attempt.
        retryLoad(activity, data);
    }

    /**
     * Reloads url while retryCount is 0, 1 or 2, giving at most three retries.
     */
    private static void retryLoad(ModuleNavigationWebViewActivity activity, String data) {
        CrashReporter crashReporter = CrashReporter.getInstance();
        crashReporter.log("retryLoad called. Attempt: " + activity.retryCount + ", Data: " + data);

        // No retry once the activity is stopped; onStart clears the flag again.
        if (activity.stopped) {
            crashReporter.log("onStopCalled is true. Aborting retry.");
            return;
        }

        // Stop current loading
        activity.webView.stopLoading();

        // Retry if within the retry limit
        if (activity.retryCount <= 2) {
            activity.retryCount++;
            crashReporter.log("Retrying URL load. URL: " + activity.url);
            activity.webView.loadUrl(activity.url);
        } else {
            crashReporter.log("Retry limit reached. No further attempts.");
        }
    }

    @Override
    public final void onBackPressed() {
        Toast toast = Toast.makeText(this, getString(R.string.press_again_to_go_back), Toast.LENGTH_LONG);
        // Back must be pressed twice within 3.5 seconds. lastBackPressTime starts at 0, so the
        // first press always only shows the toast.
        if (lastBackPressTime < System.currentTimeMillis() - 3500L) {
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            toast.cancel();
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.enter_a, R.anim.exit_b);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        webView.stopLoading();
        webView.invalidate();
        webView.setWebChromeClient(null);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Read by retryLoad so that no reload starts while the screen is not visible.
        stopped = true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        stopped = false;
        Analytics.getInstance().logActivityScreen(this, "ISS Modules Navigation Web");
    }
}

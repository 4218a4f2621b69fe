/*
 * Static helpers that each forward one call to a WebView or WebSettings method unchanged, with no
 * checks of their own. The platform methods they call exist from Android 8.0 (API 26), so callers
 * must check the SDK level first. getCurrentWebViewPackage may return null when no WebView
 * provider is available.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Static helpers for {@link WebView} and {@link WebSettings}.
 */
public abstract class WebViewHelper {

    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static boolean isSafeBrowsingEnabled(WebSettings settings) {
        return settings.getSafeBrowsingEnabled();
    }

    public static WebChromeClient getWebChromeClient(WebView webview) {
        return webview.getWebChromeClient();
    }

    public static WebViewClient getWebViewClient(WebView webview) {
        return webview.getWebViewClient();
    }

    public static void setSafeBrowsingEnabled(WebSettings settings, boolean enabled) {
        settings.setSafeBrowsingEnabled(enabled);
    }

}

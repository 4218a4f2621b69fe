/*
 * Wraps the androidx WebViewCompat calls that add and remove a named web-message listener on a
 * WebView, so callers can reach these static calls through an instance of this class.
 */
package com.iab.omid.library.ironsrc.utils;

import android.webkit.WebView;

import java.util.Set;

import androidx.webkit.WebViewCompat;

public class i {
    public i() {

    }

    /**
     * Both overloads only pass their arguments on, unchanged, to WebViewCompat.
     */
    public void a(WebView webView, String script) {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    public void a(WebView webView, String script, Set<String> set, WebViewCompat.WebMessageListener webMessageListener) {
        WebViewCompat.addWebMessageListener(webView, script, set, webMessageListener);
    }
}

package com.iab.omid.library.ironsrc.utils;

import android.webkit.WebView;

import java.util.Set;

import unnamed.el6;
import unnamed.fl6;

public class i {
    public i() {

    }

    /**
     * Both overloads only pass their arguments on, unchanged, to fl6.
     */
    public void a(WebView webView, String script) {
        fl6.d(webView, script);
    }

    public void a(WebView webView, String script, Set<String> set, el6 webMessageListener) {
        fl6.a(webView, script, set, webMessageListener);
    }
}

/*
 * Passes its WebView and script to one of two static e8 methods: kind 0 calls e8.e and any other
 * kind calls e8.d. The fields are set in the constructor, so every run repeats the same call.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewRunnable implements Runnable {
    public final int kind;
    public final String script;
    public final WebView view;

    public WebViewRunnable(WebView webView, String str, int i) {
        this.kind = i;
        this.view = webView;
        this.script = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String str = this.script;
        WebView webView = this.view;
        switch (i) {
            case 0:
                com.applovin.impl.e8.e(webView, str);
                return;
            default:
                com.applovin.impl.e8.d(webView, str);
                return;
        }
    }
}

/*
 * Returning false from shouldOverrideUrlLoading makes the WebView load every link itself instead
 * of handing it to another app.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the docking simulator's page navigation inside its WebView. */
public final class DockingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

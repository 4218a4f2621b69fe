/*
 * One client class serves both player screens. kind picks which activity type host is cast to, so
 * host must match kind or the cast throws.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.talnotor.iss_free.activies.IssCuriositiesActivity;
import com.talnotor.iss_free.activies.IssCuriositiesShortsActivity;

/**
 * WebView client of the curiosities players (kind 1: the grid's inline player, kind 2: the
 * shorts pager). The loading bar goes away when the embed page is loaded; links leaving the
 * embed player (e.g. "watch on YouTube") open outside the app.
 */
public final class PlayerWebViewClient extends WebViewClient {
    public final Object host;
    public final int kind;

    public PlayerWebViewClient(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Any kind other than 2 is treated as the grid's inline player.
        ProgressBar loading = kind == 2
                ? ((IssCuriositiesShortsActivity) host).loadingBar
                : ((IssCuriositiesActivity) host).playerLoading;
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Sub-frame loads, embed-player URLs and about: pages stay in the WebView; returning false
        // lets it load them itself. Only other main-frame navigations leave the WebView.
        if (!request.isForMainFrame() || uri.toString().startsWith(YoutubeEmbed.BASE_URL) || "about".equals(uri.getScheme())) {
            return false;
        }
        try {
            // The link goes to whatever app handles ACTION_VIEW for it. With no such app, the
            // failure is only logged.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            IssLiveUtils.logDebug("PlayerWebViewClient", "No app for " + uri);
        }
        // True is returned even when no app opened the link, so the WebView never navigates away
        // from the player.
        return true;
    }
}

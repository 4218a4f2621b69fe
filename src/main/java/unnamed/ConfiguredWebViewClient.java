/*
 * One WebViewClient serves four kinds of screen, choosing what it does from the mode given to the
 * constructor and casting the stored owner to the type that mode expects. In modes 0 to 2,
 * page-start, resource and finish callbacks drive the owner's progress bar, placeholder and
 * WebView opacity; modes 1 and 2 also inject a script that strips an element with id 'immersive'.
 * Mode 2 arms a 20-second task at each page start, and a matching resource load cancels it. Mode 0
 * sends intent links to their web fallback and hands failures on one host to an external opener.
 * The default mode polls a separate WebView for a video element and reports its src, or
 * 'undefined' on timeout or any error, through a JavaScript bridge named HTMLOUT.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnotor.iss_free.activies.BrowserActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;

import java.net.URISyntaxException;

/**
 * Every callback branches on mode0 and casts Target to that mode's owner type, so a mode paired
 * with the wrong owner fails with ClassCastException at the first callback that casts. Modes 0 to
 * 2 read and write the owner's public fields (webView, progressBar, placeholder views, handler,
 * pendingTask) directly.
 */
public final class ConfiguredWebViewClient extends WebViewClient {

    /**
     * Both values stay fixed for the client's life; target must be an instance of the type that
     * mode is cast to in each callback.
     */
    public ConfiguredWebViewClient(Object target, int mode) {
        this.mode0 = mode;
        this.Target = target;
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        Object target = this.Target;
        // Mode 0 and the default mode only forward to the superclass here; modes 1 and 2 do their
        // work on every subresource, so it repeats many times for each page.
        switch (mode0) {
            case 1:
                super.onLoadResource(webView, str);
                IssLiveUtils.logDebug("Webview resources", str);
                // The first resource whose URL contains either substring reveals the page:
                // placeholder gone, WebView faded to full opacity over 500 ms, progress bar gone.
                // Later matches repeat the same steps and change nothing further.
                if (str.contains("log204") || str.contains("consent")) {
                    final ModuleNavigationWebViewActivity panoramaActivity = (ModuleNavigationWebViewActivity) target;
                    panoramaActivity.placeholderLayout.setVisibility(View.GONE);
                    panoramaActivity.webView.animate().alpha(1f).setDuration(500);
                    panoramaActivity.progressBar.setVisibility(View.GONE);
                }
                // Keeps only the most recent resource URL containing both the host and '=w'; each
                // new match overwrites the previous value.
                if (str.contains("googleusercontent.com/") && str.contains("=w")) {
                    ((ModuleNavigationWebViewActivity) target).coverPhotoUrl = str;
                }
                int zeroValue = ModuleNavigationWebViewActivity.ZERO_VALUE;
                // Removes an element with id 'immersive' from the main document and from each
                // iframe whose document can be read; a frame that throws on access is skipped and
                // logged to the console. Rerunning it on each resource also strips the element
                // when it is added late.
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                return;
            case 2:
                super.onLoadResource(webView, str);
                IssLiveUtils.logDebug("WebviewResources", str);
                // A resource URL with this substring marks the page as loaded: the WebView fades
                // in over 1000 ms, the placeholder frame and progress bar are hidden, and the
                // 20-second task armed in onPageStarted is cancelled so it never runs.
                if (str.contains("googleapis.com/cbk")) {
                    ModuleNavigationWebViewActivity2 streetViewActivity = (ModuleNavigationWebViewActivity2) target;
                    streetViewActivity.webView.animate().alpha(1f).setDuration(1000);
                    streetViewActivity.dummyFrame.setVisibility(View.GONE);
                    streetViewActivity.progressBar.setVisibility(View.GONE);
                    // handler and pendingTask stay null until the first onPageStarted in this
                    // mode, so resources that load before it skip the cancel instead of throwing
                    // NullPointerException.
                    if (streetViewActivity.handler != null && streetViewActivity.pendingTask != null) {
                        streetViewActivity.handler.removeCallbacks(streetViewActivity.pendingTask);
                    }
                }
                int zero = ModuleNavigationWebViewActivity2.ZERO;
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                return;
            default:
                super.onLoadResource(webView, str);
                return;
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        Object target = this.Target;
        switch (mode0) {
            case 0:
                super.onPageFinished(webView, str);
                BrowserActivity browserActivity = (BrowserActivity) target;
                browserActivity.progressBar.setVisibility(View.GONE);
                // Html.fromHtml renders the small tag, so title and URL show at reduced size; a
                // null title or URL becomes the text "null" through string concatenation. Both are
                // read from the activity's own WebView, not the callback argument.
                browserActivity.getSupportActionBar().setTitle(Html.fromHtml("<small>" + browserActivity.webView.getTitle() + "</small>"));
                browserActivity.getSupportActionBar().setSubtitle(Html.fromHtml("<small>" + browserActivity.webView.getUrl() + "</small>"));
                return;
            case 1:
                super.onPageFinished(webView, str);
                int zeroValue = ModuleNavigationWebViewActivity.ZERO_VALUE;
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                // getElementsByClassName returns a live collection, so each removal of elements[0]
                // shrinks it and the loop ends once no element of that class is left.
                webView.evaluateJavascript("(function() { var elements = document.getElementsByClassName('QWEVge');while(elements.length > 0){    elements[0].parentNode.removeChild(elements[0]);}})()", null);
                return;
            case 2:
                super.onPageFinished(webView, str);
                int zero = ModuleNavigationWebViewActivity2.ZERO;
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                return;
            default:
                super.onPageFinished(webView, str);
                IssLiveUtils.logDebug("UrlRetriever", "onPageFinished");
                // In the default mode Target is a CssParser whose source field holds the WebView
                // the script goes into; the callback's webView argument is not used.
                WebView webView2 = (WebView) ((CssParser) target).source;
                // Polls every 500 ms. A tick that finds a video element stops the timer and passes
                // the first one's src to HTMLOUT.processHTML; otherwise buc grows, and on the 21st
                // tick (buc = 21, about 10 500 ms) the timer stops and 'undefined' is passed. The
                // page must expose the HTMLOUT bridge for either call to succeed.
                webView2.loadUrl("javascript: var buc = 0; var istim = setInterval(function() {buc++;if (document.getElementsByTagName('video').length > 0) {clearInterval(istim); window.HTMLOUT.processHTML(document.getElementsByTagName('video')[0].src);} else if (buc > 20) {clearInterval(istim);window.HTMLOUT.processHTML('undefined');}}, 500);");
                return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (mode0) {
            case 0:
                super.onPageStarted(webView, str, bitmap);
                final BrowserActivity browserActivity = (BrowserActivity) this.Target;
                // The bar shown here is hidden again in onPageFinished.
                browserActivity.progressBar.setVisibility(View.VISIBLE);
                return;
            case 1:
                super.onPageStarted(webView, str, bitmap);
                final ModuleNavigationWebViewActivity panoramaActivity = (ModuleNavigationWebViewActivity) this.Target;
                // The bar leaves indeterminate mode at page start; the first log204 or consent
                // resource in onLoadResource hides it.
                panoramaActivity.progressBar.setIndeterminate(false);
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                return;
            case 2:
                super.onPageStarted(webView, str, bitmap);
                final ModuleNavigationWebViewActivity2 streetViewActivity = (ModuleNavigationWebViewActivity2) this.Target;
                streetViewActivity.progressBar.setIndeterminate(false);
                // Gallery pages start at alpha 0.01; the cbk match in onLoadResource animates them
                // back to full opacity.
                if (webView.getUrl().contains("/streetview/gallery/")) {
                    webView.setAlpha(0.01f);
                }
                // A fresh Handler and task replace the fields on every page start. The task runs
                // after 20 000 ms unless onLoadResource or a later page start removes it first.
                if (streetViewActivity.handler != null && streetViewActivity.pendingTask != null) {
                    streetViewActivity.handler.removeCallbacks(streetViewActivity.pendingTask);
                }
                streetViewActivity.handler = new Handler();
                streetViewActivity.pendingTask = new DelayedRunnable(streetViewActivity, 0);
                streetViewActivity.handler.postDelayed(streetViewActivity.pendingTask, 20000);
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (mode0) {
            case 1:
                super.onReceivedError(webView, i, str, str2);
                // From API 23 the WebResourceRequest overload handles the error itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (str2 == null || !str2.startsWith("intent://"))) {
                    final ModuleNavigationWebViewActivity panoramaActivity = (ModuleNavigationWebViewActivity) this.Target;
                    ModuleNavigationWebViewActivity.handleError(panoramaActivity, webView, str, panoramaActivity.panoramaData);
                }
                break;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }


    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Object target = this.Target;
        switch (mode0) {
            case 0:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                IssLiveUtils.logDebug("BrowserActivity", "error request: " + webResourceRequest.getUrl());
                // Only failures on URLs containing this host substring are acted on. Loading
                // stops, openedExternally is set, and the URL currently in the WebView is passed
                // to AppSettingsOpener.openUrl; that is not the failing request's URL. All other
                // errors are only logged.
                if (webResourceRequest.getUrl().toString().contains("play.google.com")) {
                    webView.stopLoading();
                    BrowserActivity browserActivity = (BrowserActivity) target;
                    browserActivity.openedExternally = true;
                    AppSettingsOpener.openUrl(browserActivity, webView.getUrl());
                }
                return;
            case 1:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                try {
                    // Returns without reporting for subframe failures and for intent-scheme URLs.
                    // If either check throws, the exception is swallowed and the error is reported
                    // as if it were a main-frame failure.
                    if (!webResourceRequest.isForMainFrame() || (webResourceRequest.getUrl() != null && "intent".equalsIgnoreCase(webResourceRequest.getUrl().getScheme())))
                        return;
                } catch (Exception ignored) {
                }
                // handleError gets the error's description text and the activity's panoramaData.
                ModuleNavigationWebViewActivity.handleError((ModuleNavigationWebViewActivity) target, webView, webResourceError.getDescription().toString(), ((ModuleNavigationWebViewActivity) target).panoramaData);
                return;
            case 2:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                int zero = ModuleNavigationWebViewActivity2.ZERO;
                // In mode 2 an error only triggers another run of the removal script.
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                return;
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebView webView2 = (WebView) ((CssParser) target).source;
                // Reports 'undefined' through the bridge for any failing request, subresources
                // included, so the consumer gets the same result as on a polling timeout.
                webView2.loadUrl("javascript: window.HTMLOUT.processHTML('undefined');");
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (mode0) {
            case 1:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                final ModuleNavigationWebViewActivity panoramaActivity = (ModuleNavigationWebViewActivity) this.Target;
                // Applies only to main-frame HTTP errors; subresource errors are ignored. The
                // WebView becomes fully opaque and the placeholder is shown again.
                if (!webResourceRequest.isForMainFrame()) {
                    break;
                }
                panoramaActivity.webView.setAlpha(1f);
                panoramaActivity.placeholderLayout.setVisibility(View.VISIBLE);
                // Each main-frame HTTP error in mode 1 is logged as a raw analytics event that
                // carries the device name and Android version.
                Analytics instance = Analytics.getInstance();
                instance.logRawEvent(panoramaActivity, "Web Panorama error. Device:  " + Preconditions3.getDeviceName() + " Android version: " + Preconditions3.getAndroidVersion());
                break;
            case 2:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                int zero = ModuleNavigationWebViewActivity2.ZERO;
                webView.loadUrl("javascript: (function() { var frames = document.getElementsByTagName('iframe'); for (var i = 0; i < frames.length; i++) { try { var frameDoc = frames[i].contentDocument || frames[i].contentWindow.document; if (frameDoc) { var immersive = frameDoc.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from frame ' + i); } } } catch (e) { console.log('Cannot access frame ' + i); } } var immersive = document.getElementById('immersive'); if (immersive) { immersive.remove(); console.log('Immersive removed from main doc'); } })();");
                break;
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (mode0) {
            case 1:
                // Mode 1 hands the URL to the same static helper the String overload uses, so both
                // overloads decide alike. The other modes go to the superclass, whose default
                // implementation forwards to the String overload below.
                String uri = webResourceRequest.getUrl().toString();
                return ModuleNavigationWebViewActivity.shouldOverrideUrl((ModuleNavigationWebViewActivity) this.Target, webView, uri);
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (mode0) {
            case 0:
                // http and https URLs return false so the WebView loads them itself; a URL that is
                // neither web nor intent also returns false.
                if (str.startsWith("http") || str.startsWith("https")) {
                    return false;
                } else if (!str.startsWith("intent")) {
                    return false;
                } else {
                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME, which parses intent: URI syntax. The
                        // browser_fallback_url extra is loaded into the activity's WebView only if
                        // its scheme is http or https. Example: an intent URI whose fallback is an
                        // https page loads that page, while one with no fallback or an app-scheme
                        // fallback loads nothing.
                        String stringExtra = Intent.parseUri(str, 1).getStringExtra("browser_fallback_url");
                        String fallbackScheme = stringExtra != null ? Uri.parse(stringExtra).getScheme() : null;
                        if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                            BrowserActivity browserActivity = (BrowserActivity) this.Target;
                            browserActivity.webView.loadUrl(stringExtra);
                        }
                        // true is returned whether a fallback loaded or not, and also for a
                        // malformed URI, so the WebView never loads an intent URL itself.
                        return true;
                    } catch (URISyntaxException e) {
                        return true;
                    }
                }
            case 1:
                // The activity's static helper decides mode-1 navigation, and its boolean is
                // returned unchanged.
                return ModuleNavigationWebViewActivity.shouldOverrideUrl((ModuleNavigationWebViewActivity) this.Target, webView, str);
            case 2:
                // Gallery URLs stay in the WebView; any other URL goes to an external VIEW intent.
                // If no app handles it, the link is ignored.
                if (str.contains("/streetview/gallery/")) {
                    return false;
                }
                ModuleNavigationWebViewActivity2 streetViewActivity = (ModuleNavigationWebViewActivity2) this.Target;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                try {
                    streetViewActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IssLiveUtils.logDebug("WebviewResources", "No activity for " + str);
                }
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    /** Selects the owner type: 0 BrowserActivity, 1 ModuleNavigationWebViewActivity, 2 ModuleNavigationWebViewActivity2, else CssParser. */
    public final int mode0;

    /**
     * Owner whose type depends on mode0; it is cast on each use and never checked for null.
     */
    public final Object Target;
}

/*
 * Routes WebView page events to one of two host screens, chosen by the kind given at construction:
 * 0 means an ArtemisLiveActivity and other values mean a TvBrowserActivity. The host is cast on
 * every callback. For the live screen it cancels a load timeout when a page finishes and reports
 * main-frame load failures. For the TV browser it drives a progress bar, shows the page title and
 * keeps non-web URL schemes out of the WebView. A host of the wrong type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.tv.TvBrowserActivity;

import java.net.URISyntaxException;
import java.util.HashMap;

public final class BrowserWebViewClient extends WebViewClient {
   /**
    * onPageStarted and shouldOverrideUrlLoading test for exactly 1, while the other callbacks
    * treat every non-zero value as the TV browser.
    */
   public final int kind;
   public final AppCompatActivity activity;

   public BrowserWebViewClient(AppCompatActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   public final void onPageFinished(WebView webView, String url) {
      AppCompatActivity host;
      TvBrowserActivity tvActivity;
      finished: {
         host = this.activity;
         switch(this.kind) {
         case 0:
            HashMap icons = ArtemisLiveActivity.EVENT_ICONS;
            ((ArtemisLiveActivity)host).cancelLoadTimeout();
            break;
         default:
            tvActivity = (TvBrowserActivity)host;
            if (tvActivity.progressBar != null) {
               // 8 is View.GONE, so the bar is hidden and takes no layout space.
               tvActivity.progressBar.setVisibility(8);
            }

            String title;
            if (webView != null) {
               title = webView.getTitle();
            } else {
               title = null;
            }

            if (!TextUtils.isEmpty(title)) {
               tvActivity.showTitle(title);
               break finished;
            }

            // Reached when the page title is null or empty; the fallback is shown only if it is
            // itself non-empty, otherwise the current title stays.
            if (!TextUtils.isEmpty(tvActivity.fallbackTitle)) {
               tvActivity.showTitle(tvActivity.fallbackTitle);
            }
         }
      }

   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      AppCompatActivity host = this.activity;
      switch(this.kind) {
      case 1:
         TvBrowserActivity tvActivity = (TvBrowserActivity)host;
         if (tvActivity.progressBar != null) {
            // 0 is View.VISIBLE; progress is reset so a new load does not start from the previous
            // page's value.
            tvActivity.progressBar.setVisibility(0);
            tvActivity.progressBar.setProgress(0);
         }
         break;
      default:
         super.onPageStarted(view, url, favicon);
      }

   }

   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      switch(this.kind) {
      case 0:
         // The request-based overload only exists from API 23, so older devices report failures
         // through this one and newer ones through the overload below.
         if (Build.VERSION.SDK_INT < 23) {
            ArtemisLiveActivity.handleLoadFailure((ArtemisLiveActivity)this.activity);
         }
         break;
      default:
         super.onReceivedError(view, errorCode, description, failingUrl);
      }

   }

   public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      switch(this.kind) {
      case 0:
         // Subresource failures are ignored; only a failed main document triggers the failure
         // handler.
         if (Build.VERSION.SDK_INT >= 23 && request != null && request.isForMainFrame()) {
            ArtemisLiveActivity.handleLoadFailure((ArtemisLiveActivity)this.activity);
         }
         break;
      default:
         if (request != null) {
            IssLiveUtils.logDebug("TvBrowserActivity", "error: " + request.getUrl());
         }
      }

   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      switch(this.kind) {
      case 1:
         boolean handled = false;
         // A null URL returns false and loads normally; any other URL not starting with http is
         // consumed, so a mailto: link returns true and nothing is loaded.
         if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
            if (url.startsWith("intent")) {
               try {
                  // Flag 1 is Intent.URI_INTENT_SCHEME. Only the browser_fallback_url extra is
                  // loaded, if present and http or https, and the intent itself is never started.
                  String fallbackUrl = Intent.parseUri(url, 1).getStringExtra("browser_fallback_url");
                  if (fallbackUrl != null && (fallbackUrl.startsWith("http://") || fallbackUrl.startsWith("https://"))) {
                     WebView webView = ((TvBrowserActivity)this.activity).webView;
                     if (webView != null) {
                        webView.loadUrl(fallbackUrl);
                     }
                  }
               } catch (URISyntaxException e) {
                  // a malformed intent URI is simply not followed
               }
            }

            handled = true;
         }

         return handled;
      default:
         return super.shouldOverrideUrlLoading(view, url);
      }
   }
}

/*
 * Routes WebView callbacks to one of several host screens picked by mode: 0 for BrowserActivity, 1
 * for ModuleNavigationWebViewActivity, 2 for ModuleNavigationWebViewActivity2, and any other value
 * for TvBrowserActivity (only 3 for titles). Each branch casts activity to that screen's class and
 * writes straight into its public progressBar, webView or placeholder fields, so mode and activity
 * type must match or the cast throws. Progress drives each screen's bar, console output is logged
 * or turned into an error placeholder, and titles reach only the TV screen.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.activies.BrowserActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;
import com.talnotor.iss_free.tv.TvBrowserActivity;

/**
 * Mode and host are both final, so one instance serves one screen for its whole life.
 */
public final class BrowserChromeClient extends WebChromeClient {
    public final int mode;

    public final AppCompatActivity activity;

    public BrowserChromeClient(final AppCompatActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(final ConsoleMessage cm) {
        // Mode 1 reacts only to messages containing "Uncaught TypeError", mode 2 logs every
        // message, and any other mode just defers to the base class.
        switch (this.mode) {
            case 1:
                if (cm.message().contains("Uncaught TypeError")) {
                    final ModuleNavigationWebViewActivity supportActivity =
                            (ModuleNavigationWebViewActivity) this.activity;

                    // A stopped screen gets no UI changes, and returning true here skips the base
                    // handler for that message.
                    if (supportActivity.stopped) {
                        return true;
                    }
                    // Restores full opacity on the WebView and shows the placeholder layout so the
                    // failure becomes visible.
                    supportActivity.webView.setAlpha(1f);
                    supportActivity.placeholderLayout.setVisibility(View.VISIBLE);
                    IssLiveUtils.logDebug("Webview", "error " + cm.message());
                }
                return super.onConsoleMessage(cm);

            case 2:
                IssLiveUtils.logDebug("WebviewConsole", cm.message());
                return super.onConsoleMessage(cm);
        }

        return super.onConsoleMessage(cm);
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        // Modes 0 to 2 call the base class first; the default TV branch never calls it.
        switch (this.mode) {
            case 0: {
                super.onProgressChanged(view, progress);

                // Mode 0 copies progress straight onto the bar, with no animation and no hiding at
                // 100.
                final BrowserActivity supportActivity = (BrowserActivity) this.activity;
                supportActivity.progressBar.setProgress(progress);
            }
            break;

            case 1: {
                super.onProgressChanged(view, progress);

                final int version = android.os.Build.VERSION.SDK_INT;
                final ModuleNavigationWebViewActivity supportActivity =
                        (ModuleNavigationWebViewActivity) this.activity;

                // Below API 23 the bar is only set indeterminate; from 23 on it animates from its
                // current value to the new progress over 1000 ms.
                if (version < 23) {
                    supportActivity.progressBar.setIndeterminate(true);
                } else {
                    final Animation progressAnimation = new ProgressBarAnimation(supportActivity.progressBar, supportActivity.progressBar.getProgress(), progress);
                    progressAnimation.setDuration(1000); 
                    supportActivity.progressBar.startAnimation(progressAnimation);
                    // This tests the incoming progress, so the bar hides once loading reaches 100.
                    if (progress == 100) {
                        progressAnimation.cancel();
                        supportActivity.progressBar.setVisibility(View.GONE);
                    }
                    IssLiveUtils.logDebug("WebviewProgress", "Loaded: " + progress);
                }
            }
            break;

            // Mode 2 runs the same animate-and-hide steps as mode 1 on every API level, with no
            // indeterminate fallback.
            case 2: {
                super.onProgressChanged(view, progress);

                final ModuleNavigationWebViewActivity2 supportActivity =
                        (ModuleNavigationWebViewActivity2) this.activity;
                final Animation progressAnimation = new ProgressBarAnimation(supportActivity.progressBar, supportActivity.progressBar.getProgress(), progress);
                progressAnimation.setDuration(1000);
                supportActivity.progressBar.startAnimation(progressAnimation);
                if (progress == 100) {
                    progressAnimation.cancel();
                    supportActivity.progressBar.setVisibility(View.GONE);
                }
                IssLiveUtils.logDebug("WebviewProgress", "Loaded: " + progress);
            }
            break;

            default: {
                final TvBrowserActivity supportActivity = (TvBrowserActivity) this.activity;

                // The TV bar may be null, so it is checked first; progress 40 shows the bar at 40,
                // while 100 or more hides it, and a later value below 100 makes it visible again.
                if (supportActivity.progressBar != null) {
                    if (progress >= 100) {
                        supportActivity.progressBar.setVisibility(View.GONE);
                    } else {
                        supportActivity.progressBar.setVisibility(View.VISIBLE);
                        supportActivity.progressBar.setProgress(progress);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {
        // Only mode 3 handles titles itself: it skips the base class and forwards non-empty
        // titles, so a null or empty title leaves the shown one unchanged.
        switch (this.mode) {
            default:
                super.onReceivedTitle(view, title);
                break;

            case 3: {
                if (!TextUtils.isEmpty(title)) {
                    ((TvBrowserActivity) this.activity).updateTitle(title);
                }
            }
            break;
        }
    }
}

/*
 * Reloads the tour web page when this delayed task fires, unless the activity has moved on since
 * it was posted.
 */
package unnamed;

import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity2;

/**
 * Delayed task posted by the modules tour web screen. Kind 0: no Street View tile arrived within
 * the delay, so the page is loaded again while the screen is still started.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ModuleNavigationWebViewActivity2 activity = (ModuleNavigationWebViewActivity2) target;
        // A task posted earlier still fires after the screen stops, finishes or loses its web
        // view, so it must return here rather than reload a dead page.
        if (activity.stopped || activity.isFinishing() || activity.webView == null) {
            return;
        }
        activity.webView.reload();
    }
}

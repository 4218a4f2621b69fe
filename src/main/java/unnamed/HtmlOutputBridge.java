/*
 * WebView calls processHTML on its own background thread, so checking and setting parsed is locked
 * on the task. The real answer and the timeout answer can race, and only one of them gets through.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * The "HTMLOUT" JavaScript interface of a ChannelRegistry's page lookup (CssParser kind 8): the
 * page script hands in the first video's src, or "undefined" after about 10 s. Only the first
 * answer counts, and none once the lookup is cancelled (parsed set); it reaches the registry on
 * the UI thread.
 */
public final class HtmlOutputBridge {
    public final CssParser task;

    public HtmlOutputBridge(CssParser task) {
        this.task = task;
    }

    @JavascriptInterface
    public void processHTML(String src) {
        synchronized (this.task) {
            if (this.task.parsed) {
                return;
            }
            this.task.parsed = true;
        }
        // The task's store must be an AppCallbacks whose rootNode is a ChannelRegistry, or the
        // casts throw. The registry is passed weakly, so the queued runnable does not keep it
        // alive.
        ChannelRegistry registry = (ChannelRegistry) ((AppCallbacks) this.task.store).rootNode;
        registry.activity.runOnUiThread(new DeliverUrlRunnable(new WeakReference<>(registry), src, 1));
    }
}

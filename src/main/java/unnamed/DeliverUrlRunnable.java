/*
 * Runs on the UI thread after a background resolve and passes the URL and a success flag to the
 * registry's openUrl, using the registry's own activity.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * Hands the outcome of a YouTube link resolved off the main thread to its channel registry on the
 * UI thread. Kind 1 delivers the resolved stream URL; kind 2 reports a failure with an empty URL.
 * Nothing happens once the registry has been collected.
 */
public final class DeliverUrlRunnable implements Runnable {
    public final WeakReference<ChannelRegistry> registry;
    public final String url;
    public final int kind;

    public DeliverUrlRunnable(WeakReference<ChannelRegistry> registry, String url, int kind) {
        this.registry = registry;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChannelRegistry channelRegistry = registry.get();
        // The registry is held weakly, so a pending post does not keep it alive; once it is
        // collected, the result is dropped.
        if (channelRegistry == null) {
            return;
        }
        channelRegistry.openUrl(channelRegistry.activity, url, kind == 1);
    }
}

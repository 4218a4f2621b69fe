/*
 * Two-phase runnable: the same instance is posted twice, and the started flag tells which phase
 * runs.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Posted to the main thread for one channel. The first run hands the preview to the listener;
 * the next run (when the preview is over, or was skipped) releases the waiting worker.
 */
public final class PlaybackPreviewTask implements Runnable {
    public final DiagnosticsListener listener;
    public final int index;
    public final String title;
    public final boolean ok;
    public final String url;
    public final CountDownLatch done;
    public boolean started;

    public PlaybackPreviewTask(DiagnosticsListener listener, int index, String title, boolean ok, String url, CountDownLatch done) {
        this.listener = listener;
        this.index = index;
        this.title = title;
        this.ok = ok;
        this.url = url;
        this.done = done;
    }

    /**
     * The listener receives this task itself, so it can post it again to finish. The worker
     * blocked on done resumes only after that second run counts down. A listener that never
     * reposts leaves the worker waiting.
     */
    @Override
    public void run() {
        if (!started) {
            started = true;
            listener.onPlaybackPreview(this, index, title, ok, url);
            return;
        }
        done.countDown();
    }
}

/*
 * Checks off the main thread whether a channel's URL answers, then moves to the main thread to
 * either play the preview or move on by running done.
 */
package unnamed;

import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

/**
 * Runs on the diagnostics executor for a channel whose source check failed: the URL is fetched once,
 * and only when it answers (HTTP 200 to 399) does the playback preview start; otherwise the preview
 * step ends at once.
 */
public final class DiagnosticsCheckTask implements Runnable {
    public final ConnectivityDiagnosticsActivity activity;
    public final String url;
    public final PlaybackPreviewTask done;
    public final int kind;

    public DiagnosticsCheckTask(ConnectivityDiagnosticsActivity activity, String url, PlaybackPreviewTask done, int kind) {
        this.activity = activity;
        this.url = url;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The fragment is removed before both the fetch and the playback, so both use the same
        // URL.
        String playUrl = ConnectivityDiagnosticsActivity.stripFragment(url);
        ChannelResult result = ConnectivityDiagnostics.httpFetch(activity.getApplicationContext(), playUrl);
        // A redirect such as 301 counts as reachable, while 404 or 500 does not.
        boolean reachable = result.code >= 200 && result.code < 400;
        activity.mainHandler.post(() -> {
            // A finishing activity also runs done, so the run is not left waiting on a preview.
            if (reachable && !activity.isFinishing()) {
                activity.playVideo(playUrl, done);
            } else {
                done.run();
            }
        });
    }
}

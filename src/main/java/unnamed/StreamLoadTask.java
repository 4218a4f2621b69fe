/*
 * Plays a stream in two hops. A kind 0 task runs off the main thread, builds the proxied HLS
 * source for its URL, and posts a new kind 1 task carrying that source to the controller's main
 * handler. The kind 1 task reads the controller's released flag and activity only at play time, on
 * the main thread, and starts the video view only if both still allow it.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

/**
 * Plays a resolved stream URL in a TvStreamController's video view. Kind 0 runs off the main
 * thread: it builds the proxied source there and posts the playback (kind 1) to the main thread.
 * Kind 1 plays the URL, through the proxied source when one was built.
 */
public final class StreamLoadTask implements Runnable {
    public final int kind;
    public final TvStreamController controller;
    public final String url;
    /**
     * Set on the kind 1 task before it is posted, so run() on the main thread finds it there; it
     * stays null on kind 0 tasks.
     */
    public HlsMediaSource source;

    public StreamLoadTask(TvStreamController controller, String url, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void run() {
        TvStreamController controller = this.controller;
        if (this.kind == 0) {
            // Any kind other than 0 takes the playback path below, so the posted task must not be
            // kind 0 or it would loop.
            StreamLoadTask play = new StreamLoadTask(controller, this.url, 1);
            play.source = TvStreamController.createProxyMediaSource(controller, this.url);
            controller.mainHandler.post(play);
            return;
        }
        // A controller released or an activity finishing while the URL was resolved plays nothing.
        if (controller.released || controller.activity.isFinishing()) {
            return;
        }
        controller.videoView.setVideoURI(Uri.parse(this.url), this.source);
        controller.videoView.start();
    }
}

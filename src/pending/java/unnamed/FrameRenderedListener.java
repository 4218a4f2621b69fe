/*
 * Relays MediaCodec frame-rendered callbacks to a VideoRenderer: for each rendered frame it
 * applies any pending output format polled for that timestamp, reports the video size, announces
 * the first rendered frame once, then marks the output buffer processed.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final VideoRenderer renderer;

    public FrameRenderedListener(VideoRenderer renderer, MediaCodec codec) {
        super();
        this.renderer = renderer;
        // A no-argument Handler binds to the constructing thread's Looper, so callbacks arrive on
        // that thread, which must have one.
        Handler handler = new Handler();
        codec.setOnFrameRenderedListener(this, handler);
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Callbacks from a listener the renderer no longer holds are dropped.
        if (this != this.renderer.frameRenderedListener) {
            return;
        }

        VideoRenderer renderer = this.renderer;
        PendingFormat format = renderer.pollFormat(presentationTimeUs);
        if (format != null) {
            renderer.applyOutputFormat(renderer.codecInfo, format.format, format.mediaFormat);
        }

        renderer.notifyVideoSizeChanged();

        if (!renderer.renderedFirstFrame) {
            renderer.renderedFirstFrame = true;
            Surface surface = renderer.outputSurface;
            VideoEventDispatcher eventDispatcher = renderer.eventDispatcher;
            eventDispatcher.handler.post(new SwitchRunnable(14, eventDispatcher, surface));
        }
        renderer.onProcessedOutputBuffer(presentationTimeUs);
    }
}

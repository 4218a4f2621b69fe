/*
 * Holds the handler, the repeating task and the status callback of the camera picture watch.
 * detect grabs one frame from a VideoView and hands the status that ConnectivityDiagnostics
 * reports for it to the callback. stop removes the pending task from the handler, and
 * onStreamStarted does the same, so passes only resume once a new task is scheduled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

/**
 * Watches the live camera picture: every pass (a MultiTaskRunnable in mode 0, reposted on handler)
 * takes the video frame, classifies it (live, night, no signal, recorded) and tells callback the
 * camera status.
 */
public final class ColorDetector {
    public Handler handler;
    public MultiTaskRunnable task;
    public MultiCallbackAdapter callback;

    /** One detection pass on the given camera's current frame. */
    public static void detect(ColorDetector detector, int cameraIndex, View view) {
        // A view that is not a VideoView, or one with no frame yet, ends the pass without
        // reporting a status.
        if (!(view instanceof VideoView)) {
            return;
        }
        Bitmap frame = ((VideoView) view).getBitmap();
        if (frame == null) {
            return;
        }
        CameraStatus status = ConnectivityDiagnostics.analyzePixels(frame, cameraIndex);
        // A null status or a missing callback drops the result silently.
        if (status != null && detector.callback != null) {
            detector.callback.onCameraStatusChanged(status);
        }
    }

    /** A new stream started: the passes that watched the previous one stop. */
    public void onStreamStarted() {
        stop();
    }

    /** Stops the passes. */
    public void stop() {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
        // Clearing task even when handler is null makes later stop calls do nothing.
        task = null;
    }
}

/*
 * Keeps one Choreographer on a dedicated handler thread and samples frame times from it while at
 * least one user holds it active. The constructor queues message 0 to create the Choreographer on
 * that thread, which comes before later messages sent the normal way. Messages 1 and 2 act as
 * acquire and release counts: the first acquire starts the frame callback, and the last release
 * removes it and resets lastFrameTimeNanos. Because pendingCount is only changed on the handler
 * thread, it needs no locking, while lastFrameTimeNanos is volatile so other threads can read it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;

// Class gets an instance of the choreographer related to Looper on another thread
public final class FrameRateMonitor implements Choreographer.FrameCallback, Handler.Callback {
    public static final FrameRateMonitor INSTANCE = new FrameRateMonitor();
    public final Handler handler;
    public Choreographer choreographer;
    public int pendingCount;
    /**
     * Starts at, and is reset to, Long.MIN_VALUE + 1 whenever no frame callback is active.
     */
    public volatile long lastFrameTimeNanos = -9223372036854775807L;

    public FrameRateMonitor() {
        HandlerThread chThread = new HandlerThread("ChoreographerOwner:Handler");
        chThread.start();
        handler = new Handler(chThread.getLooper(), this);
        handler.sendEmptyMessage(0); // Choreographer initialization
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
        // Re-posting with a 500 ms delay samples a frame time about twice a second rather than on
        // every frame.
        choreographer.postFrameCallbackDelayed(this, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                choreographer = Choreographer.getInstance();
                return true;
            case 1:
                pendingCount += 1;
                if (pendingCount == 1) {
                    choreographer.postFrameCallback(this);
                }
                return true;
            case 2:
                pendingCount -= 1;
                if (pendingCount == 0) {
                    choreographer.removeFrameCallback(this);
                    lastFrameTimeNanos = -9223372036854775807L;
                }
                return true;
            default:
                return false;
        }
    }
}

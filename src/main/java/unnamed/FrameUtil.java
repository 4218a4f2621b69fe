/*
 * Runs a Runnable once on the next display frame by posting a wrapping frame callback to
 * Choreographer.
 */
package unnamed;

import android.view.Choreographer;

public abstract class FrameUtil {
    public static void postOnNextFrame(Runnable runnable) {
        Choreographer.getInstance().postFrameCallback(new RunnableFrameCallback(runnable));
    }
}

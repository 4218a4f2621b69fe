/*
 * Holds the manager weakly, so a pending run never keeps it alive. Each run checks that the
 * manager still exists, still wants updates and has loaded states before moving the ISS.
 */
package unnamed;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * The map's update loop: each run moves the ISS to its position for the current (server) time
 * and posts the next run one second later, tagged with this token so removeHandlerCallbacks2
 * stops it.
 */
public final class OrbitHandlerToken implements Runnable {
    public WeakReference<OrbitManager> manager;

    @Override
    public void run() {
        OrbitManager orbitManager = manager != null ? manager.get() : null;
        if (orbitManager == null || !orbitManager.pendingUpdate || orbitManager.states == null) {
            return;
        }
        // The time is passed in whole seconds.
        orbitManager.update2(Clock2.getInstance().getNow() / 1000L);
        android.os.Handler handler = orbitManager.handler;
        // update2 stops the loop (clearing the handler) when the time leaves the loaded track.
        if (handler != null && orbitManager.pendingUpdate) {
            // Posting with the manager's token lets every pending run be removed through that
            // token.
            handler.postAtTime(this, orbitManager.handlerToken, SystemClock.uptimeMillis() + 1000L);
        }
    }
}

/*
 * update samples the TLE helper on a whole-minute grid, rebuilds pointCache keyed by minute index
 * and hands the list to the listener. currentOrbitPoint asks the helper for the current time and
 * falls back to that cache. pointCache must be set before update runs, because update clears it
 * unconditionally.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * The sky view's ISS orbit path: positions seen from the observer every STEP_MS from PAST_MS ago to
 * one orbit ahead, computed by the TLE helper on the executor and handed to the listener.
 */
public final class OrbitCalculator {
    public static final long STEP_MS = 60_000L;
    public static final long PAST_MS = 10 * 60_000L;
    public static final long AHEAD_MS = 95 * 60_000L;

    /** Receives each computed path (OrbitPoint2 items, oldest first), on the executor's thread. */
    public interface PathListener {
        void onOrbitPath(ArrayList points);
    }

    /** Minute index (time / STEP_MS) to OrbitPoint2 of the last computed path. */
    public ConcurrentHashMap pointCache;
    public ArrayList pendingQueue;
    public ExecutorService executor;
    public TlePassHelper tlePassHelper;
    public PathListener listener;

    /** Computes the path now and hands it to the listener; nothing without TLE data. */
    public void update() {
        try {
            if (tlePassHelper == null || !tlePassHelper.isReady()) {
                return;
            }
            long now = Clock2.shared().calendar().getTimeInMillis();
            ArrayList points = new ArrayList<>();
            // Clearing before filling means the cache holds only the newest path.
            pointCache.clear();
            // The start is rounded down to a whole minute. With now = 12:34:30, the start is
            // 12:24:00 and steps run while t is at most 14:09:30, giving 106 points.
            for (long t = (now - PAST_MS) / STEP_MS * STEP_MS; t <= now + AHEAD_MS; t += STEP_MS) {
                OrbitPoint2 point = toOrbitPoint(tlePassHelper.getPositionAt(t));
                // Times the helper cannot place are skipped, which leaves gaps in both the list
                // and the cache.
                if (point != null) {
                    points.add(point);
                    pointCache.put(t / STEP_MS, point);
                }
            }
            if (listener != null) {
                listener.onOrbitPath(points);
            }
        } catch (Exception e) {
            // Any failure is logged, and the listener hears nothing for this round.
            Log.w("OrbitCalculator", "Orbit path not computed", e);
        }
    }

    /** The ISS now, or the nearest point of the last path when the helper gives none. */
    public OrbitPoint2 currentOrbitPoint() {
        long now = Clock2.shared().calendar().getTimeInMillis();
        if (tlePassHelper != null && tlePassHelper.isReady()) {
            OrbitPoint2 point = toOrbitPoint(tlePassHelper.getPositionAt(now));
            if (point != null) {
                return point;
            }
        }
        // The fallback rounds to the nearest minute, so 12:34:40 looks up the 12:35 key. It
        // returns null when that minute was skipped or lay outside the last path.
        return pointCache == null ? null : (OrbitPoint2) pointCache.get(Math.round(now / (double) STEP_MS));
    }

    static OrbitPoint2 toOrbitPoint(PassPoint p) {
        if (p == null) {
            return null;
        }
        OrbitPoint2 point = new OrbitPoint2();
        point.timeMillis = p.timestamp;
        point.latitude = p.latitude;
        point.longitude = p.longitude;
        point.altitude = p.altitude;
        point.azimuth = p.azimuth;
        point.elevation = p.elevation;
        // sunlit is the inverse of eclipsed.
        point.sunlit = !p.eclipsed;
        point.visible = p.visible;
        return point;
    }
}

/*
 * Precomputes ISS sky positions on a single background thread so the sky view can look them up
 * cheaply. refresh queues update, which rebuilds the whole table from the TLE helper and records
 * its time range. positionAt reads two neighbouring samples and interpolates between them, or
 * falls back to the helper. owner, tleHelper and cacheMap must be assigned before start, because
 * update uses them as given; a null tleHelper or cacheMap there ends update in its catch with a
 * warning.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sky view's table of ISS positions seen from the observer: samples every STEP_MS from a minute
 * ago to WINDOW_MS ahead, computed by the TLE helper off the main thread; positionAt interpolates
 * between the two samples around a time, and computes the position directly outside the table.
 */
public final class IssCacheManager {
    /**
     * With ten-second samples, a refresh at time t covers t-60 s to t+30 min, about 187 entries.
     */
    public static final long STEP_MS = 10_000L;
    public static final long WINDOW_MS = 30 * 60_000L;

    public volatile boolean ready;
    public Context owner;
    public TlePassHelper tleHelper;
    /** Sample index (time / STEP_MS) to IssPosition. */
    public ConcurrentHashMap cacheMap;
    /**
     * Bounds of the last successful update, in epoch milliseconds aligned to STEP_MS.
     */
    public volatile long validFrom;
    public volatile long validUntil;
    public double observerLat;
    public double observerLng;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void setObserver(double latitude, double longitude) {
        observerLat = latitude;
        observerLng = longitude;
        // Only clears ready; the table keeps the old observer's samples until refresh or update
        // runs again.
        ready = false;
    }

    public void start() {
        refresh();
    }

    /** Drops the samples from more than a minute ago. */
    public void trim() {
        if (cacheMap != null) {
            long first = (Clock2.shared().calendar().getTimeInMillis() - 60_000L) / STEP_MS;
            // Keys are boxed Long indices, and those below (now - 60 s) / STEP_MS are removed;
            // e.g. at now 1,000,000 ms the first kept index is 94.
            cacheMap.keySet().removeIf(index -> (Long) index < first);
        }
    }

    /** Fills the table again in the background. */
    public void refresh() {
        // The single-thread executor runs queued refreshes one after another, never in parallel.
        executor.execute(this::update);
    }

    /** Fills the table on the calling thread; a helper without TLE data leaves it not ready. */
    public synchronized void update() {
        try {
            if (!tleHelper.isReady()) {
                // init2 is tried once per update with altitude "0"; if the helper still is not
                // ready, the old table and ready flag stay as they were.
                tleHelper.init2(owner, String.valueOf(observerLat), String.valueOf(observerLng), "0");
            }
            if (!tleHelper.isReady()) {
                return;
            }
            long now = Clock2.shared().calendar().getTimeInMillis();
            long first = (now - 60_000L) / STEP_MS;
            long last = (now + WINDOW_MS) / STEP_MS;
            // The table is cleared before it is refilled, so during an update positionAt may find
            // no samples and compute directly.
            cacheMap.clear();
            for (long i = first; i <= last; i++) {
                IssPosition position = compute(i * STEP_MS);
                // A time the helper cannot place is left out, and positionAt then computes
                // directly around that gap.
                if (position != null) {
                    cacheMap.put(i, position);
                }
            }
            validFrom = first * STEP_MS;
            validUntil = last * STEP_MS;
            ready = true;
        } catch (Exception e) {
            Log.w("IssCacheManager", "ISS position table not filled", e);
        }
    }

    private IssPosition compute(long timeMillis) {
        PassPoint point = tleHelper.getPositionAt(timeMillis);
        if (point == null) {
            return null;
        }
        return new IssPosition(timeMillis / 1000L, point.azimuth, point.elevation, point.latitude,
                point.longitude, point.altitude, point.velocity, !point.eclipsed, point.visible);
    }

    /**
     * The position at a time (epoch milliseconds). Throws IllegalStateException when neither the
     * table nor the TLE helper can give one.
     */
    public IssPosition positionAt(long timeMillis) {
        // floorDiv keeps negative times in the correct step; index is the step the time falls in,
        // and index + 1 is the next one.
        long index = Math.floorDiv(timeMillis, STEP_MS);
        IssPosition a = cacheMap == null ? null : (IssPosition) cacheMap.get(index);
        IssPosition b = cacheMap == null ? null : (IssPosition) cacheMap.get(index + 1);
        if (a != null && b != null) {
            // f is the fraction of the way from sample a to sample b, in [0, 1).
            double f = (timeMillis - index * STEP_MS) / (double) STEP_MS;
            double azimuthStep = b.azimuth - a.azimuth;
            // Azimuth and longitude take the short way round: a at 350 and b at 10 gives a step of
            // +20, so f 0.5 yields 0, not 180.
            if (azimuthStep > 180) {
                azimuthStep -= 360;
            } else if (azimuthStep < -180) {
                azimuthStep += 360;
            }
            double longitudeStep = b.longitude - a.longitude;
            if (longitudeStep > 180) {
                longitudeStep -= 360;
            } else if (longitudeStep < -180) {
                longitudeStep += 360;
            }
            // Adding 360 before the modulo keeps the result in [0, 360) when the step is negative.
            double azimuth = (a.azimuth + azimuthStep * f + 360) % 360;
            double longitude = a.longitude + longitudeStep * f;
            if (longitude > 180) {
                longitude -= 360;
            } else if (longitude < -180) {
                longitude += 360;
            }
            // The sunlit and visible flags cannot be blended, so they come from the nearer sample.
            IssPosition near = f < 0.5 ? a : b;
            return new IssPosition(timeMillis / 1000L, azimuth, a.altitude + (b.altitude - a.altitude) * f,
                    a.latitude + (b.latitude - a.latitude) * f, longitude,
                    a.altitudeKm + (b.altitudeKm - a.altitudeKm) * f, a.velocity + (b.velocity - a.velocity) * f,
                    near.sunlit, near.visible);
        }
        // Outside the table, or across a gap, the position is computed from the TLE data directly.
        if (tleHelper != null && tleHelper.isReady()) {
            IssPosition position = compute(timeMillis);
            if (position != null) {
                return position;
            }
        }
        throw new IllegalStateException("No ISS position available");
    }
}

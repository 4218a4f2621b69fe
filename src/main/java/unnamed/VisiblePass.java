package unnamed;

import java.io.Serializable;

/**
 * One pass found by SatellitePassFinder: the satellite states at rise, start of visibility,
 * culmination, end of visibility and set (all above 10 degrees elevation).
 */
public final class VisiblePass implements Serializable {
    public SatelliteRecord rise;
    public SatelliteRecord visibleStart;
    public SatelliteRecord culmination;
    public SatelliteRecord visibleEnd;
    public SatelliteRecord set;
    /** The observer's UTC offset in hours. */
    public double accuracy;
    public boolean visible;
    public double maxElevation;
    public long startMillis;
    public long endMillis;

    /** Derives the summary values from the stored states. */
    public final void compute() {
        visible = visibleStart != null && visibleStart.visible;
        maxElevation = culmination != null ? culmination.elevation : 0.0d;
        startMillis = rise != null ? rise.time.toMillis() : 0L;
        endMillis = set != null ? set.time.toMillis() : 0L;
    }
}

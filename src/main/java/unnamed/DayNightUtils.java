/*
 * Keeps at most one night-side polygon on a Google map and computes a rough moon position from the
 * date alone. Each draw replaces the polygon and each clear removes it. The polygon lives in one
 * static holder that every caller shares. drawOverlay and clearOverlay are synchronized on the
 * class, so a draw and a clear never interleave. The other entry points only forward to these two.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

import java.util.Date;

/**
 * The map's day/night shading drawn on request (the night side of the earth as one polygon, for
 * the current time), and a plain low-precision moon position used as a fallback by MoonBody.
 */
public final class DayNightUtils {
    /** Holds the polygon drawn by drawOverlay / showOverlay. */
    private static MultiCallbackHandler overlayHolder;

    private DayNightUtils() {
    }

    /** Replaces the shading on the map with the night side at the current (server) time. */
    public static synchronized void drawOverlay(GoogleMap map, Context context) {
        // The old polygon is removed first, so a null map still leaves no shading behind.
        clearOverlay();
        if (map == null) {
            return;
        }
        // The new holder keeps the added polygon in its target field, which clearOverlay reads
        // back.
        overlayHolder = new MultiCallbackHandler(5);
        overlayHolder.addNightOverlay(map, Clock2.getInstance().getNow());
    }

    public static void showOverlay(GoogleMap map, Context context) {
        drawOverlay(map, context);
    }

    /** Removes the shading drawn here, if any. */
    public static synchronized void clearOverlay() {
        if (overlayHolder != null && overlayHolder.target != null) {
            try {
                ((com.google.android.gms.maps.model.Polygon) overlayHolder.target).remove();
            } catch (RuntimeException e) {
                // the map may already be gone
            }
        }
        // Dropped even when removal failed, so a later clear does not retry the same polygon.
        overlayHolder = null;
    }

    public static void clearOverlays() {
        clearOverlay();
    }

    public static void release() {
        clearOverlay();
    }

    /**
     * Moon elevation and azimuth (degrees, azimuth from north) at the date for the observer, from
     * the moon's mean elements with the largest longitude and latitude terms.
     */
    public static OrbitPoint3 computeFallbackPosition(Date date, double latitude, double longitude) {
        double rad = Math.PI / 180.0;
        // Days since J2000.0: milliseconds over 86400000, plus 2440587.5, give the Julian day, and
        // 2451545.0 is then subtracted. At the Unix epoch this is -10957.5.
        double days = date.getTime() / 86400000.0 + 2440587.5 - 2451545.0;
        double meanLongitude = rad * (218.316 + 13.176396 * days);
        double meanAnomaly = rad * (134.963 + 13.064993 * days);
        double meanDistance = rad * (93.272 + 13.229350 * days);
        double eclLongitude = meanLongitude + rad * 6.289 * Math.sin(meanAnomaly);
        double eclLatitude = rad * 5.128 * Math.sin(meanDistance);
        double obliquity = rad * 23.4397;
        double rightAscension = Math.atan2(Math.sin(eclLongitude) * Math.cos(obliquity)
                - Math.tan(eclLatitude) * Math.sin(obliquity), Math.cos(eclLongitude));
        double declination = Math.asin(Math.sin(eclLatitude) * Math.cos(obliquity)
                + Math.cos(eclLatitude) * Math.sin(obliquity) * Math.sin(eclLongitude));
        // Sidereal time plus the observer's longitude, so the hour angle below is local.
        double siderealTime = rad * (280.16 + 360.9856235 * days) + rad * longitude;
        double hourAngle = siderealTime - rightAscension;
        double phi = rad * latitude;
        double elevation = Math.asin(Math.sin(phi) * Math.sin(declination)
                + Math.cos(phi) * Math.cos(declination) * Math.cos(hourAngle));
        double azimuth = Math.atan2(Math.sin(hourAngle),
                Math.cos(hourAngle) * Math.sin(phi) - Math.tan(declination) * Math.cos(phi)) / rad + 180.0;
        // Both angles go back to degrees, and the azimuth is folded into 0 to 360: -30 gives 330
        // and 390 gives 30.
        return new OrbitPoint3((float) (elevation / rad), (float) (((azimuth % 360.0) + 360.0) % 360.0));
    }
}

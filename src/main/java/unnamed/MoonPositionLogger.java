/*
 * Static diagnostics for moon position values, logged under the MoonPosition tag. One method warns
 * when an old and a new coordinate pair differ sharply; another logs an exception with its cause
 * and prints its stack trace.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class MoonPositionLogger {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    
    public static void formatCoordinates(double oldLat, double oldLng) {
        String.format("%.2f", oldLat);
        String.format("%.2f", oldLng);
    }
    
    public static void checkDifference(double oldLat, double oldLng, double newLat, double newLng) {
        double latDiff = Math.abs(oldLat - newLat);
        double lngDiff = Math.abs(oldLng - newLng);
        String.format("%.2f", oldLat);
        String.format("%.2f", oldLng);
        String.format("%.2f", newLat);
        String.format("%.2f", newLng);
        String.format("%.2f", latDiff);
        String.format("%.2f", lngDiff);
        // Each axis is tested on its own against a 5.0 limit. For example, old latitude 10.0 and
        // new 16.0 give latDiff 6.0 and raise the warning even when longitude is unchanged, while
        // a difference of exactly 5.0 does not.
        if (latDiff > 5.0 || lngDiff > 5.0) {
            Log.w("MoonPosition", "⚠️ SIGNIFICANT DIFFERENCE DETECTED!");
        }
    }
    
    public static void logError(Exception e, String context) {
        Log.e("MoonPosition", StringUtil.buildMessage("❌ ERROR in ", context, ": ").append(e.getMessage()).toString());
        // The cause line is written only when a cause exists, so an exception without one logs a
        // single error line.
        if (e.getCause() != null) {
            Log.e("MoonPosition", "Cause: " + e.getCause().getMessage());
        }
        e.printStackTrace();
    }
}

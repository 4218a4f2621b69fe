/*
 * Writes the sky view's diagnostics to the Android log under one tag.
 */
package unnamed;

import android.util.Log;

/** The sky view's diagnostic log: start-up stages, a status line and the periodic state summary. */
public final class DiagnosticLogger {
    private static final String TAG = "SkyDiagnostics";

    private DiagnosticLogger() {
    }

    public static void logStage(LogCategory category, String message) {
        // Logged at info level, prefixed by the category's string form, as in "[X] message".
        Log.i(TAG, "[" + category + "] " + message);
    }

    public static void logStatus(String status) {
        Log.i(TAG, "Status: " + status);
    }

    /** One log entry of the observer, orientation, Sun, Moon and ISS lines. */
    public static void logConsolidated(String... lines) {
        // Logged at debug level, with the lines joined by newlines into a single entry.
        Log.d(TAG, String.join("\n", lines));
    }
}

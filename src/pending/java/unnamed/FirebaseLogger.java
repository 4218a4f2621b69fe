/*
 * Process-wide logger for the FirebasePerformance tag. getInstance creates one shared instance
 * with double-checked locking, and that instance reuses a shared LogOutput. Error, warning and
 * info calls format their message and write it to Android Log. The debug call formats but writes
 * nothing, and the verbose call does nothing further.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Wraps logging calls under the FirebasePerformance tag; nothing is logged unless enabled.
 */
public final class FirebaseLogger {
    /**
     * Volatile, so the unlocked first check in getInstance sees either null or a fully constructed
     * instance.
     */
    public static volatile FirebaseLogger instance;
    /**
     * Starts false; until a caller sets it to true, every method returns without formatting, so a
     * bad format string raises no error while logging is off.
     */
    public boolean enabled = false;

    public final LogOutput logger;

    public FirebaseLogger() {
        LogOutput output;
        // The LogOutput singleton is created under its class lock, so concurrent FirebaseLogger
        // constructions end up sharing one LogOutput.
        synchronized (LogOutput.class) {
            if (LogOutput.instance == null) {
                LogOutput.instance = new LogOutput(0);
            }
            output = LogOutput.instance;
        }
        logger = output;
    }

    public static FirebaseLogger getInstance() {
        if (instance == null) {
            synchronized (FirebaseLogger.class) {
                if (instance == null) {
                    instance = new FirebaseLogger();
                }
            }
        }
        return instance;
    }

    public final void logVerbose() {
        if (enabled) {
            logger.getClass();
        }
    }

    public final void logErrorFormat(String message, Object... objects) {
        if (enabled) {
            // Locale.ENGLISH fixes number formatting: "%.1f" of 1.5 always yields "1.5", never
            // "1,5" under a device locale such as German. A pattern that does not match its
            // arguments throws here.
            message = String.format(Locale.ENGLISH, message, objects);
            logger.getClass();
            Log.e("FirebasePerformance", message);
        }
    }

    public final void logWarning(String message) {
        if (enabled) {
            logger.getClass();
            Log.w("FirebasePerformance", message);
        }
    }

    public final void logWarningFormat(String message, Object... objects) {
        if (enabled) {
            message = String.format(Locale.ENGLISH, message, objects);
            logger.getClass();
            Log.w("FirebasePerformance", message);
        }
    }

    public final void logDebugFormat(String message, Object... objects) {
        if (enabled) {
            message = String.format(Locale.ENGLISH, message, objects);
            logger.getClass();
        }
    }

    public final void logInfoFormat(String message, Object... objects) {
        if (enabled) {
            message = String.format(Locale.ENGLISH, message, objects);
            logger.getClass();
            Log.i("FirebasePerformance", message);
        }
    }
}

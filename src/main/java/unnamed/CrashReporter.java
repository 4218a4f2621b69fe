/*
 * Sends all of the app's crash reporting through one shared instance. Every logging, exception and
 * custom-key call ends in one of three methods: log, recordException or Core.setCustomKey. Each of
 * these looks Crashlytics up afresh and falls back to the Android log at info, warn or debug level
 * when none is available. The many alias methods only forward, so any change in behaviour belongs
 * in those three. Typed key values become strings through String.valueOf before they reach Core.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash log: breadcrumbs, custom keys and non-fatal exceptions. Each call hands on to
 * Firebase Crashlytics when it is set up in this process (a configured FirebaseApp), and is
 * written to the Android log otherwise.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    /**
     * Built eagerly when the class loads; all four static accessors return this same object.
     */
    private static final CrashReporter INSTANCE = new CrashReporter();

    /** Custom keys, as the callers that set them on the core see them. */
    public final Core core = new Core();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static CrashReporter instance() {
        return INSTANCE;
    }

    public static CrashReporter build() {
        return INSTANCE;
    }

    public static CrashReporter a() {
        return INSTANCE;
    }

    /** The served Crashlytics, or null while no FirebaseApp is configured. */
    static FirebaseCrashlytics crashlytics() {
        // FirebaseCrashlytics.getInstance throws when no default FirebaseApp exists, and that
        // exception becomes null here so callers take the log fallback. The lookup runs on every
        // call rather than being cached, so reports move to Crashlytics as soon as it becomes
        // available.
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void log(String message) {
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.log(message);
        } else {
            // String.valueOf turns a null message into the text "null" for the log.
            Log.i(TAG, String.valueOf(message));
        }
    }

    public void b(String message) {
        log(message);
    }

    public void logMessage(String message) {
        log(message);
    }

    public void logMessage(String tag, String message) {
        // Example: tag "Map" and message "ready" are logged as "Map: ready".
        log(tag + ": " + message);
    }

    public void logCondition(String label, boolean value) {
        // Example: label "gps" and value false are logged as "gps false".
        log(label + " " + value);
    }

    public void recordException(Throwable throwable) {
        // A null throwable is dropped on both paths: nothing is reported and nothing is logged.
        if (throwable == null) {
            return;
        }
        FirebaseCrashlytics crashlytics = crashlytics();
        if (crashlytics != null) {
            crashlytics.recordException(throwable);
        } else {
            Log.w(TAG, "non-fatal", throwable);
        }
    }

    public void c(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }

    public void record(Throwable throwable) {
        recordException(throwable);
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        core.setCustomKey(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        // Booleans and numbers are stored in their string form, so true becomes "true" and 3.5
        // becomes "3.5".
        core.setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, int value) {
        core.setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, long value) {
        core.setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, double value) {
        core.setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKeyBool(String key, boolean value) {
        setCustomKey(key, value);
    }

    public void setBoolKey(String key, boolean value) {
        setCustomKey(key, value);
    }

    public void setKey(String key, String value) {
        core.setCustomKey(key, value);
    }

    public void recordValue(String key, String value) {
        core.setCustomKey(key, value);
    }

    /** Custom key-value pairs attached to later reports. */
    public static final class Core {
        public void setCustomKey(String key, String value) {
            FirebaseCrashlytics crashlytics = crashlytics();
            if (crashlytics != null) {
                // Crashlytics gets an empty string in place of a null value, while the log
                // fallback prints null as "null".
                crashlytics.setCustomKey(key, value == null ? "" : value);
            } else {
                Log.d(TAG, key + "=" + value);
            }
        }

        public void setKey(String key, String value) {
            setCustomKey(key, value);
        }

        public void setKeyValue(String key, String value) {
            setCustomKey(key, value);
        }
    }
}

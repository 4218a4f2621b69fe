package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

public enum JournalMode {
    AUTOMATIC,

    TRUNCATE,

    WRITE_AHEAD_LOGGING;

    /**
     * Resolves {@link #AUTOMATIC} to {@link #WRITE_AHEAD_LOGGING}, or to {@link #TRUNCATE} on
     * low-RAM devices and when no activity manager is available.
     */
    @SuppressLint("NewApi")
    public JournalMode resolve(Context context) {
        // Explicit modes are returned unchanged; only AUTOMATIC depends on the device.
        if (this != AUTOMATIC) {
            return this;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager gives TRUNCATE, the same as a low-RAM device.
        if (activityManager != null && !isLowRamDevice(activityManager)) {
            return WRITE_AHEAD_LOGGING;
        }
        return TRUNCATE;
    }

    private static boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }
}

/*
 * Takes a device memory snapshot when constructed, keeping the process Runtime, the system
 * ActivityManager and a MemoryInfo filled once.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryMonitor {

    static {
        FirebasePerfLogger.getInstance();
    }

    public final Runtime runtime;
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;

    public MemoryMonitor(Context context) {
        this.runtime = Runtime.getRuntime();
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.memoryInfo = new ActivityManager.MemoryInfo();
        // memoryInfo is filled only here, so later reads see values from construction time unless
        // it is refreshed.
        activityManager.getMemoryInfo(memoryInfo);
    }
}

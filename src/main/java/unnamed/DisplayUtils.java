/*
 * Small static helpers: a no-op, a class loader that looks in the given dex path before its
 * parent, and a call letting an activity show above the lock screen.
 */
package unnamed;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class DisplayUtils {

    public static void doNothing() {}

    public static DelegateLastClassLoader createClassLoader(ClassLoader context, String dex) {
        return new DelegateLastClassLoader(dex, context);
    }

    public static void enableShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}

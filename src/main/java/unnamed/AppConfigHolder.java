/*
 * Creates the holder lazily using double-checked locking. volatile ensures that a thread seeing a
 * non-null instance sees it fully built, and the second check inside the lock stops two threads
 * from creating two instances.
 */
package unnamed;

/** The app's process-wide configuration holder, created on first use. */
public final class AppConfigHolder {
    private static volatile AppConfigHolder instance;

    private AppConfigHolder() {
    }

    public static AppConfigHolder getInstance() {
        if (instance == null) {
            synchronized (AppConfigHolder.class) {
                if (instance == null) {
                    instance = new AppConfigHolder();
                }
            }
        }
        return instance;
    }
}

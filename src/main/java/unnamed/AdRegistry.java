/*
 * Process-wide static slots with no locking: a write to any field replaces the value for every
 * reader. The registry map is created once and never replaced here.
 */
package unnamed;

import java.util.HashMap;

/**
 * Process-wide shared instances of the media and ad code: the data cache, the loader settings,
 * the current listener and handler, and the component factories.
 */
public final class AdRegistry {
    public static Object cache;
    public static AdLoader2 loader;
    public static Object current;
    public static Object handler;
    public static Object provider;
    public static HashMap registry = new HashMap();

    private AdRegistry() {
    }
}

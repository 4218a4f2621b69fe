/*
 * Process-wide singleton exposing one mutable, untyped HashMap named cache.
 */
package unnamed;

import java.util.HashMap;

public final class Registry {
    public static final Registry INSTANCE = new Registry();
    public final HashMap cache = new HashMap();
}

/*
 * Registration returns the registry itself so calls can be chained; the map is a plain HashMap
 * without synchronization.
 */
package unnamed;

import java.util.HashMap;

/**
 * Maps each registered type to its encoder; a later registration for a type replaces the earlier.
 */
public final class EncoderRegistry {
    public final HashMap<Class<?>, DefaultEncoder> encoders = new HashMap<>();

    public final EncoderRegistry register(Class<?> type, DefaultEncoder encoder) {
        this.encoders.put(type, encoder);
        return this;
    }
}

/*
 * Answers ParamStore lookups from the public values map, which must be assigned before any call.
 * toMap returns a new HashMap copy of the entries.
 */
package unnamed;

import java.util.HashMap;

/**
 * Хранилище параметров на основе HashMap.
 */
public final class HashParamStore implements ParamStore {
    public HashMap values;

    @Override
    public final boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public final ParamValue get(String key) {
        // A missing key yields null after the cast.
        return (ParamValue) values.get(key);
    }

    @Override
    public final HashMap toMap() {
        return new HashMap(values);
    }
}

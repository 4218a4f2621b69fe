package unnamed;

import java.util.HashMap;

/**
 * Type implemented by HashParamStore; it declares only what its implementations use.
 */
public interface ParamStore {
    boolean containsKey(String key);
    ParamValue get(String key);
    HashMap toMap();
}

package unnamed;

import java.util.Map;

/**
 * Type implemented by AppCheckCallback, StatusCallback; it declares only what its implementations use.
 */
public interface AppCheckListener {
    void onResult(Map map);
    void onResponse(Map map);
}

/*
 * Callback reporting a failure with source, code, exception, raw bytes and headers.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface ErrorListener {
    void onError(String source, int code, IOException exception, byte[] data, Map headers);
}

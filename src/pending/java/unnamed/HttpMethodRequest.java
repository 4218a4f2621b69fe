package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Adjusts a StorageConstants request by a mode fixed at construction. Mode 0 uses DELETE and every
 * other mode uses GET. Only mode 2 replaces the inherited query parameters with alt=media.
 */
public final class HttpMethodRequest extends StorageConstants {
    public final int mode;

    @Override
    public final String getAction() {
        switch (this.mode) {
            case 0:
                return "DELETE";
            case 1:
                return "GET";
            default:
                return "GET";
        }
    }
    @Override
    public Map getQueryParameters() {
        switch (this.mode) {
            case 2:
                // Collections.singletonMap is immutable, so callers cannot add entries to it.
                return Collections.singletonMap("alt", "media");
            default:
                return super.getQueryParameters();
        }
    }
    public HttpMethodRequest(FieldAccessor accessor, ApiKeyFormatter formatter, int mode) {
        super(accessor, formatter);
        this.mode = mode;
    }
}

/*
 * Builds a RateLimitConfig from a JSON object with the given handler, possibly throwing
 * JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser2 {
    RateLimitConfig parse(MultiModeHandler handler, JSONObject json) throws JSONException;
}

/*
 * Reads the JSON text under the Bundle key "parameter" and wraps the parsed object in a
 * ServerParams; a missing key or bad JSON throws JSONException.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerParamParser {

    public static ServerParams parseServerParams(Bundle extras) throws JSONException {
        String parameter = extras.getString("parameter");
        if (parameter == null) {
            throw new JSONException("Server parameter must be not null");
        }
        return new ServerParams(new JSONObject(parameter));
    }
}

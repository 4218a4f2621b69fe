/*
 * Turns JSON into plain Java maps and lists, and pulls the claims out of a dot-separated token.
 * toMap and toList call each other to convert nested objects and arrays at any depth.
 * parseJsonObject parses a string and hands the result to toMap. decodeJwtPayload decodes the
 * token's second segment and parses it the same way, falling back to an empty map when the token
 * is malformed or its payload yields no object.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParser {
    public static final TaggedLogger logger = new TaggedLogger("JSONParser");

    public static ArrayMap2 toMap(JSONObject jsonObject) throws JSONException {
        ArrayMap2 hashMap = new ArrayMap2();
        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // Nested objects and arrays are converted recursively. Every other value, including
            // JSONObject.NULL, is stored as the parser returns it. For example, {"a":[1,{"b":2}]}
            // becomes a → [1, {b → 2}].
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            hashMap.put(key, value);
        }
        return hashMap;
    }

    public static ArrayList toList(JSONArray jsonArray) throws JSONException {
        ArrayList list = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    public static Map decodeJwtPayload(String idToken) {
        ArgumentChecks.checkNotEmpty(idToken);
        // Splits on '.' and expects at least a header and a payload. The payload is the segment at
        // index 1.
        List<String> tokenStringArray = zzac.zza('.').zza(idToken);
        if (tokenStringArray.size() < 2) {
            // The token itself is a credential and is kept out of the log.
            logger.logMessage("Invalid idToken");
            return new HashMap();
        }
        String encodedBody = tokenStringArray.get(1);
        try {
            // The payload is Base64-decoded, read as UTF-8 text and parsed. An empty result gives
            // an empty map instead of null, but parse failures still escape as zzxv.
            ArrayMap2 json = parseJsonObject(new String(encodedBody == null ? null : Base64.decode(encodedBody, 11), "UTF-8"));
            if (json == null) {
                return new HashMap();
            } else {
                return json;
            }
        } catch (UnsupportedEncodingException e) {
            logger.logError("Unable to decode token", e);
            return new HashMap();
        }
    }

    public static ArrayMap2 parseJsonObject(String json) {
        // Null or empty text returns null rather than throwing. Any parse failure is rethrown
        // wrapped in zzxv.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject t = new JSONObject(json);
                if (t != JSONObject.NULL) {
                    return toMap(t);
                }
            } catch (Exception e) {
                throw new zzxv(e);
            }
        }
        return null;
    }
}

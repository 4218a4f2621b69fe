/*
 * A mixed helper whose instances, told apart by mode, act as an elapsed-time clock, a
 * preference-change listener and a video-size listener. Its static helpers extract TLE text from
 * Firebase data, convert JSON, keep Firebase references synced and cache TLE text. jsonToJavaValue
 * and javaToJsonValue are inverses between org.json trees and plain Java maps, lists and scalars.
 * They carry 64-bit integers as protobuf Int64Value wrapper objects holding decimal strings.
 * computeMoonPosition derives an approximate lunar position and illuminated fraction from the
 * current time using truncated periodic series.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import androidx.preference.Preference;

import com.talnotor.iss_free.entity.MyBlockValue;

import java.util.TimeZone;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssDataUtil implements ElapsedClock, Preference.OnPreferenceChangeListener,
        com.devbrackets.android.exomedia.listener.OnVideoSizeChangedListener {
    public static IssDataUtil instance;
    public static IssDataUtil fallbackInstance;
    /**
     * Selects per-instance behaviour; the only mode the shown code checks is 16, in toString.
     */
    public final int mode;

    public IssDataUtil(int mode) {
        this.mode = mode;
    }

    /** Mode 22 (TV player): the size is only logged; the video view keeps the aspect ratio itself. */
    @Override
    public void onVideoSizeChanged(int intrinsicWidth, int intrinsicHeight, float pixelWidthHeightRatio) {
        IssLiveUtils.logDebug("TvVideoPlayer", "video size " + intrinsicWidth + "x" + intrinsicHeight);
    }

    /**
     * The checks run in order. First comes an issTLE entry, skipped if null or empty. Next,
     * top-level name, line1 and line2 keys joined with newlines, then the same three keys inside a
     * nested iss map. A bare String is returned unchanged. Anything else returns an empty string,
     * including a map that matches none of these and any exception, such as a ClassCastException
     * when issTLE is not a String.
     */
    public static String parseTleFromFirebase(IssDataUtil util, Object data) {
        try {
            if (data instanceof Map) {
                Map map = (Map) data;
                String tle;
                if (map.containsKey("issTLE")) {
                    tle = (String) map.get("issTLE");
                    if (tle != null && !tle.isEmpty()) {
                        IssLiveUtils.logDebug("TleDatabaseUtil", "Found issTLE in Firebase data");
                        return tle;
                    }
                }

                // Example: name "ISS", line1 "1 …", line2 "2 …" gives the three-line text "ISS\n1
                // …\n2 …".
                if (map.containsKey("name") && map.containsKey("line1") && map.containsKey("line2")) {
                    tle = map.get("name") + "\n" + map.get("line1") + "\n" + map.get("line2");
                    return tle;
                }

                Object iss;
                if (map.containsKey("iss")) {
                    iss = map.get("iss");
                    if (iss instanceof Map) {
                        Map issMap = (Map) iss;
                        if (issMap.containsKey("name") && issMap.containsKey("line1") && issMap.containsKey("line2")) {
                            tle = issMap.get("name") + "\n" + issMap.get("line1") + "\n" + issMap.get("line2");
                            return tle;
                        }
                    }
                }
            }

            if (data instanceof String) {
                return (String) data;
            } else {
                IssLiveUtils.logDebug("TleDatabaseUtil", "Unrecognized Firebase data format: " + data);
                return "";
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error converting Firebase data: "), "TleDatabaseUtil");
            return "";
        }
    }

    /**
     * Recursively converts an org.json value into Java data. Numbers, Strings and Booleans pass
     * through, a JSONObject becomes a HashMap and a JSONArray an ArrayList. JSONObject.NULL
     * becomes null, and any other value, Java null included, throws IllegalArgumentException.
     */
    public static Serializable jsonToJavaValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value);
        } else if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Boolean) {
            return ((Boolean) value);
        } else {
            JSONObject object;
            if (value instanceof JSONObject) {
                object = (JSONObject) value;
                // An object whose @type is the Int64Value or UInt64Value URL is unwrapped into a
                // Long parsed from its value string. An object with any other @type falls through
                // and becomes an ordinary map, with the @type key kept.
                if (object.has("@type")) {
                    String type = object.optString("@type");
                    String raw = object.optString("value");
                    if (type.equals("type.googleapis.com/google.protobuf.Int64Value")) {
                        try {
                            return Long.parseLong(raw);
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("Invalid Long format:".concat(raw));
                        }
                    }

                    if (type.equals("type.googleapis.com/google.protobuf.UInt64Value")) {
                        try {
                            // parseLong is signed, so an unsigned value above 9223372036854775807
                            // ends in IllegalArgumentException.
                            return Long.parseLong(raw);
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("Invalid Long format:".concat(raw));
                        }
                    }
                }

                HashMap map = new HashMap();
                Iterator keys = object.keys();

                // Each child is converted recursively, so nested wrappers inside maps are
                // unwrapped too.
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    map.put(key, jsonToJavaValue(object.opt(key)));
                }

                return map;
            } else if (value instanceof JSONArray) {
                ArrayList list = new ArrayList();

                for (int i = 0; i < ((JSONArray) value).length(); ++i) {
                    list.add(jsonToJavaValue(((JSONArray) value).opt(i)));
                }

                return list;
            } else if (value == JSONObject.NULL) {
                return null;
            } else {
                throw new IllegalArgumentException("Object cannot be decoded from JSON: " + value);
            }
        }
    }

    /**
     * The inverse of jsonToJavaValue. Java null and JSONObject.NULL both become JSONObject.NULL.
     * Numbers other than Long, Strings, Booleans and existing JSONObject or JSONArray values are
     * returned unchanged. Maps become JSONObjects and Lists become JSONArrays, with their contents
     * converted recursively. Any other type throws IllegalArgumentException.
     */
    public static Object javaToJsonValue(Object value) {
        if (value != null) {
            if (value == JSONObject.NULL) {
                return JSONObject.NULL;
            } else if (value instanceof Long) {
                JSONObject wrapped = new JSONObject();

                try {
                    wrapped.put("@type", "type.googleapis.com/google.protobuf.Int64Value");
                    wrapped.put("value", value.toString());
                    return wrapped;
                } catch (JSONException e) {
                    throw new RuntimeException("Error encoding Long.", e);
                }
            } else if (value instanceof Number) {
                return ((Number) value);
            } else if (value instanceof String) {
                return (String) value;
            } else if (value instanceof Boolean) {
                return ((Boolean) value);
            } else if (value instanceof JSONObject) {
                return ((JSONObject) value);
            } else if (value instanceof JSONArray) {
                return ((JSONArray) value);
            } else if (value instanceof Map) {
                JSONObject object = new JSONObject();
                Map map = (Map) value;
                Iterator keys = map.keySet().iterator();

                while (keys.hasNext()) {
                    Object key = keys.next();
                    // A single non-String key aborts the whole conversion with
                    // IllegalArgumentException, even after earlier entries were added.
                    if (key instanceof String) {
                        String name = (String) key;
                        Object converted = javaToJsonValue(map.get(key));

                        try {
                            // JSONObject.put rejects NaN and infinite doubles with JSONException,
                            // which is rethrown unchecked here.
                            object.put(name, converted);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        throw new IllegalArgumentException("Object keys must be strings.");
                    }
                }

                return object;
            } else if (value instanceof List) {
                JSONArray array = new JSONArray();
                Iterator items = ((List) value).iterator();

                while (items.hasNext()) {
                    array.put(javaToJsonValue(items.next()));
                }

                return array;
            } else if (value instanceof JSONObject) {
                JSONObject object = new JSONObject();
                JSONObject source = (JSONObject) value;
                Iterator keys = source.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (key == null) {
                        throw new IllegalArgumentException("Object keys cannot be null.");
                    }

                    Object converted = javaToJsonValue(source.opt(key));

                    try {
                        object.put(key, converted);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                return object;
            } else if (value instanceof JSONArray) {
                JSONArray array = new JSONArray();
                JSONArray source = (JSONArray) value;

                for (int i = 0; i < source.length(); ++i) {
                    array.put(javaToJsonValue(source.opt(i)));
                }

                return array;
            } else {
                throw new IllegalArgumentException("Object cannot be encoded in JSON: " + value);
            }
        } else {
            return JSONObject.NULL;
        }
    }

    /**
     * The reference is kept synced only when the Firebase offline preference is on for the default
     * FirebaseApp's context. Any failure is logged and swallowed, including
     * FirebaseApp.getInstance throwing because no default app is initialised.
     */
    public static void markKeepSynced(DatabaseReference ref) {
        try {
            if (AppPreferences.isFirebaseOfflineEnabled(com.google.firebase.FirebaseApp.getInstance().getApplicationContext())) {
                ref.keepSynced(true);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("maybeKeepSyncedHotPath: "), "TleDatabaseUtil");
        }
    }

    /**
     * Stores the text under tle_cache and the wall-clock save time in milliseconds under
     * tle_cache_timestamp. Failures are logged, not thrown, so the caller continues without a
     * cache.
     */
    public static void saveTleToCache(Context context, String tle) {
        try {
            AppPreferences.setStringPreference(context, "tle_cache", tle);
            AppPreferences.setLongPreference(context, "tle_cache_timestamp", (new Date()).getTime());
            IssLiveUtils.logDebug("TleDatabaseUtil", "TLE saved to SharedPreferences cache");
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error saving TLE to cache: "), "TleDatabaseUtil");
        }
    }

    @Override
    public long elapsedRealtime() {
        // Monotonic time since boot, sleep included, so changing the wall clock does not affect
        // it.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        BannerSequenceSelector.select(newValue.toString());
        return true;
    }

    // Approximate lunar latitude, longitude and distance (km), plus the illuminated fraction.
    public MoonData computeMoonPosition() {
        // One timestamp feeds both the series and the phase calculation, so they describe the same
        // instant.
        long now = ErrorLogger.currentTimeMillis();
        AstroDate calendar = new AstroDate();
        calendar.setTime(now);
        // Converts Unix milliseconds to Julian centuries from epoch 2451545.0. Dividing by
        // 86400000 gives days, and adding 2440587.5 turns them into a Julian Day. Example: now = 0
        // gives (0 + 2440587.5 − 2451545) / 36525 ≈ −0.3 centuries.
        double centuries = (now / 8.64E07 + 2.4405875E06 - 2.451545E06) / 36525.0;
        double centuriesCubed = centuries * centuries * centuries;
        double centuriesFourth = centuriesCubed * centuries;
        // Each fundamental angle is a polynomial in centuries, reduced modulo 360 degrees, then
        // converted to radians. Java's % keeps the sign, so a negative angle stays negative, which
        // sin and cos accept.
        double meanLongitude = Math.toRadians((centuriesCubed / 538841.0
                + (481267.88123421 * centuries + 218.3164477 - 0.0015786 * centuries * centuries)
                - centuriesFourth / 6.5194E07) % 360.0);
        double meanElongation = Math.toRadians((centuriesCubed / 545868.0
                + (445267.1114034 * centuries + 297.8501921 - 0.0018819 * centuries * centuries)
                - centuriesFourth / 1.13065E08) % 360.0);
        double sunAnomaly = Math.toRadians((centuriesCubed / 2.449E07
                + (35999.0502909 * centuries + 357.5291092 - 0.0001536 * centuries * centuries)) % 360.0);
        double moonAnomaly = Math.toRadians((centuriesCubed / 69699.0
                + (0.0087414 * centuries * centuries + (477198.8675055 * centuries + 134.9633964))
                - centuriesFourth / 1.4712E07) % 360.0);
        double latitudeArgument = Math.toRadians((centuriesFourth / 8.6331E08
                + (483202.0175233 * centuries + 93.272095 - 0.0036539 * centuries * centuries
                        - centuriesCubed / 3.526E06)) % 360.0);
        // The longitude correction, in degrees, sums six sine terms. The largest, 6.288774 times
        // the sine of the Moon's anomaly, swings the longitude by about ±6.3 degrees.
        double longitudeTerm1 = Math.sin(moonAnomaly) * 6.288774;
        double doubleElongation = meanElongation * 2.0;
        double evectionAngle = doubleElongation - moonAnomaly;
        double longitudeTerm2 = Math.sin(evectionAngle) * 1.274027 + longitudeTerm1;
        double longitudeTerm3 = Math.sin(doubleElongation) * 0.658314 + longitudeTerm2;
        double doubleAnomaly = moonAnomaly * 2.0;
        double longitudeCorrection = Math.sin(doubleAnomaly) * 0.213618 + longitudeTerm3
                - Math.sin(sunAnomaly) * 0.185116 - Math.sin(latitudeArgument * 2.0) * 0.114332;
        // The latitude, in degrees, is the sum of six sine terms of the latitude argument combined
        // with the anomaly and elongation angles.
        double latitudeTerm1 = Math.sin(latitudeArgument) * 5.128122;
        double latitudeTerm2 = Math.sin(moonAnomaly + latitudeArgument) * 0.280602 + latitudeTerm1;
        double latitudeTerm3 = Math.sin(moonAnomaly - latitudeArgument) * 0.277693 + latitudeTerm2;
        double latitudeTerm4 = Math.sin(doubleElongation - latitudeArgument) * 0.173237 + latitudeTerm3;
        double latitudeTerm5 = Math.sin(evectionAngle + latitudeArgument) * 0.055413 + latitudeTerm4;
        double latitudeSum = Math.sin(evectionAngle - latitudeArgument) * 0.046271 + latitudeTerm5;
        // The four cosine terms are added, divided by 1000 and added to 385000.56 to give
        // distanceSum.
        double distanceCorrection = Math.cos(moonAnomaly) * -20905.355 - Math.cos(evectionAngle) * 3699.111
                - Math.cos(doubleElongation) * 2955.968 - Math.cos(doubleAnomaly) * 569.925;
        double longitudeSum = Math.toDegrees(meanLongitude) + longitudeCorrection;
        double distanceSum = distanceCorrection / 1000.0 + 385000.56;
        // Brings the longitude into (−180, 180]. Examples: 370 → 10; −30 stays −30 after % and
        // becomes 330, then 330 − 360 = −30; 200 → −160.
        double normalizedLongitude = longitudeSum % 360.0;
        if (normalizedLongitude < 0.0) {
            normalizedLongitude += 360.0;
        }
        double[] position = {latitudeSum, normalizedLongitude > 180.0 ? normalizedLongitude - 360.0 : normalizedLongitude,
                distanceSum};
        double latitude = position[0];
        double longitude = position[1];
        double distance = position[2];
        // Maps the phase angle, in radians as Math.cos takes it, onto 0..1: an angle of 0 gives 1
        // and π gives 0.
        double illumination = (Math.cos(MultiModeHandler.moonPhaseAngle(calendar)) + 1.0) / 2.0;
        return new MoonData(latitude, longitude, distance, illumination);
    }

    public boolean isTypedSequence(CharSequence sequence) {
        return sequence instanceof AbstractSpannable;
    }

    @Override
    public String toString() {
        // Only mode 16 replaces the default Object text.
        return mode != 16 ? super.toString() : "SharingStarted.Eagerly";
    }
}

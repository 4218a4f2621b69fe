package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProfileUtil {

    public static OkHttpClient httpClient;
    public static HlsMediaSource apiClient;
    public static String apiBaseUrl;
    public static String processName;
    public static int processId;
    public static Coordinates ipGeo;
    public static long ipGeoFetchedAt;
    public static volatile boolean ready;

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final String[] EMPTY_STRINGS = new String[0];


    public static void setSurroundingText(EditorInfo editorInfo, CharSequence sp, int selStart, int selEnd) {
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        CharSequence charSequence;
        if (sp != null) {
            charSequence = new SpannableStringBuilder(sp);
        } else {
            charSequence = null;
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", charSequence);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selStart);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selEnd);
    }

    public static void addSuppressedCompat(Throwable error, Throwable suppressed) {
        try {
            Method method = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
            method.invoke(error, suppressed);
        } catch (Exception ignored) {
        }
    }

    public static Coordinates fetchIpGeo() {
        try {
            String response = HttpUtils.getString("https://freeipapi.com/api/json/");
            if (!TextUtils.isEmpty(response)) {
                JSONObject object = new JSONObject(response);
                if (object.has("latitude") && object.has("longitude")) {
                    double latitude = object.getDouble("latitude");
                    double longitude = object.getDouble("longitude");
                    String city;
                    if (object.has("cityName") && !object.isNull("cityName")) {
                        city = object.optString("cityName", null);
                    } else {
                        city = null;
                    }
                    if (TextUtils.isEmpty(city) && object.has("city") && !object.isNull("city")) {
                        city = object.optString("city", null);
                    }
                    String place;
                    if (!TextUtils.isEmpty(city) || TextUtils.isEmpty(place = object.optString("regionName", null))) {
                        place = city;
                    }
                    Logger2.log("TvIpGeo", "IP geo lat=" + latitude + " lon=" + longitude + " city=" + place);
                    return new Coordinates(place, latitude, longitude);
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("IP geo failed: "), "TvIpGeo");
        }
        return null;
    }

    public static void cacheIpGeo(Context context, Coordinates location) {
        ipGeo = location;
        ipGeoFetchedAt = System.currentTimeMillis();
        context.getSharedPreferences("tv_ip_geo", 0).edit().putLong("lat", Double.doubleToRawLongBits(location.latitude))
                .putLong("lon", Double.doubleToRawLongBits(location.longitude)).putString("city", location.label).putLong("fetched_at", ipGeoFetchedAt).apply();
    }

    public static int binarySearchInts(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public static void buildShortClassTag(StringBuilder builder, Object object) {
        if (object == null) {
            builder.append("null");
            return;
        }
        String simpleName = object.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = object.getClass().getName();
            int lastDot = simpleName.lastIndexOf(46);
            if (lastDot > 0) {
                simpleName = simpleName.substring(lastDot + 1);
            }
        }
        builder.append(simpleName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(object)));
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static int compareNullable(Comparable first, Comparable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            long[] longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = ints[i];
            }
            return longs;
        }
        if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return null;
    }

    public static HlsMediaSource createSource(String baseUrl) {
        OkHttpClient client = getHttpClient();
        Uri uri = Uri.parse(baseUrl);
        return new HlsMediaSource.Factory(new OkHttpDataSource.Factory(client, "User-Agent")).createMediaSource(MediaItem.fromUri(uri));
    }

    public static PlayerResponse postPlayerRequest(Context context, String body) {
        long startTime = SystemClock.elapsedRealtime();
        if (LocationUtils.isProxyNeeded(context)) {
            String response;
            try {
                response = Service2.postPlayerRequest(body);
            } catch (IOException e) {
                response = "";
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            if (response.isEmpty()) {
                return new PlayerResponse("", -1, elapsed);
            }
            return new PlayerResponse(response, 200, elapsed);
        }
        StringBuilder builder = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL("https://www.youtube.com/youtubei/v1/player?prettyPrint=false")
                    .openConnection());
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("User-Agent",
                    "com.google.android.youtube/20.10.38 (Linux; U; Android 11) gzip");
            connection.setRequestProperty("X-Youtube-Client-Name", "ANDROID");
            connection.setRequestProperty("X-Youtube-Client-Version", "20.10.38");
            connection.setRequestProperty("Origin", "https://www.youtube.com");
            connection.setRequestProperty("Sec-Fetch-Mode", "navigate");
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            SystemClock.elapsedRealtime();
            connection.connect();
            SystemClock.elapsedRealtime();
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.close();
            SystemClock.elapsedRealtime();
            int responseCode = connection.getResponseCode();
            SystemClock.elapsedRealtime();
            InputStream inputStream;
            if (responseCode >= 200 && responseCode < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            inputStream.close();
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            builder.length();
            return new PlayerResponse(builder.toString(), responseCode, elapsed);
        } catch (Exception e) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            Log.w("ArtemisUrlResolver", "doPost: error after " + elapsed + "ms \u2014 " + e.getMessage());
            return new PlayerResponse("", -1, elapsed);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static final View firstChild(ViewGroup group) {
        View childAt = group.getChildAt(0);
        if (childAt == null) {
            throw new IndexOutOfBoundsException("Index: 0, Size: " + group.getChildCount());
        }
        return childAt;
    }

    public static String getMoonPhaseName(float fallbackIllumination) {
        try {
            AstroDate time = new AstroDate();
            time.setTime(new Date().getTime());
            double angle;
            for (angle = MultiModeHandler.moonPhaseAngle(time) * 180.0 / Math.PI; angle < 0.0; angle += 360.0) {}
            for (; angle >= 360.0; angle -= 360.0) {}
            double phase;
            for (phase = 180.0 - angle; phase < 0.0; phase += 360.0) {}
            for (; phase >= 360.0; phase -= 360.0) {}
            if (phase < 22.5 || phase >= 337.5) {
                return "New Moon";
            }
            if (phase >= 22.5 && phase < 67.5) {
                return "Waxing Crescent";
            }
            if (phase >= 67.5 && phase < 112.5) {
                return "First Quarter";
            }
            if (phase >= 112.5 && phase < 157.5) {
                return "Waxing Gibbous";
            }
            if (phase >= 157.5 && phase < 202.5) {
                return "Full Moon";
            }
            if (phase >= 202.5 && phase < 247.5) {
                return "Waning Gibbous";
            }
            if (phase >= 247.5 && phase < 292.5) {
                return "Last Quarter";
            }
            return "Waning Crescent";
        } catch (Exception e) {
            // estimate from the illumination percentage
            if (fallbackIllumination >= 95.0F) {
                return "Full Moon";
            }
            if (fallbackIllumination >= 75.0F) {
                return "Waning Gibbous";
            }
            if (fallbackIllumination >= 45.0F && fallbackIllumination <= 55.0F) {
                return "First Quarter";
            }
            if (fallbackIllumination >= 25.0F) {
                return "Waxing Crescent";
            }
            return "New Moon";
        }
    }

    public static float getMoonIllumination(Date date) {
        double illumination;
        try {
            AstroDate time = new AstroDate();
            time.setTime(date.getTime());
            illumination = Math.max(0.0,
                    Math.min(100.0,
                    (1.0 - Math.cos((180.0 - MultiModeHandler.moonPhaseAngle(time) * 180.0 / Math.PI) * Math.PI / 180.0)) / 2.0
                    * 100.0));
        } catch (Exception e) {
            return 50.0F;
        }
        return (float) illumination;
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (ProfileUtil.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyConfig.proxyHost, ProxyConfig.proxyPort));
                    builder.proxy(proxy);
                    httpClient = builder.build();
                }
            }
        }
        return httpClient;
    }

    public static HlsMediaSource getSourceForUrl(String baseUrl) {
        if (apiClient == null || !baseUrl.equals(apiBaseUrl)) {
            synchronized (ProfileUtil.class) {
                if (apiClient == null || !baseUrl.equals(apiBaseUrl)) {
                    apiBaseUrl = baseUrl;
                    apiClient = createSource(baseUrl);
                }
            }
        }
        return apiClient;
    }

    public static boolean isAdNetworkName(String name) {
        if (name != null && !name.isEmpty()) {
            String lowerName = name.toLowerCase(Locale.US);
            return lowerName.contains("admob") || lowerName.contains("google admob") || "google".equals(lowerName) || lowerName.contains("yandex");
        }
        return false;
    }

    public static void logPlayerResponse(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject playability = root.optJSONObject("playabilityStatus");
            String status = playability != null ? playability.optString("status", "?") : "missing";
            String reason = "";
            if (playability != null) {
                reason = playability.optString("reason", "");
            }
            JSONObject streamingData = root.optJSONObject("streamingData");
            int formatCount = 0;
            boolean hasStreamingData = streamingData != null;
            String hlsManifestUrl;
            int hlsManifestLength;
            if (streamingData != null && (hlsManifestUrl = streamingData.optString("hlsManifestUrl", null)) != null && !hlsManifestUrl.isEmpty()) {
                hlsManifestLength = hlsManifestUrl.length();
                hlsManifestUrl.substring(0, Math.min(72, hlsManifestUrl.length()));
            } else {
                hlsManifestLength = 0;
            }
            int adaptiveFormatCount;
            if (streamingData != null) {
                JSONArray formats = streamingData.optJSONArray("formats");
                if (formats != null) {
                    formatCount = formats.length();
                } else {
                    formatCount = 0;
                }
                JSONArray adaptiveFormats = streamingData.optJSONArray("adaptiveFormats");
                if (adaptiveFormats != null) {
                    adaptiveFormatCount = adaptiveFormats.length();
                } else {
                    adaptiveFormatCount = 0;
                }
            } else {
                adaptiveFormatCount = 0;
            }
            Locale locale = Locale.US;
            int rootChars = json.length();
            // the summary is built but not written anywhere
            new StringBuilder("player JSON: playabilityStatus=").append(status).append(" reason=").append(reason)
                    .append(" streamingData=").append(hasStreamingData).append(" hlsManifestLen=").append(hlsManifestLength).append(" formats=")
                    .append(formatCount).append(" adaptiveFormats=").append(adaptiveFormatCount).append(" rootChars=").append(rootChars);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

}

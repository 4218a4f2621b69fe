/*
 * Provides small callbacks for media codec lookup, stack trace trimming, protocol name encoding,
 * proxy Basic authentication, crash-settings parsing, profile-install result logging, model loader
 * creation and metadata data sources. Almost every method works only on its arguments and on
 * platform or static state. None of them changes this object. The only stored value is kind, which
 * is fixed at construction. Because nothing here changes after construction, the methods may be
 * called in any order and from any thread.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.entity.NasaPlusData;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// Holds the MiscDelegate kinds that only bundled library code starts (kept out of the build).
/**
 * One class serves many interfaces. Only isEnabled and createLoader branch on kind; the other
 * methods ignore it.
 */
public final class MiscDelegateLib implements CodecSelector, StackTraceFilter, CodecSupport, ProxyAuthenticator, FirebaseDebugLogger, SourceSetter, SettingsReader, JsonParser2, ModelLoaderFactory, ResourceListener, NetworkInspector, NodeTransformer, FlagProvider {
    /**
     * Set once by a constructor. The int constructor accepts any value, while the other two fix it
     * at 6 and 17, which both fall to the default branch of isEnabled and createLoader.
     */
    public final int kind;

    /**
     * No range check is made. Only the values 9 and 18 change behavior, and every other value acts
     * the same.
     */
    public MiscDelegateLib(int i) {
        this.kind = i;
    }

    /**
     * Builds a kind 6 instance. The opt getters return defaults for missing keys, so an absent
     * field never throws, but a null json does.
     */
    public MiscDelegateLib(JSONObject json) {
        this.kind = 6;
        // The pricing phase fields are read but not kept.
        json.optString("billingPeriod");
        json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        // optLong and optInt give 0 for an absent or non-numeric key, so a sparse pricing object
        // passes without an exception.
        json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }

    /**
     * Neither argument is read or stored. The instance records only kind 17.
     */
    public MiscDelegateLib(int[] values, ValueAnimator animator) {
        this.kind = 17;
    }

    /**
     * Returns names in the input order with HTTP/1.0 removed. An empty list gives an empty list.
     */
    public static ArrayList toProtocolStrings(List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Iterable protocolList = protocols;
        // HTTP/1.0 is never advertised.
        ArrayList filtered = new ArrayList();
        // Each element is cast to Protocol, so a list holding any other type fails with
        // ClassCastException on that element.
        for (Object element : protocolList) {
            Protocol it = (Protocol) element;
            if (it != Protocol.HTTP_1_0) {
                filtered.add(element);
            }
        }
        // The capacity hint only presizes the result list and does not affect its contents.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (Object item : filtered) {
            Protocol it2 = (Protocol) item;
            // The emitted names are whatever Protocol.toString returns, so the wire text depends
            // entirely on that method.
            names.add(it2.toString());
        }
        return names;
    }

    /**
     * Each prefix is the name's char count, which equals its UTF-8 byte count only while the names
     * are ASCII.
     */
    public static byte[] encodeProtocols(List protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Buffer2 result = new Buffer2();
        Iterable protocolNames = toProtocolStrings(protocols);
        // Each name is written with its length in front.
        for (Object element : protocolNames) {
            // For names "ab" and "xyz" the result is 2, 'a', 'b', 3, 'x', 'y', 'z', seven bytes in
            // input order.
            String protocol2 = (String) element;
            result.writeByte(protocol2.length());
            result.writeUtf8(protocol2);
        }
        // Drains the whole buffer into the returned array.
        return result.readByteArray(result.size);
    }

    @Override
    public final boolean isHardwareAccelerated() {
        return false;
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int index) {
        // Valid indexes run from 0 to getCodecCount() minus one, so the two methods are used
        // together to enumerate codecs.
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public final NodeInfo transformNode(Node element, NodeInfo nodeInfo, boolean z) {
        // Returns null for every element and flag, whatever the input.
        return null;
    }

    /**
     * Turns a profile install result code into its name. Code 9 and unknown codes give an empty
     * name.
     */
    @Override
    public final void logInstallResult(int resultCode, Serializable throwable) {
        String name;
        switch (resultCode) {
            case 1:
                name = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                name = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                name = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                name = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                name = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                name = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                name = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                name = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                name = "";
                break;
            case 10:
                name = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                name = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        String profileInstallStatus = name;
        // Only codes 6, 7 and 8 are logged, and they are logged as errors. throwable must be a
        // Throwable or null, or the cast throws.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            // Log.e accepts a null Throwable, so a null argument logs only the name, with no stack
            // trace.
            Log.e("ProfileInstaller", profileInstallStatus, (Throwable) throwable);
        }
    }

    /**
     * Only "video/avc" counts as supported, and the capabilities are never checked.
     */
    @Override
    public final boolean supportsType(String mimeType, MediaCodecInfo.CodecCapabilities caps) {
        // equals is called on the literal, so a null mimeType returns false instead of throwing.
        return "video/avc".equals(mimeType);
    }

    /**
     * Every key except "features" has a default, so a missing "features" object throws
     * JSONException.
     */
    @Override
    public final RateLimitConfig parse(MultiModeHandler receiver, JSONObject json) throws JSONException {
        ShaderSource session;
        JSONObject settingsJson = json;
        // settings_version is read and then dropped.
        settingsJson.optInt("settings_version", 0);
        boolean hasExpiry = false;
        // These defaults apply when the key is absent: 3600 s cache, 10.0 uploads per minute,
        // backoff base 1.2 and 60 s steps.
        int settingsCacheDurationSeconds = settingsJson.optInt("cache_duration", 3600);
        double onDemandUploadRatePerMinute = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double onDemandBackoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2d);
        int onDemandBackoffStepDurationSeconds = settingsJson.optInt("on_demand_backoff_step_duration_seconds", 60);
        // If a session object is present, its max_custom_exception_events is used and defaults to
        // 8 when missing. Without one, the empty object makes the same read give 8, so both paths
        // build the session data the same way.
        if (settingsJson.has("session")) {
            // getJSONObject throws JSONException when "session" exists but is not an object, and
            // the whole parse fails.
            JSONObject sessionJson = settingsJson.getJSONObject("session");
            session = new ShaderSource(sessionJson.optInt("max_custom_exception_events", 8));
        } else {
            JSONObject emptySession = new JSONObject();
            session = new ShaderSource(emptySession.optInt("max_custom_exception_events", 8));
        }
        ShaderSource sessionSettingsData = session;
        JSONObject featuresJson = settingsJson.getJSONObject("features");
        // collect_reports defaults to true and the other two to false, so a features object of {}
        // turns on reports only.
        boolean collectReports = featuresJson.optBoolean("collect_reports", true);
        boolean collectAnrs = featuresJson.optBoolean("collect_anrs", false);
        boolean collectBuildIds = featuresJson.optBoolean("collect_build_ids", false);
        FeatureFlagData featuresData = new FeatureFlagData(collectReports, collectAnrs, collectBuildIds);
        // Only the key's presence picks the branch. An expires_at that is present but not numeric
        // gives 0 from optLong rather than the computed expiry.
        if (settingsJson.has("expires_at")) {
            hasExpiry = true;
        }
        // An explicit expires_at is used as is. Otherwise expiry is now plus the cache duration:
        // 3600 s gives now + 3,600,000 ms. The long cast keeps the product from overflowing int.
        long expiresAtMillis = hasExpiry ? settingsJson.optLong("expires_at") : (((long) settingsCacheDurationSeconds) * 1000) + System.currentTimeMillis();
        return new RateLimitConfig(expiresAtMillis, sessionSettingsData, featuresData, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    @Override
    public final boolean isEnabled(Object obj) {
        // Kind 9 treats obj as a Boolean and unboxes it, so null throws. Other kinds need a Map
        // whose PARAM_KEY entry is an enabled Setting.
        switch (this.kind) {
            case 9:
                return ((Boolean) obj).booleanValue();
            default:
                // A missing key, a null value or a disabled Setting all give false. A null obj
                // fails on the get call, and a non-Map obj fails on the cast.
                Setting setting = (Setting) ((Map) obj).get(QueryParams.PARAM_KEY);
                if (setting != null && setting.enabled) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Answers every proxy challenge by resending the request with Basic credentials from
     * ProxyConfig. The route is not consulted.
     */
    @Override
    public final Request authenticateProxy(Route route, Response2 response) {
        // The credentials are read from static fields on each challenge, so a change to them
        // applies to the next retry.
        String username = ProxyConfig.username;
        String password = ProxyConfig.password;
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        // ISO-8859-1 gives one byte per character below 256. Characters outside that range are
        // replaced during getBytes rather than raising an error.
        Charset charset = StandardCharsets.ISO_8859_1;
        Intrinsics.checkNotNullExpressionValue(charset, "ISO_8859_1");
        Intrinsics.checkNotNullParameter(username + ':' + password, "<this>");
        byte[] bytes = (username + ':' + password).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        // "user:password" is encoded as ISO-8859-1 bytes and then base64, so user "a" and password
        // "b" give "Basic YTpi".
        String credential = "Basic ".concat(new ByteString(bytes).base64());
        ColorQuantizer builder = response.request.newBuilder();
        builder.addHeader("Proxy-Authorization", credential);
        return builder.build();
    }

    @Override
    public final StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace) {
        // A trace of up to 1024 frames comes back as the same array.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        // Keep the first and the last 512 frames.
        StackTraceElement[] filteredTrace = new StackTraceElement[1024];
        System.arraycopy(stackTrace, 0, filteredTrace, 0, 512);
        // For a trace of 1500 frames, frames 0 to 511 and 988 to 1499 are kept, and the 476 frames
        // in between are dropped.
        System.arraycopy(stackTrace, stackTrace.length - 512, filteredTrace, 512, 512);
        return filteredTrace;
    }

    @Override
    public final int getCodecCount() {
        // Used with getCodecInfo to walk the platform codec list by index.
        return MediaCodecList.getCodecCount();
    }

    @Override
    public final ModelLoader createLoader(TranslationHelper translator) {
        // Kind 18 loads a Uri as an AssetFileDescriptor. Every other kind loads ModelData as an
        // InputStream.
        switch (this.kind) {
            case 18:
                // Each branch asks translator for a delegate loader for one source type and result
                // type pair, then wraps it. translator therefore decides whether that pair is
                // available.
                return new ResourceLoader(translator.getModelLoader(Uri.class, AssetFileDescriptor.class), 0);
            default:
                return new StreamLoader(translator.getModelLoader(ModelData.class, InputStream.class));
        }
    }

    @Override
    public final void setByteBufferSource(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ByteBuffer.
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        mediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
    }

    @Override
    public final void logFirebaseDebug(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}

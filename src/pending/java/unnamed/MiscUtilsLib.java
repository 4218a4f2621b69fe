/*
 * Gathers unrelated static helpers: rebuilding a parcelable record from bytes, running an area
 * task when the saved location lies in a stored box, turning sign-in credentials into zzags
 * records, waiting on an already finished future, classifying MediaFormat tracks by mime type,
 * reading a manifest flag and draining a stream into a byte array. The methods do not call each
 * other except requireMediaType, which builds on getMediaType. isPerformanceLogcatEnabled keeps
 * its answer in MiscUtils.performanceLogcatEnabled, so the manifest is read only until one lookup
 * succeeds.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.android.material.card.MaterialCardView;
import com.talnotor.iss_free.R;
import j$.util.DesugarTimeZone;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

// Holds the MiscUtils helpers that only bundled library code uses (or nothing in the tree calls).
public abstract class MiscUtilsLib {
    /**
     * Shared instances built once when the class is loaded.
     */
    public static final ObjectPool objectPool = new ObjectPool(3);
    public static final CacheHolder smallCache = new CacheHolder(6);
    public static final CacheHolder largeCache = new CacheHolder(7);

    /**
     * Copies the raw bytes into a pooled Parcel and lets the creator build the record from them;
     * the creator must produce a ParcelRecord or the cast throws ClassCastException.
     */
    public static ParcelRecord deserialize(byte[] bytes, Parcelable.Creator creator) {
        Preconditions2.checkNotNull(creator);
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the copied data, so it is rewound to
        // 0; otherwise the creator would start reading past the payload.
        obtain.setDataPosition(0);
        ParcelRecord record = (ParcelRecord) creator.createFromParcel(obtain);
        // The parcel goes back to the Android pool here, so nothing may hold on to it after the
        // record is built.
        obtain.recycle();
        return record;
    }

    /** Runs the area task when the stored position lies inside the configured ranges. */
    public static void checkConfiguredArea(Context context) {
        try {
            // The stored value is four numbers separated by semicolons; the default of all 999
            // makes the range test below fail, so nothing runs until real values are saved.
            String[] values = AppPreferences.getString(context, "xcp2_values", "999;999;999;999").split(";");
            Double latitude = Double.valueOf(AppPreferences.getLatitude(context));
            Double longitude = Double.valueOf(AppPreferences.getLongitude(context));
            // Values are read in the order minimum latitude, maximum latitude, minimum longitude,
            // maximum longitude.
            Double minLatitude = Double.valueOf(values[0]);
            Double maxLatitude = Double.valueOf(values[1]);
            Double minLongitude = Double.valueOf(values[2]);
            Double maxLongitude = Double.valueOf(values[3]);
            // 999.0 marks an unset latitude or range. All bounds are inclusive: with values
            // "48;49;2;3", a position of 48.5, 2.3 runs the task, while 49.1, 2.3 does not.
            if (latitude.doubleValue() != 999.0 && minLatitude.doubleValue() != 999.0 && latitude >= minLatitude
                    && latitude <= maxLatitude && longitude >= minLongitude && longitude <= maxLongitude) {
                IndexedTask task = new IndexedTask(18);
                new ArrayList<>();
                task.run(context);
            }
        } catch (Exception e) {
            // Missing or malformed values are ignored.
        }
    }

    /**
     * Its only work is the two null checks; if either check throws, the exception is logged under
     * the CrashUtils tag and not passed on.
     */
    public static void logCrashToDropBox(Context context, Throwable throwable) {
        try {
            Preconditions2.checkNotNull(context);
            Preconditions2.checkNotNull(throwable);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }

    public static zzags toZzags(Credential credential, String str) {
        // The branches test assignability in a fixed order, so a credential type matches the first
        // listed class it extends. Each branch puts its own provider string and the caller's str
        // into the zzags record.
        if (GoogleCredential.class.isAssignableFrom(credential.getClass())) {
            GoogleCredential googleCredential = (GoogleCredential) credential;
            return new zzags(googleCredential.idToken, googleCredential.accessToken, "google.com", null, null, null, str, null, null);
        } else if (FacebookCredential.class.isAssignableFrom(credential.getClass())) {
            return new zzags(null, ((FacebookCredential) credential).accessToken, "facebook.com", null, null, null, str, null, null);
        } else if (TwitterCredential.class.isAssignableFrom(credential.getClass())) {
            TwitterCredential twitterCredential = (TwitterCredential) credential;
            return new zzags(null, twitterCredential.accessToken, "twitter.com", null, twitterCredential.secret, null, str, null, null);
        } else if (GithubCredential.class.isAssignableFrom(credential.getClass())) {
            return new zzags(null, ((GithubCredential) credential).accessToken, "github.com", null, null, null, str, null, null);
        } else if (PlayGamesCredential.class.isAssignableFrom(credential.getClass())) {
            return new zzags(null, null, "playgames.google.com", null, null, ((PlayGamesCredential) credential).serverAuthCode, str, null, null);
        } else if (!GenericCredential.class.isAssignableFrom(credential.getClass())) {
            throw new IllegalArgumentException("Unsupported credential type.");
        } else {
            GenericCredential genericCredential = (GenericCredential) credential;
            // A record already stored on the generic credential is returned as is, so str is not
            // applied to it.
            zzags cached = genericCredential.cached;
            if (cached != null) {
                return cached;
            }
            return new zzags(genericCredential.idToken, genericCredential.accessToken, genericCredential.providerId, null,
                    genericCredential.secret, null, str, genericCredential.rawNonce, genericCredential.pendingToken);
        }
    }

    /**
     * Requires a future that has already completed and waits for it without giving up on
     * interrupts. The result is discarded; a failure surfaces as the ExecutionException or other
     * Throwable from get.
     */
    public static void getUninterruptibly(AsyncResult future) throws ExecutionException {
        boolean interrupted = false;
        if (!future.isDone()) {
            throw new IllegalStateException(Preconditions2.lenientFormat("Future was expected to be done: %s", future));
        }
        while (true) {
            try {
                future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable th) {
                // The remembered interrupt is restored on the current thread before the failure is
                // rethrown, and before a normal return below, so callers still see it.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return;
        }
    }

    /**
     * Same as getMediaType, but a mime type that is neither audio nor video becomes an
     * IllegalArgumentException whose message includes the mime string.
     */
    public static final MediaTrackType requireMediaType(MediaFormat format) {
        MediaTrackType type = getMediaType(format);
        if (type == null) {
            String message = KotlinChecks.prefixed(format.getString("mime"), "Unexpected mime type: ");
            throw new IllegalArgumentException(message.toString());
        }
        return type;
    }

    /**
     * Classifies by mime prefix: "audio/mp4a-latm" gives AUDIO, "video/avc" gives VIDEO,
     * "text/vtt" gives null. A format with no mime fails the not-null check.
     */
    public static final MediaTrackType getMediaType(MediaFormat format) {
        KotlinChecks.checkParameterNotNull(format, "<this>");
        String mime = format.getString("mime");
        KotlinChecks.checkNotNull(mime);
        if (StringExtensions.startsWith(mime, "audio/", false)) {
            return MediaTrackType.AUDIO;
        }
        String mime2 = format.getString("mime");
        KotlinChecks.checkNotNull(mime2);
        if (StringExtensions.startsWith(mime2, "video/", false)) {
            return MediaTrackType.VIDEO;
        }
        return null;
    }

    /**
     * Returns the cached flag when present; otherwise reads firebase_performance_logcat_enabled
     * from the app's manifest meta-data, defaulting to false.
     */
    public static boolean isPerformanceLogcatEnabled(Context context) {
        Boolean bool = MiscUtils.performanceLogcatEnabled;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            // 128 is PackageManager.GET_META_DATA. When the app declares no meta-data, metaData is
            // null and getBoolean throws the NullPointerException handled below.
            boolean enabled = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getBoolean("firebase_performance_logcat_enabled", false);
            MiscUtils.performanceLogcatEnabled = Boolean.valueOf(enabled);
            return enabled;
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            FirebasePerfLogger logger = FirebasePerfLogger.getInstance();
            e.getMessage();
            logger.logVerbose();
            return false;
        }
    }

    public static final byte[] readAllBytes(InputStream readAllBytes) {
        try {
            // The buffer starts at 8192 bytes or the stream's available() estimate, whichever is
            // larger, which avoids regrowth for small inputs.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, readAllBytes.available()));
            MiscUtils.copy(readAllBytes, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            KotlinChecks.checkExpressionNotNull(byteArray, "toByteArray(...)");
            return byteArray;
        } catch (Throwable th) {
            // Any failure, IOException included, is passed to MiscUtils.rethrow and the result of
            // that call is thrown.
            throw MiscUtils.rethrow(th);
        }
    }

}

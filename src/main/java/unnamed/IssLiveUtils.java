/*
 * Static helpers shared across the app. A family of Parcel writers tags each value with a field
 * number: fixed-size values get a single int header from writeHeader, while variable-size values
 * call beginHeader, write their payload, and then call endHeader to patch in the length, so those
 * two calls must always be paired around a payload. The sun-position code chains getSunLocation
 * through julianDay, dayOfYear and formatUtcDate, and each of these reads the current time from
 * Clock2 as UTC fields. Image saving writes a JPEG and then hands its Uri to showSavedSnackbar for
 * a notification and a snackbar. initCache and initAds share the lock field, so they create the
 * shared cache and the ad loader only when these are not already set.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.notifications.NotificationActionsBroadcastReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Every field and method is static, so the class carries no instance state.
 */
public abstract class IssLiveUtils {
    public static final VersionTier tierOne = new VersionTier(1, 2, 0);
    public static final VersionTier tierTwo = new VersionTier(3, 4, 1);
    public static final VersionTier tierThree = new VersionTier(4, 5, 2);
    public static final VersionTier tierFour = new VersionTier(6, 7, 3);
    public static final VersionTier tierFive = new VersionTier(7, 8, 4);
    public static final VersionTier tierSix = new VersionTier(8, 9, 5);
    public static final VersionTier tierSeven = new VersionTier(11, 12, 6);
    public static final byte[] longStartCode = {0, 0, 0, 1};
    public static final byte[] shortStartCode = {0, 0, 1};
    /**
     * Monitor guarding sharedCache and adsInitialized; initCache and initAds both synchronize on
     * it.
     */
    public static final Object lock = new Object();
    /**
     * Created lazily by initCache on its first call, then published to AdRegistry.cache on every
     * call.
     */
    public static IssDataUtil sharedCache;
    public static boolean adsInitialized;
    public static final CacheKeyHolder constantsHolder = new CacheKeyHolder(18);
    /**
     * When set, logDebug forwards every message to CrashReporter, whatever its tag.
     */
    public static boolean debugLogging;

    /**
     * Converts a gs:// or http(s) Firebase Storage URL into a normalized gs:// URI.
     */
    public static Uri parseStorageUri(String url) {
        // Null or empty input yields null rather than an exception; malformed non-empty input
        // throws IllegalArgumentException instead.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri baseUri = StorageEndpoint.baseUri;
        boolean isGsUrl = url.toLowerCase().startsWith("gs://");
        String objectPath = "";
        if (isGsUrl) {
            String normalized = PathNormalizer.normalize(url.substring(5));
            if (!TextUtils.isEmpty(normalized)) {
                // Encoding the whole normalized path escapes every reserved character, and turning
                // %2F back into / keeps the segment separators readable. This form is returned
                // without splitting out a bucket, so the bucket check further down does not apply
                // to it.
                String encoded = Uri.encode(normalized);
                Preconditions.checkNotNull(encoded);
                objectPath = encoded.replace("%2F", "/");
            }
            return Uri.parse("gs://" + objectPath);
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http and https are accepted, compared case-insensitively; a missing scheme also
        // throws.
        if (scheme == null || !Objects.equal(scheme.toLowerCase(), "http") && !Objects.equal(scheme.toLowerCase(), "https")) {
            Log.w("StorageUtil", "FirebaseStorage is unable to support the scheme:" + scheme);
            throw new IllegalArgumentException("Uri scheme");
        }
        // hostIndex is where the service's base authority sits inside this URL's authority: 0
        // means the URL is on the base host itself, a larger value means a bucket label comes
        // before it, and -1 means it was not found.
        int hostIndex = uri.getAuthority().toLowerCase().indexOf(baseUri.getAuthority());
        String encodedPath = uri.getEncodedPath();
        Preconditions.checkNotNull(encodedPath);
        // Decoding only %2F lets the /b/ and /o/ markers be found even when the object name's
        // slashes were escaped.
        String path = encodedPath.replace("%2F", "/");
        String bucket;
        // Path-style URL. For example, "/v0/b/pics/o/moon%2Fa.jpg" becomes
        // "/v0/b/pics/o/moon/a.jpg": "/b/" sits at index 3, so bucketStart is 6, bucketEnd is the
        // slash at 10, the bucket is "pics", and "/o/" at 10 gives the object path from index 13,
        // "moon/a.jpg".
        if (hostIndex == 0 && path.startsWith("/")) {
            int bucketMarker = path.indexOf("/b/", 0);
            int bucketStart = bucketMarker + 3;
            int bucketEnd = path.indexOf("/", bucketStart);
            int objectMarker = path.indexOf("/o/", 0);
            // A missing /b/ marker, or no slash after the bucket name, leaves no bucket to
            // extract, so the URL is rejected.
            if (bucketMarker == -1 || bucketEnd == -1) {
                Log.w("StorageUtil",
                        "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
                throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
            }
            bucket = path.substring(bucketStart, bucketEnd);
            // Without an /o/ marker the object path stays empty, so the result points at the
            // bucket root.
            if (objectMarker != -1) {
                objectMarker += 3;
                objectPath = path.substring(objectMarker);
            }
            // The object path replaces the full path; it has no leading slash and keeps its
            // encoding apart from the restored slashes.
            path = objectPath;
        } else {
            // Host-style URL, with the bucket as the label in front of the base authority. An
            // index of -1, 0 (base host whose path lacks a leading slash) or 1 leaves no room for
            // a bucket name plus its separating character, so it is rejected.
            if (hostIndex <= 1) {
                Log.w("StorageUtil",
                        "Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
                throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket. Please obtain a URL using the Firebase Console or getDownloadUrl().");
            }
            // If the base authority is found at index 5 of "pics.<base>", the bucket is
            // substring(0, 4) = "pics"; the character just before the base authority is dropped.
            bucket = uri.getAuthority().substring(0, hostIndex - 1);
        }
        Preconditions.checkNotEmpty(bucket, "No bucket specified");
        // The path goes in through encodedPath, so it is not encoded a second time.
        return new Uri.Builder().scheme("gs").authority(bucket).encodedPath(path).build();
    }

    public static void openInBrowser(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting is skipped when no activity can handle the intent, and any exception is
            // swallowed, so a failure leaves no trace.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    public static String getShortTitle(Context context, String title, boolean isIssPrompt) {
        String str;
        String stringResult = getOriginalLabel(context, title, isIssPrompt);
        // The prompt variant returns the label unchanged; the other variant cuts it at the first
        // '(' (char code 40) and trims, so "Original (French)" becomes "Original". A '(' at index
        // 0 is not cut, because the check is i > 0.
        if (isIssPrompt) {
            str = stringResult;
        } else {
            if (stringResult == null) {
                str = "";
            } else {
                int i = stringResult.indexOf(40);
                str = i > 0 ? stringResult.substring(0, i).trim() : stringResult;
            }
        }
        return str;
    }

    public static String getOriginalLabel(Context context, String original, boolean isIssPrompt) {
        // Both string resources take the original text as their format argument.
        return context.getString(isIssPrompt ? R.string.see_original : R.string.chat_new_original, original);
    }

    public static final Object appendToList(Object list, Object element) {
        // Grows a value into a list lazily: a null holder becomes the element itself, and a single
        // non-list value is wrapped with the new element in a fresh ArrayList. An existing
        // ArrayList is appended to in place. Callers must keep the returned value, because the
        // holder object changes on the first two appends.
        if (list == null) {
            return element;
        }
        if (list instanceof ArrayList) {
            ((ArrayList) list).add(element);
            return list;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(list);
        arrayList.add(element);
        return arrayList;
    }

    public static void initCache() {
        // initAds takes and releases the lock on its own before this block takes it again, so the
        // ad loader exists before the cache is published.
        initAds();
        synchronized (lock) {
            if (sharedCache == null) {
                sharedCache = new IssDataUtil(2);
            }
            // Runs on every call, so AdRegistry.cache is reassigned to the same shared instance
            // even when it was already set.
            AdRegistry.cache = sharedCache;
        }
    }

    public static void initAds() {
        synchronized (lock) {
            // The flag turns every call after the first into a no-op.
            if (!adsInitialized) {
                AdConfig config = new AdConfig();
                AdRegistry.loader = new AdLoader2(config, 50000, 1000, 2000);
                adsInitialized = true;
            }
        }
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String filename, AppCallbackAdapter adapter) {
        // MediaStore route: a row is inserted first and the JPEG is then streamed into the Uri it
        // returns. RELATIVE_PATH places the file under Pictures/ISS Live Now.
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ISS Live Now");
        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // insert can return null; then nothing is written and no snackbar appears.
        if (imageUri != null) {
            try {
                OutputStream out = resolver.openOutputStream(imageUri);
                if (out != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                        getFilePathFromUri(context, imageUri);

                        // adapter.target must be a Context or null, or the cast throws. The
                        // snackbar is shown only when the target is an Activity, anchored to its
                        // content view.
                        Context ctx = (Context) adapter.target;
                        if (ctx instanceof Activity) {
                            showSavedSnackbar(ctx, ((Activity) ctx).findViewById(android.R.id.content), imageUri);
                        }
                    } catch (Throwable error) {
                        try {
                            out.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                // On the normal path the stream is closed only after the snackbar has been shown.
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveBitmapToFile(Bitmap bitmap, String filename, AppCallbackAdapter adapter) {
        // Direct-file route into the public Pictures directory. The result of mkdirs is not
        // checked, so a directory that cannot be created surfaces as an IOException from the
        // stream, which is caught and printed.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ISS Live Now");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File imageFile = new File(appDir, filename);
        try {
            // try-with-resources closes the stream even if compress or the snackbar throws.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                Uri fileUri = Uri.fromFile(imageFile);

                imageFile.getAbsolutePath();

                Context ctx = (Context) adapter.target;
                if (ctx instanceof Activity) {
                    showSavedSnackbar(ctx, ((Activity) ctx).findViewById(android.R.id.content), fileUri);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logNetworkError(Exception e, String url) {
        try {
            // Only the latest error is kept: each call overwrites the "last_network_error"
            // preference with the URL and the full stack trace. Any failure while storing, such as
            // a null application instance, is swallowed.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String stackTrace = sw.toString();
            String message = "url: " + url + " error: " + stackTrace;
            AppPreferences.setStringPreference(IssHdLiveApplication.instance.getApplicationContext(), "last_network_error", message);
        } catch (Exception ex) {
        }
    }

    public static void styleToolbar(AppCompatActivity activity, String title, Integer navIconRes) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Without a toolbar view in the layout the method does nothing, including not setting a
        // support action bar.
        if (toolbar == null) return;

        if (title != null) {
            toolbar.setTitle(title);
        }

        // A value of 0 keeps whatever navigation icon the toolbar already has.
        if (navIconRes != 0) {
            toolbar.setNavigationIcon(navIconRes);
        }

        // The "classic" font keeps the AppCompat text styles, and any other value uses the app
        // theme styles. setTitleTextAppearance also restyles text views that already exist.
        String activeFont = AppPreferences.getStringPreference(activity, "selected_app_font", "classic");
        boolean isClassicFont = "classic".equals(activeFont);
        if (isClassicFont) {
            toolbar.setTitleTextAppearance(activity, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
            toolbar.setSubtitleTextAppearance(activity, R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle);
        } else {
            toolbar.setTitleTextAppearance(activity, R.style.TextAppearance_AppTheme_Toolbar_Title);
            toolbar.setSubtitleTextAppearance(activity, R.style.TextAppearance_AppTheme_Toolbar_Subtitle);
        }

        // The title is opaque white; the subtitle is white with an alpha of 0xB3, about 70%
        // opacity.
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(0xB3FFFFFF);

        if (toolbar.getNavigationIcon() != null) {
            // mutate() gives the drawable its own state, so the tint does not change other users
            // of the same drawable resource.
            DrawableCompat.setTint(toolbar.getNavigationIcon().mutate(), Color.WHITE);
        }
        if (toolbar.getOverflowIcon() != null) {
            DrawableCompat.setTint(toolbar.getOverflowIcon().mutate(), Color.WHITE);
        }

        // Up navigation is enabled on every toolbar this method styles.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void showSavedSnackbar(Context context, View view, Uri imageUri) {
        // The notification step runs for any context; the snackbar needs an Activity, because
        // NasaPlusSorter.showSnackbar takes one.
        NotificationActionsBroadcastReceiver.notifySaved(context, imageUri, "image/jpeg");
        if (!(context instanceof Activity)) return;

        CustomSnackbar snackbar = CustomSnackbar.make(
                view,
                context.getString(R.string.saved_in_gallery),
                0
        );
        // Tapping the Open action hands the context and the image Uri to ClickHandler5.
        snackbar.setAction(
                context.getString(R.string.open),
                new ClickHandler5(5, context, imageUri)
        );

        NasaPlusSorter.showSnackbar((Activity) context, snackbar);
        snackbar.applyAccessibleTimeout();
    }

    public static byte[] readAllBytes(InputSource in) throws IOException {
        // Reads the stream into chunks that grow geometrically, then joins them once at the end,
        // so no buffer is recopied each time it grows.
        ArrayDeque<byte[]> bufs = new ArrayDeque<>(20);
        // Integer.highestOneBit(0) is 0, so this is min(8192, max(128, 0)) and the first chunk is
        // always 128 bytes.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        while (totalRead < 2147483639) {
            // 2147483639 bytes is the overall cap; the last chunk is shrunk so the total never
            // passes it.
            int len = Math.min(bufSize, 2147483639 - totalRead);
            byte[] data = new byte[len];
            bufs.add(data);
            int off = 0;
            // Each chunk is filled completely before the next one is allocated; short reads just
            // continue the loop.
            while (off < len) {
                int read = in.read(data, off, len - off);
                // At end of stream the partly filled last chunk, which may be empty, is still
                // queued, and totalRead tells joinChunks how many of its bytes are real.
                if (read == -1) {
                    return joinChunks(bufs, totalRead);
                }
                off += read;
                totalRead += read;
            }
            // Grow the next chunk, saturating at the int range
            long next = (long) bufSize * (bufSize < 4096 ? 4 : 2);
            if (next > 2147483647L) {
                bufSize = Integer.MAX_VALUE;
            } else if (next < -2147483648L) {
                bufSize = Integer.MIN_VALUE;
            } else {
                bufSize = (int) next;
            }
        }

        // Reaching the cap with data still left throws OutOfMemoryError instead of returning a
        // truncated array.
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(bufs, 2147483639);
    }

    public static byte[] joinChunks(ArrayDeque<byte[]> bufs, int totalLen) {
        // Packs the first totalLen bytes spread over the queued chunks into one array, consuming
        // the queue. For example, 700 bytes in chunks of 128, 512 and 2048: the 128 are copied
        // into a 700-byte array, leaving 572; the 512-byte chunk is copied whole, leaving 60; then
        // 60 bytes come from the 2048-byte chunk.
        if (bufs.isEmpty()) {
            return new byte[0];
        }
        byte[] first = bufs.remove();
        // An exact fit is returned without copying. For empty input, totalLen is 0, the 128-byte
        // chunk is copied into a length-0 array, and the loop never runs.
        if (first.length == totalLen) {
            return first;
        }
        int remaining = totalLen - first.length;
        byte[] result = Arrays.copyOf(first, totalLen);
        while (remaining > 0) {
            byte[] buf = bufs.remove();
            int bytesToCopy = Math.min(remaining, buf.length);
            System.arraycopy(buf, 0, result, totalLen - remaining, bytesToCopy);
            remaining -= bytesToCopy;
        }
        return result;
    }

    public static String getTranslationLabel(Context context, boolean isIssPrompt) {
        return context.getString(isIssPrompt ? R.string.see_translation : R.string.chat_new_translate);
    }

    public static String getTranslatingLabel(Context context, boolean isIssPrompt) {
        return context.getString(isIssPrompt ? R.string.translating : R.string.chat_new_translating);
    }

    public static void computeNorm(double[] ar) {
        // Stores the Euclidean length of the first three components in slot 3, so the array needs
        // at least four elements; for (3, 4, 0), slot 3 becomes 5.
        double arg1 = ar[0];
        double arg2 = ar[1];
        double arg3 = ar[2];
        ar[3] = Math.sqrt((arg3 * arg3) + ((arg2 * arg2) + (arg1 * arg1)));
    }

    public static double floorMod(double x, double y) {
        // For positive y the result lies in [0, y): floorMod(-30, 360) = -30 - floor(-0.083) * 360
        // = -30 + 360 = 330. The check below adds y once more if the subtraction still leaves a
        // negative value.
        double xres = x - Math.floor(x / y) * y;
        return xres >= 0.0 ? xres : xres + y;
    }

    public static void writeBoolean(Parcel out, int i, Boolean b) {
        // A null value is skipped entirely, leaving the field absent; otherwise a header declaring
        // 4 bytes precedes the int 1 or 0.
        if (b == null) {
            return;
        }
        writeHeader(out, i, 4);
        out.writeInt(b.booleanValue() ? 1 : 0);
    }

    public static void requireNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static void writeBundle(Parcel out, int i, Bundle b, boolean allowNull) {
        // The variable-length writers share this rule: a null value is omitted unless allowNull is
        // set, in which case a header with length 0 records it as present but null. Non-null
        // payloads are wrapped by beginHeader and endHeader, so the header holds the payload's
        // byte length.
        if (b == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeBundle(b);
        endHeader(startPos, out);
    }


    public static void writeByteArray(Parcel out, int i, byte[] b, boolean allowNull) {
        // Same null and length rules as writeBundle.
        if (b == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeByteArray(b);
        endHeader(startPos, out);
    }

    public static void writeFloat(Parcel out, int i, Float f) {
        // A null value is omitted; otherwise a 4-byte header precedes the float.
        if (f == null) {
            return;
        }
        writeHeader(out, i, 4);
        out.writeFloat(f.floatValue());
    }

    /**
     * Angle of the vector (x, y) in radians, in the range [-PI/2, 3PI/2).
     */
    public static double angleOf(double y, double x) {
        // Arguments come as (y, x). When x is 0, positive y gives PI/2 and any other y, including
        // 0, gives 3PI/2.
        if (x == 0.0) {
            if (y > 0.0) {
                return 1.5707963267948966;
            }
            return 4.71238898038469;
        }
        // The right half-plane uses atan directly, giving (-PI/2, PI/2); the left half-plane adds
        // PI, so (y = -1, x = -1) gives PI/4 + PI = 5PI/4.
        if (x > 0.0) {
            return Math.atan(y / x);
        }
        return Math.atan(y / x) + 3.141592653589793;
    }

    public static void writeBinder(Parcel out, int i, IBinder iBinder) {
        // A null binder is omitted with no header; there is no allowNull option here.
        if (iBinder == null) {
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeStrongBinder(iBinder);
        endHeader(startPos, out);
    }

    /**
     * Shrinks the second icon away and scales the first one in.
     */
    public static void swapToFirst(ImageView first, ImageView second) {
        if (first != null && second != null) {
            // Both pending animations are cancelled first, so an earlier swap cannot finish on top
            // of this one. The incoming icon is forced to scale 0 so it always grows from nothing,
            // and both 220 ms animations run together.
            first.animate().cancel();
            second.animate().cancel();
            second.animate().scaleX(0.0F).scaleY(0.0F).setDuration(220L).setInterpolator(new ScaleInterpolator(1)).start();
            first.setScaleX(0.0F);
            first.setScaleY(0.0F);
            first.animate().scaleX(1.0F).scaleY(1.0F).setDuration(220L).setInterpolator(new ScaleInterpolator(1)).start();
        }
    }

    public static void writeIntArray(Parcel out, int i, int[] iArr, boolean allowNull) {
        if (iArr == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeIntArray(iArr);
        endHeader(startPos, out);
    }

    /**
     * Shrinks the first icon away and scales the second one in.
     */
    public static void swapToSecond(ImageView first, ImageView second) {
        if (first != null && second != null) {
            // Mirror of swapToFirst, with the two icons' roles reversed.
            first.animate().cancel();
            second.animate().cancel();
            first.animate().scaleX(0.0F).scaleY(0.0F).setDuration(220L).setInterpolator(new ScaleInterpolator(1)).start();
            second.setScaleX(0.0F);
            second.setScaleY(0.0F);
            second.animate().scaleX(1.0F).scaleY(1.0F).setDuration(220L).setInterpolator(new ScaleInterpolator(1)).start();
        }
    }

    public static double dotProduct(double[] ar, double[] res) {
        // Dot product over the first three components only; (1, 2, 3) · (4, 5, 6) = 4 + 10 + 18 =
        // 32.
        double arg12 = ar[0];
        double arg22 = res[0];
        double arg32 = ar[1];
        double arg42 = res[1];
        double arg52 = ar[2];
        double arg62 = res[2];
        double p = arg42 * arg32;
        double sum = (arg22 * arg12) + p + (arg62 * arg52);
        return sum;
    }

    public static void writeInteger(Parcel out, int i, Integer i2) {
        // A null value is omitted; otherwise a 4-byte header precedes the int.
        if (i2 == null) {
            return;
        }
        writeHeader(out, i, 4);
        out.writeInt(i2.intValue());
    }

    public static void writeLongArray(Parcel out, int i, long[] jArr, boolean allowNull) {
        // Same null and length rules as writeBundle.
        if (jArr == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeLongArray(jArr);
        endHeader(startPos, out);
    }

    public static void writeLong(Parcel out, int i, Long lVar) {
        // A null value is omitted; otherwise an 8-byte header precedes the long.
        if (lVar == null) {
            return;
        }
        writeHeader(out, i, 8);
        out.writeLong(lVar.longValue());
    }

    public static void writeParcelable(Parcel out, int i, Parcelable parcelable, int flags, boolean allowNull) {
        if (parcelable == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        // flags are passed to writeToParcel unchanged.
        parcelable.writeToParcel(out, flags);
        endHeader(startPos, out);
    }

    public static void checkNotNullElements(int length, Object[] copy) {
        // Only the first length entries are checked, so length must not exceed copy.length; the
        // message names the first null index found.
        for (int i = 0; i < length; i++) {
            if (copy[i] == null) {
                throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
            }
        }
    }

    public static void writeString(Parcel out, int i, String str, boolean allowNull) {
        if (str == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeString(str);
        endHeader(startPos, out);
    }

    public static void writeStringArray(Parcel out, int i, String[] strArr, boolean allowNull) {
        if (strArr == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeStringArray(strArr);
        endHeader(startPos, out);
    }

    public static void writeStringList(Parcel out, int i, List list) {
        // A null list is always omitted; unlike writeList, there is no allowNull option.
        if (list == null) {
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeStringList(list);
        endHeader(startPos, out);
    }

    public static void writeParcelableArray(Parcel out, int i, Parcelable[] parcelableArr, int flags) {
        if (parcelableArr == null) {
            return;
        }
        int startPos = beginHeader(i, out);
        int N = parcelableArr.length;
        // Layout: the element count, then for each element either 0 for null, or a size int
        // followed by the element's own bytes.
        out.writeInt(N);
        for (int i3 = 0; i3 < N; i3++) {
            Parcelable element = parcelableArr[i3];
            if (element == null) {
                out.writeInt(0);
            } else {
                int N2LocationPos = out.dataPosition();
                // The 1 is a placeholder: once the element has written itself, the position goes
                // back and the placeholder is overwritten with the byte count, so an element that
                // wrote 12 bytes leaves 12 there, and the position then returns to the end.
                out.writeInt(1);
                int N2RealStartPos = out.dataPosition();
                element.writeToParcel(out, flags);
                int N2RealEndPos = out.dataPosition();
                out.setDataPosition(N2LocationPos);
                out.writeInt(N2RealEndPos - N2RealStartPos);
                out.setDataPosition(N2RealEndPos);
            }
        }
        endHeader(startPos, out);
    }

    public static double dayOfYear() {
        // Both dates fall at noon local time in the same year, so only their day count matters.
        // Rounding the difference in days (8.64E7 ms each) absorbs a one-hour daylight-saving
        // shift, and adding 1 makes 1 January day 1; 3 February is 33 days on, giving 34.
        int year = formatUtcDate("yyyy").intValue() + 1900;
        // Date months are 0-based, so the formatted "MM" value is reduced by 1.
        int month = formatUtcDate("MM").intValue() - 1;
        int day = formatUtcDate("dd").intValue();
        Date now = new Date(year, month, day, 12, 0, 0);
        Date start = new Date(year, 0, 1, 12, 0, 0);
        double diff = now.getTime() - start.getTime();
        return Math.round(diff / 8.64E7d) + 1.0d;
    }

    public static void writeParcelableList(Parcel out, int i, List list, boolean allowNull) {
        if (list == null) {
            if (!allowNull) {
                return;
            }
            writeHeader(out, i, 0);
            return;
        }
        int startPos = beginHeader(i, out);
        // Same element layout as writeParcelableArray, but every element is written with flags 0,
        // and an element that is not Parcelable fails the cast with ClassCastException.
        int N = list.size();
        out.writeInt(N);
        for (int i3 = 0; i3 < N; i3++) {
            Parcelable element = (Parcelable) list.get(i3);
            if (element == null) {
                out.writeInt(0);
            } else {
                int N2LocationPos = out.dataPosition();
                out.writeInt(1);
                int N2RealStartPos = out.dataPosition();
                element.writeToParcel(out, 0);
                int N2RealEndPos = out.dataPosition();
                out.setDataPosition(N2LocationPos);
                out.writeInt(N2RealEndPos - N2RealStartPos);
                out.setDataPosition(N2RealEndPos);
            }
        }
        endHeader(startPos, out);
    }

    /** Writes a list of plain values (Parcel.writeList) as field i; a null list only when allowNull. */
    public static void writeList(Parcel out, int i, List list, boolean allowNull) {
        if (list == null) {
            if (allowNull) {
                writeHeader(out, i, 0);
            }
            return;
        }
        int startPos = beginHeader(i, out);
        out.writeList(list);
        endHeader(startPos, out);
    }

    public static void logDebug(String tag, String message) {
        // Tags containing "DebugAds" or starting with "InterstitialUtil" always reach Logcat. The
        // three billing tags reach Logcat and CrashReporter only with a non-null message.
        // debugLogging forwards every call, so a DebugAds message can be recorded twice, and a
        // null tag reaches only that branch. Every CrashReporter failure is swallowed.
        boolean z = false;
        if (tag != null && tag.contains("DebugAds")) {
            Log.i(tag, message);
        }
        if (tag != null && tag.startsWith("InterstitialUtil")) {
            Log.i(tag, message);
        }
        if (tag != null && (tag.equals("BillingPro") || tag.equals("BillingUtilHelper") || tag.equals("PaywallActivity"))) {
            z = true;
        }
        if (z && message != null) {
            Log.i(tag, message);
        }
        if (z && message != null) {
            try {
                CrashReporter.instance().log(tag + ": " + message);
            } catch (Exception ex) {
            }
        }
        if (debugLogging) {
            try {
                CrashReporter.instance().log(tag + ": " + message);
            } catch (Exception ex) {
            }
        }
        try {
            if (tag != null && tag.contains("DebugAds")) {
                CrashReporter.instance().log(tag + ": " + message);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes a field header with a placeholder length and returns the position after it.
     */
    public static int beginHeader(int i, Parcel out) {
        // The upper 16 bits are all set, unlike writeHeader, which packs a length there; field 3
        // gives 0xFFFF0003. The real length goes in the following int, written as a 0 placeholder
        // here.
        out.writeInt(-65536 | i);
        out.writeInt(0);
        // The returned position is where the payload starts, and endHeader needs exactly this
        // value.
        return out.dataPosition();
    }

    /**
     * Back-fills the length placeholder written by {@link #beginHeader}.
     */
    public static void endHeader(int headerPos, Parcel out) {
        // For a header written at 0, headerPos is 8; a 12-byte payload ends at 20, so the int at 4
        // becomes 20 - 8 = 12, and the position returns to 20 for the next field.
        int diff = out.dataPosition();
        out.setDataPosition(headerPos - 4);
        out.writeInt(diff - headerPos);
        out.setDataPosition(diff);
    }

    public static void writeHeader(Parcel out, int i, int len) {
        // The field number goes in the low 16 bits and the length in the high 16; field 2 with
        // length 4 gives 0x00040002. Callers here only pass 0, 4 or 8 as the length.
        out.writeInt(i | (len << 16));
    }

    /**
     * Locates the ZIP end-of-central-directory record, allowing a trailing comment of up to maxCommenSize bytes.
     */
    public static Pair findEndOfCentralDirectory(RandomAccessFile zipFile, int maxCommenSize) throws IOException {
        long fileSize = zipFile.length();
        // The fixed part of the record is 22 bytes, so a shorter file cannot hold one.
        if (fileSize < 22) {
            return null;
        }

        // The window covers the fixed record plus up to maxCommenSize comment bytes, never more
        // than the file; for a 1000-byte file and a limit of 65535, 978 + 22 = 1000 bytes are read
        // from offset 0.
        int bytesToRead = (int) Math.min(maxCommenSize, fileSize - 22);

        ByteBuffer buf = ByteBuffer.allocate(bytesToRead + 22);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        long position = fileSize - buf.capacity();
        zipFile.seek(position);

        zipFile.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

        int positionOfEoCD = -1;
        requireLittleEndian(buf);
        int endIndexOffset = buf.capacity() - 22;
        // The scan starts where a record with an empty comment would begin and walks backward no
        // more than 65535 bytes, the largest length a 16-bit comment field can hold.
        int headerOffset = Math.min(endIndexOffset, 65535);
        for (int i = 0; i <= headerOffset; i++) {
            if (buf.getInt(endIndexOffset - i) == 101010256) {
                // A signature match counts only if the comment-length field at offset 20, read
                // unsigned through the char cast, equals i, the number of bytes after the fixed
                // record; signature-like bytes inside a comment therefore fail this check.
                if (((char) buf.getShort(endIndexOffset - i + 20)) == i) {
                    positionOfEoCD = endIndexOffset - i;
                    break;
                }
            }
        }

        if (positionOfEoCD != -1) {
            ((Buffer) buf).position(positionOfEoCD);
            // The slice runs from the record start to the end of the file, and the Pair's second
            // value is the record's absolute offset in the file.
            ByteBuffer eocd = buf.slice();
            // slice() does not keep the parent's byte order, so little-endian is set again.
            eocd.order(ByteOrder.LITTLE_ENDIAN);
            return Pair.create(eocd, position + positionOfEoCD);
        }

        return null;
    }

    public static void requireLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    public static final String hexIdentity(Object obj) {
        // Uses the identity hash, so an overridden hashCode does not affect the result.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        // Returns the DATA column of the first row, or null when there is no row or the query
        // throws.
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            String str;
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                str = cursor.getString(columnIndex);
                cursor.close();
                return str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Approximate sub-solar point (declination, longitude) for the current UTC time.
     */
    public static LatLng getSunLocation() {
        try {
            // The current Julian date is turned into centuries, from which meanAnomaly and
            // eclipticLongitude are derived as fractions of a turn. The declination becomes the
            // latitude, and a time-of-day hour angle becomes the longitude.
            double centuries = (julianDay() - 2.451545E06) / 36525.0;
            double meanAnomalyTurns = 99.997361 * centuries + 0.993133;
            // Subtracting floor keeps only the fraction of a turn, and the negative check adds 1
            // back; 12.25 turns become 0.25, then 0.25 * 2PI = PI/2.
            double anomalyFraction = meanAnomalyTurns - Math.floor(meanAnomalyTurns);
            double meanAnomaly = (anomalyFraction < 0.0 ? anomalyFraction + 1.0 : anomalyFraction) * 6.283185307179586;
            double correction = Math.sin(meanAnomaly) * 6893.0;
            double longitudeTurns = (centuries * 6191.2 + (Math.sin(meanAnomaly * 2.0) * 72.0 + correction)) / 1.296E06
                    + (meanAnomaly / 6.283185307179586 + 0.7859453);
            double longitudeFraction = longitudeTurns - Math.floor(longitudeTurns);
            double eclipticLongitude = (longitudeFraction < 0.0 ? longitudeFraction + 1.0 : longitudeFraction) * 6.283185307179586;
            double sin = Math.sin(eclipticLongitude);
            double cos = Math.cos(eclipticLongitude);
            double sinDeclination = sin * 0.397778;
            double sqrt = Math.sqrt(1.0 - sinDeclination * sinDeclination);
            // The declination comes from its sine through atan(s / sqrt(1 - s^2)), and
            // 57.29577951308232 (180/PI) converts radians to degrees.
            double declination = Math.atan(sinDeclination / sqrt) * 57.29577951308232;
            Math.atan(0.917482 * sin / (cos + sqrt));
            Clock2.instance().currentTimeMillis();
            double hoursHour = formatUtcDate("HH").intValue();
            // Time of day in fractional hours, so 18:30 UTC gives 18.5.
            double hours = formatUtcDate("mm").intValue() / 60.0 + hoursHour;
            double dayAngle = (hours / 24.0 + dayOfYear()) * 0.9856262833675564;
            double dayRadians = dayAngle * 3.141592653589793 / 180.0;
            double equationOfTime = Math.cos(dayRadians) * 0.107029 + 0.004297 - Math.sin(dayRadians) * 1.837877;
            double doubleDayRadians = dayAngle * 2.0 * 3.141592653589793 / 180.0;
            // The fractional hours, 12, 15 and the combined correction terms go to
            // ErrorLogger.hourAngle, and the result is negated to become the longitude.
            double hdeg = ErrorLogger.hourAngle(hours, 12.0, 15.0,
                    equationOfTime - Math.cos(doubleDayRadians) * 0.837378 - Math.sin(doubleDayRadians) * 2.340475);
            return new LatLng(declination, -hdeg);
        } catch (Exception e) {
            CrashReporter.instance().recordException(e);
            return new LatLng(300.0D, 300.0D);
        }
    }

    public static Integer formatUtcDate(String format) {
        // A new formatter per call means no formatter instance is shared between threads. The
        // pattern must produce only digits or Integer.valueOf throws NumberFormatException; "MM"
        // in March gives "03", parsed as 3.
        DateFormat utcFormat = new SimpleDateFormat(format);
        utcFormat.setTimeZone(new SimpleTimeZone(2, "UTC"));
        return Integer.valueOf(utcFormat.format(Clock2.instance().currentTimeMillis()));
    }

    /**
     * Julian date of the current UTC time.
     */
    public static double julianDay() {
        Calendar.getInstance();
        double month = formatUtcDate("MM").intValue();
        double day = formatUtcDate("dd").intValue();
        double year = formatUtcDate("yyyy").intValue();
        double hour = formatUtcDate("HH").intValue();
        double hours = formatUtcDate("mm").intValue() / 60.0 + hour + 0.0;
        double gregorian;
        // Years up to 1585 set the flag to 0, which removes the century correction terms from the
        // sum below.
        if (year <= 1585.0) {
            gregorian = 0.0;
        } else {
            gregorian = 1.0;
        }
        double yearTerm = Math.floor((Math.floor((month + 9.0) / 12.0) + year) * 7.0 / 4.0) * -1.0;
        double monthOffset = month - 9.0;
        // sign applies floor(|month - 9| / 7) in the direction of month - 9 before the year is
        // added to it.
        int sign = monthOffset < 0.0 ? -1 : 1;
        // hours / 24 adds the fraction of the day, and the final -0.5 matches Julian dates, which
        // begin at noon rather than midnight.
        return hours / 24.0 + (year * 367.0 + (gregorian * 2.0 + (Math.floor((Math.floor(Math.floor(Math.floor(Math.abs(monthOffset) / 7.0)
                * sign + year) / 100.0) + 1.0) * 3.0 / 4.0) * -1.0 * gregorian + (Math.floor(month * 275.0 / 9.0) + yearTerm + day)
                + 1.721027E06)) - 0.5);
    }

}

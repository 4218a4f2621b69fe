/*
 * Static helpers in three groups. The first is null and argument guards, where many names are
 * aliases that delegate to a few base checks, so each spelling throws its base's exception type
 * and message. The second is equality, lateinit and overflow helpers. The third is Android
 * utilities for HLS variant parsing, version and device text, GL float buffers and vertex lists,
 * an input dialog and the secure-window flag. No state is shared, so any method may be called on
 * its own.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Null and argument checks used across the code (each throws when its check fails and otherwise
 * hands the value back), plus the app-version text of the settings screens.
 */
public final class Preconditions3 {
    private Preconditions3() {
    }

    /**
     * The bare check throws a NullPointerException with no message. Returning the value lets a
     * caller check and assign in one expression.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * String.valueOf turns a null message into the text "null" instead of failing.
     */
    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /**
     * The message names the parameter, e.g. name "url" gives "Parameter specified as non-null is
     * null: url".
     */
    public static <T> T checkNotNullParameter(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    /**
     * Alias of checkNotNullParameter, as are the next two, so all three give the same message.
     */
    public static <T> T checkParameterNotNull(T value, String name) {
        return checkNotNullParameter(value, name);
    }

    public static <T> T checkNotNullParam(T value, String name) {
        return checkNotNullParameter(value, name);
    }

    public static <T> T requireParam(T value, String name) {
        return checkNotNullParameter(value, name);
    }

    /**
     * The message puts the expression first, e.g. "getIntent() must not be null".
     */
    public static <T> T checkNotNullExpressionValue(T value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return value;
    }

    /**
     * Alias of checkNotNullExpressionValue, as is checkNotNullExpression below.
     */
    public static <T> T checkExpressionNotNull(T value, String expression) {
        return checkNotNullExpressionValue(value, expression);
    }

    public static <T> T checkNotNullExpression(T value, String expression) {
        return checkNotNullExpressionValue(value, expression);
    }

    /**
     * Alias of the two-argument checkNotNull, as are the next two; all throw NullPointerException.
     */
    public static <T> T checkValueNotNull(T value, Object message) {
        return checkNotNull(value, message);
    }

    public static <T> T checkNotNullValue(T value, Object message) {
        return checkNotNull(value, message);
    }

    public static <T> T checkNotNullWithMessage(T value, Object message) {
        return checkNotNull(value, message);
    }

    /**
     * Unlike the checkNotNull family, the requireNotNull pair throws IllegalArgumentException, so
     * a caller catching one type won't catch the other.
     */
    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return value;
    }

    public static <T> T requireNotNull(T value, Object message) {
        if (value == null) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /**
     * Delegates to the two-argument requireNotNull, so a null gives IllegalArgumentException.
     */
    public static <T> T requireNotNullWithMessage(T value, Object message) {
        return requireNotNull(value, message);
    }

    /**
     * These two delegate to checkNotNull, so they throw NullPointerException like it does.
     */
    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T requireNonNull(T value, Object message) {
        return checkNotNull(value, message);
    }

    /**
     * Delegates to requireNotNull, so a null value gives IllegalArgumentException carrying the
     * message.
     */
    public static <T> T requireValue(T value, Object message) {
        return requireNotNull(value, message);
    }

    /**
     * Two nulls are equal and a null and a non-null are not; otherwise a's equals decides.
     */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return areEqual(a, b);
    }

    /**
     * Always throws; its return type is void, so a caller that needs a value must still write a
     * return or throw after it.
     */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Always throws ArithmeticException with a fixed message.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * The variants of an HLS master playlist: "&lt;height&gt;p" (or the bandwidth when no resolution is
     * given) to the variant's absolute URL, plus "audio" for an audio rendition. Empty when the
     * playlist can't be read or has no variants.
     */
    public static java.util.Map<String, String> parseM3uVariants(Context context, String masterUrl) {
        // LinkedHashMap keeps variants in playlist order, so iteration follows the file.
        java.util.LinkedHashMap<String, String> variants = new java.util.LinkedHashMap<>();
        java.net.HttpURLConnection connection = null;
        try {
            connection = (java.net.HttpURLConnection) new java.net.URL(masterUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Integer division keeps only 2xx codes, since 200 through 299 give 2. Any other code
            // returns the empty map, and the finally block still disconnects.
            if (connection.getResponseCode() / 100 != 2) {
                return variants;
            }
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(connection.getInputStream(), "UTF-8"));
            // Relative variant and audio URIs are resolved against the master URL, e.g. master
            // ".../live/master.m3u8" and line "low.m3u8" give ".../live/low.m3u8".
            java.net.URI base = java.net.URI.create(masterUrl);
            // pendingKey carries the label from a stream-info tag to the next URI line, which is
            // the variant that tag describes.
            String pendingKey = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    java.util.regex.Matcher resolution = java.util.regex.Pattern.compile("RESOLUTION=\\d+x(\\d+)").matcher(line);
                    java.util.regex.Matcher bandwidth = java.util.regex.Pattern.compile("BANDWIDTH=(\\d+)").matcher(line);
                    // RESOLUTION=1280x720 gives key "720p". Without it, BANDWIDTH=800000 gives
                    // "800000", and with neither the key is "default".
                    pendingKey = resolution.find() ? resolution.group(1) + "p" : bandwidth.find() ? bandwidth.group(1) : "default";
                } else if (line.startsWith("#EXT-X-MEDIA") && line.contains("TYPE=AUDIO")) {
                    java.util.regex.Matcher uri = java.util.regex.Pattern.compile("URI=\"([^\"]+)\"").matcher(line);
                    if (uri.find()) {
                        // Only one audio entry is kept; a later audio rendition overwrites an
                        // earlier one.
                        variants.put("audio", base.resolve(uri.group(1)).toString());
                    }
                } else if (pendingKey != null && !line.isEmpty() && !line.startsWith("#")) {
                    // Two variants with the same height share a key, so the later URI replaces the
                    // earlier. The key is then cleared, so URI lines without a preceding tag are
                    // skipped.
                    variants.put(pendingKey, base.resolve(line).toString());
                    pendingKey = null;
                }
            }
            reader.close();
        } catch (Exception e) {
            android.util.Log.w("M3uParser", "parse failed for " + masterUrl + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return variants;
    }

    /** The installed versionName, e.g. "8.7.1"; "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Any exception from the package lookup yields the empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's version for the settings screens: "versionName (versionCode)". */
    public static String formatVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases read the int versionCode
            // field.
            long code = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
            // E.g. name 8.7.1 and code 871 give "8.7.1 (871)".
            return info.versionName + " (" + code + ")";
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's maker and model, for error reports, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already starts with the maker, ignoring case, is returned alone to avoid a
        // doubled word, e.g. maker "Maker" and model "MAKER 5" give "MAKER 5".
        if (model != null && manufacturer != null && model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        // Otherwise both are joined with a space; a null part shows as "null".
        return manufacturer + " " + model;
    }

    /** The Android release and API level, for error reports, e.g. "14 (API 34)". */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** A direct, native-order buffer holding the values, positioned at 0 (for GL client arrays). */
    public static java.nio.FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float, e.g. 9 values allocate 36 bytes.
        java.nio.FloatBuffer buffer = java.nio.ByteBuffer.allocateDirect(values.length * 4)
                .order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // put advances the position to the end, so it is reset to 0 or a reader would start past
        // the data.
        buffer.position(0);
        return buffer;
    }

    public static float[] toFloatArray(java.util.List<Float> list) {
        float[] array = new float[list.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing a null element throws NullPointerException.
            array[i] = list.get(i);
        }
        return array;
    }

    /** Appends vertex index of the grid (3 position, 4 colour, 2 texture floats) to the output lists. */
    public static void appendVertex(java.util.List<Float> outVertices, java.util.List<Float> outColors,
                                    java.util.List<Float> outTexCoords, java.util.List<Float> vertices,
                                    java.util.List<Float> colors, java.util.List<Float> texCoords, int index) {
        // Index i copies floats i*3 to i*3+2, i*4 to i*4+3 and i*2 to i*2+1. E.g. index 2 copies
        // positions 6-8, colours 8-11 and texture coordinates 4-5. An index past a list's end
        // throws from subList.
        outVertices.addAll(vertices.subList(index * 3, index * 3 + 3));
        outColors.addAll(colors.subList(index * 4, index * 4 + 4));
        outTexCoords.addAll(texCoords.subList(index * 2, index * 2 + 2));
    }


    /**
     * A dialog with one text field, with the given title, message and hint; OK hands the trimmed
     * text to onInput, Cancel closes it. emailInput makes the field an email address field.
     */
    public static void showInputDialog(android.app.Activity activity, androidx.core.util.Consumer<String> onInput,
                                       int titleRes, int messageRes, int hintRes, boolean emailInput) {
        // The field belongs to this dialog only; the OK lambda captures it and reads the text when
        // clicked.
        android.widget.EditText input = new android.widget.EditText(activity);
        input.setHint(hintRes);
        input.setSingleLine(true);
        if (emailInput) {
            // The email variation changes the keyboard; it does not check the address.
            input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        // show() creates and displays the dialog at once. Cancel has no listener, so it only
        // dismisses. OK passes the trimmed text to onInput, which may be an empty string.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onInput.accept(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A gallery's screenshot setting: while the owner restricts screenshots the window is secure
     * (no screenshots or recordings), otherwise it is a normal one.
     */
    public static void applyPrivacy(boolean restrictScreenshots, android.app.Activity activity) {
        // FLAG_SECURE is added or cleared on every call, so calling again with the new setting
        // switches the window either way.
        if (restrictScreenshots) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

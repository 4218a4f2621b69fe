package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;

/**
 * Shared helpers of the screens: the chat's unread count, window insets, a view's image, and the
 * small map, string and log helpers. Where another helper class already does the work, it is
 * called.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Stores the unread chat message count (the one push messages raise) and shows it on the main
     * screen's chat badge; 0 clears it, e.g. on sign-out.
     */
    public static void setNotificationCount(Context context, int count) {
        AppPreferences.putInt(context, "unread_messages_count", count);
        CoroutineUtils.setUnreadCount(context, count);
    }

    /** Edge to edge, with the top, side and bottom views padded by the system bars; an id of 0 is skipped. */
    public static void applyWindowInsets(Activity activity, int topViewId, int sideViewId, int bottomViewId, boolean edgeToEdge) {
        HttpUtils.applyWindowInsets(activity, topViewId, sideViewId, bottomViewId, edgeToEdge);
    }

    /** The image the view shows, as a bitmap; null for a view with no size yet. */
    public static Bitmap toBitmap(View view) {
        return HttpUtils.getBitmapFromView(view);
    }

    /** A new map holding the one entry key -> value, for the caller to add more. */
    public static HashMap<String, Object> mapOf(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, Object> hashMapOf(String key, Object value) {
        return mapOf(key, value);
    }

    /** prefix followed by the index, e.g. "ThumbBackfill-3". */
    public static String appendIndex(int index, String prefix) {
        return ErrorLogger.appendNumber(index, prefix);
    }

    public static String joinNumber(int number, String prefix) {
        return appendIndex(number, prefix);
    }

    public static String concat(int number, String prefix) {
        return ErrorLogger.concatInt(number, prefix);
    }

    /** prefix + text + the closing character. */
    public static String wrap(char close, String prefix, String text) {
        return ErrorLogger.enclose(close, prefix, text);
    }

    /** a + b + c + d, e.g. text + " [" + params + "]". */
    public static String appendBracketed(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** prefix + first + middle + second + suffix. */
    public static String joinWithNumbers(String prefix, int first, String middle, int second, String suffix) {
        return prefix + first + middle + second + suffix;
    }

    /** A builder holding prefix, the number and separator, for the caller to go on. */
    public static StringBuilder buildMessage(int number, String prefix, String separator) {
        return ErrorLogger.startMessage(number, prefix, separator);
    }

    public static StringBuilder builderWithInt(int number, String prefix, String separator) {
        return buildMessage(number, prefix, separator);
    }

    /** Logs message + the error's text as an error under tag. */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        ErrorLogger.logError(e, message, tag);
    }

    /** Logs message + the error's text as an error under tag, with the cause's stack trace. */
    public static void logError(Throwable e, StringBuilder message, String tag, Throwable cause) {
        ErrorLogger.logError(e, message, tag, cause);
    }

    public static void logFailure(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        ErrorLogger.logException(e, message, tag);
    }

    /** Logs message + text as a debug line under tag. */
    public static void refreshSettings(StringBuilder message, String text, String tag) {
        ErrorLogger.logAppended(message, text, tag);
    }
}

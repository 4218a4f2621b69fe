/*
 * Most methods are thin aliases: the Throwable-and-builder ones end in logError or log, the
 * builder-and-text ones in appendAndLog or logAppended, and the string ones build prefix + number.
 * Every logging method appends to the caller's StringBuilder before writing, so reusing a builder
 * repeats the earlier text. The remaining helpers are a linear formula, its hour-angle use, and a
 * layout helper for ad frames.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Small shared helpers for log and error messages: a message started in a StringBuilder gets the
 * error's text appended and goes to the log under a tag; plus the string-building and arithmetic
 * helpers the code shares.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    private static String text(Throwable e) {
        // A null error gives "null", and so does an error whose message is null, because
        // String.valueOf turns a null message into that word.
        return e == null ? "null" : String.valueOf(e.getMessage());
    }

    /** Logs message + the error's text as an error under tag. */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        // Example: the builder "Upload failed: " with the error message "timeout" logs "Upload
        // failed: timeout"; the builder keeps the appended text.
        Log.e(tag, message.append(text(e)).toString());
    }

    /** Logs message + the error's text as an error under tag, with the cause's stack trace. */
    public static void logError(Throwable e, StringBuilder message, String tag, Throwable cause) {
        // Only cause supplies the stack trace; e contributes only its message, so the two may
        // differ.
        Log.e(tag, message.append(text(e)).toString(), cause);
    }

    public static void logErrorWithCause(Throwable e, StringBuilder message, String tag, Throwable cause) {
        logError(e, message, tag, cause);
    }

    public static void logWithPrefix(Throwable e, StringBuilder message, String tag, Throwable cause) {
        logError(e, message, tag, cause);
    }

    public static void logAndReport(Throwable e, StringBuilder message, String tag, Throwable cause) {
        logError(e, message, tag, cause);
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void logException(Throwable e, StringBuilder message, String tag, Throwable cause) {
        logError(e, message, tag, cause);
    }

    public static void log(Throwable e, StringBuilder message, String tag) {
        // Same message as logError, but at warning level.
        Log.w(tag, message.append(text(e)).toString());
    }

    public static void logWithMessage(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void appendAndLog(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    /** Logs message + text as an error under tag. */
    public static void appendAndLog(StringBuilder message, String text, String tag) {
        // text is appended unchanged, so a null text adds "null".
        Log.e(tag, message.append(text).toString());
    }

    public static void logMessage(StringBuilder message, String text, String tag) {
        appendAndLog(message, text, tag);
    }

    public static void logWithBuilder(StringBuilder message, String text, String tag) {
        appendAndLog(message, text, tag);
    }

    /** Logs message + text as a debug line under tag. */
    public static void logAppended(StringBuilder message, String text, String tag) {
        Log.d(tag, message.append(text).toString());
    }

    /** prefix followed by the number. */
    public static String withPrefix(int number, String prefix) {
        // Example: withPrefix(5, "id=") returns "id=5"; the three methods below give the same
        // result.
        return prefix + number;
    }

    public static String appendNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String appendValue(int number, String prefix) {
        return prefix + number;
    }

    public static String concatInt(int number, String prefix) {
        return prefix + number;
    }

    public static String withClassName(Class<?> type, String prefix) {
        // Uses the fully qualified class name, e.g. "type=java.lang.String".
        return prefix + type.getName();
    }

    /** A builder holding prefix, the number and separator, for the caller to go on. */
    public static StringBuilder startMessage(int number, String prefix, String separator) {
        // Example: startMessage(3, "row ", ": ") returns a builder holding "row 3: ", ready for
        // the log methods above.
        return new StringBuilder(prefix).append(number).append(separator);
    }

    public static StringBuilder builderOf(int number, String prefix, String separator) {
        return startMessage(number, prefix, separator);
    }

    public static StringBuilder newBuilder(String text, String separator) {
        // Example: newBuilder("Retry", " ") holds "Retry ".
        return new StringBuilder(text).append(separator);
    }

    /** prefix + name + the closing character, e.g. "Pipeline(" + name + ")". */
    public static String enclose(char close, String prefix, String name) {
        return prefix + name + close;
    }

    /** prefix + duration + suffix, e.g. "+" + 120 + "ms ". */
    public static String formatDuration(long duration, String prefix, String suffix) {
        return prefix + duration + suffix;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** (value - origin) * factor + offset. */
    public static double linear(double value, double origin, double factor, double offset) {
        // Example: linear(14, 12, 15, 0) gives (14 - 12) * 15 + 0 = 30.
        return (value - origin) * factor + offset;
    }

    /** Hour angle in degrees: (hours - noon) * degreesPerHour + correction. */
    public static double hourAngle(double hours, double noon, double degreesPerHour, double correction) {
        // Example: 14 h with noon at 12 and 15 degrees per hour gives 30 degrees before
        // correction.
        return linear(hours, noon, degreesPerHour, correction);
    }

    /** Shows the ad frame at the height of the banner just put in it. */
    public static void applyFrameLayout(FrameLayout frameAds, Activity activity) {
        ViewGroup.LayoutParams params = frameAds.getLayoutParams();
        // Without layout params only the visibility changes; with them, the height becomes
        // wrap_content so the frame fits the banner's measured height.
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            frameAds.setLayoutParams(params);
        }
        frameAds.setVisibility(View.VISIBLE);
    }
}

/*
 * Formats log messages for one tag, adding an optional bracketed prefix. logNullBundle writes a
 * fixed message at error level. debug and trace call formatMessage only on non-user builds, with a
 * tag of at most 23 characters that Log reports loggable at debug level.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {

    public final String prefix;
    public final String tag;
    public final boolean loggable;

    public TaggedLogger(String tag, String prefix) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
        // A null or empty prefix is stored as null; otherwise "net" becomes "[net] ".
        this.prefix = (TextUtils.isEmpty(prefix)) ? null : ViewAndStringUtils.concatThree("[", prefix, "] ");
        this.tag = tag;
        this.loggable = tag.length() <= 23;
    }

    public final void debug(String message, Object... params) {
        if (!Build.TYPE.equals("user") && loggable && Log.isLoggable(tag, Log.DEBUG)) {
            formatMessage(message, params);
        }
    }

    public final void trace(String message, Object... params) {
        if (!Build.TYPE.equals("user") && loggable && Log.isLoggable(tag, Log.DEBUG)) {
            formatMessage(message, params);
        }
    }

    public final void logNullBundle(Object... params) {
        String message = formatMessage("Bundle is null", params);
        Log.e(tag, message);
    }

    public final String formatMessage(String message, Object... params) {
        // With no params the message is used as is, so a literal '%' never reaches String.format.
        // Locale.ROOT keeps formatting independent of the device locale.
        if (params.length != 0) {
            message = String.format(Locale.ROOT, message, params);
        }
        return !TextUtils.isEmpty(prefix) ? (prefix + message) : message;

    }
}

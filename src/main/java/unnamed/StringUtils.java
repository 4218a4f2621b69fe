package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Static string checks. isBlank treats null or whitespace-only text as blank; nullIfEmpty maps
 * null or empty text to null.
 */
public abstract class StringUtils {

    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isBlank(String in) {
        return in == null || in.trim().isEmpty();
    }

    public static String nullIfEmpty(String in) {
        return TextUtils.isEmpty(in) ? null : in;
    }
}

/*
 * Thin helpers that build or join strings, mostly by delegating to StringUtils2.
 */
package unnamed;

/** String building helpers behind the app's log and error messages. */
public final class StringUtil {
    private StringUtil() {
    }

    /** A builder holding prefix, value and suffix, for the caller to append the rest. */
    public static StringBuilder buildMessage(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Behaves the same as buildMessage.
     */
    public static StringBuilder startBuilder(String prefix, Object value, String suffix) {
        return buildMessage(prefix, value, suffix);
    }

    public static String concat(String first, String second) {
        // Delegates to the varargs concat, so a null argument is appended as "null".
        return StringUtils2.concat(first, second);
    }

    public static String append(String text, String suffix) {
        return text + suffix;
    }

    /** prefix followed by message. */
    public static String prefixed(String message, String prefix) {
        // The arguments come as (message, prefix) but the output puts prefix first: prefixed("x",
        // "ab: ") gives "ab: x".
        return prefix + message;
    }
}

/*
 * Varargs concatenation plus two helpers that delegate; concat is the only method that computes
 * anything here.
 */
package unnamed;

/**
 * Joins texts: concat appends the string form of each part in order (a StringBuilder passed
 * first is appended to and its content returned).
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder;
        int start = 0;
        // A leading StringBuilder is reused. concat(new StringBuilder("a"), "b", 1) appends to it,
        // leaves it holding "ab1" and returns "ab1". Calling with no parts gives "".
        if (parts.length > 0 && parts[0] instanceof StringBuilder) {
            builder = (StringBuilder) parts[0];
            start = 1;
        } else {
            builder = new StringBuilder();
        }
        for (int i = start; i < parts.length; i++) {
            // append(Object) writes null parts as "null".
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    /** A builder holding prefix, value and suffix, e.g. ("ms=", 12, " city=") gives "ms=12 city=". */
    public static StringBuilder builderOf(long value, String prefix, String suffix) {
        return ListTextUtils.startBuilder(value, prefix, suffix);
    }

    /** Whether the context can still show UI: anything but a finishing or destroyed activity. */
    public static boolean isActive(android.content.Context context) {
        return ImageLoadUtils.isActivityAlive(context);
    }
}

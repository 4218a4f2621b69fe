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
        if (parts.length > 0 && parts[0] instanceof StringBuilder) {
            builder = (StringBuilder) parts[0];
            start = 1;
        } else {
            builder = new StringBuilder();
        }
        for (int i = start; i < parts.length; i++) {
            builder.append(parts[i]);
        }
        return builder.toString();
    }
}

/*
 * Stateless static helpers; the private constructor prevents instances.
 */
package unnamed;

import java.util.List;

/** Small list and text helpers. */
public final class ListTextUtils {
    private ListTextUtils() {
    }

    /** The element offset places from the end: fromEnd(1, list) is the last one. */
    public static Object fromEnd(int offset, List<?> list) {
        // An offset of 0 or one larger than the size throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    /** A builder holding prefix + value + suffix, e.g. startBuilder(2, "in ", "h ") holds "in 2h ". */
    public static StringBuilder startBuilder(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}

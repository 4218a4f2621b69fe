/*
 * Shares one precompiled regex so callers do not compile it again; the private constructor means
 * no instance can be created.
 */
package unnamed;

import java.util.regex.Pattern;

/** Patterns for the timestamps that event feeds send. */
public final class TimestampPatterns {
    /** Digits only, such as a Unix time in seconds or milliseconds. */
    public static final Pattern NUMERIC = Pattern.compile("\\d+");

    private TimestampPatterns() {
    }
}

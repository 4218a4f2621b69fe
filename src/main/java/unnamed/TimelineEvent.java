/*
 * Holds one timeline entry and turns its UTC text into epoch milliseconds once, in the
 * constructor, so later comparisons read timeMillis and never parse again. parseUtc tries three
 * strict UTC layouts in turn and returns the first one that matches.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One event of the Artemis mission timeline. The time is given as a UTC ISO-8601 string such as
 * "2026-04-01T22:24:00Z"; an unreadable time counts as 0 (long past).
 */
public final class TimelineEvent {
    public final String utc;
    public final long timeMillis;
    public final int iconRes;
    public final String title;
    public final String description;

    public TimelineEvent(String utc, int iconRes, String title, String description) {
        this.utc = utc;
        // timeMillis is fixed here, while utc keeps the text exactly as it was given.
        this.timeMillis = parseUtc(utc);
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
    }

    public static long parseUtc(String utc) {
        if (utc == null) {
            return 0L;
        }
        // A string must fit one layout in full. For example, "2026-04-01T22:24Z" fails the first
        // pattern at the missing seconds and matches the second.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"};
        for (String pattern : patterns) {
            // A new formatter is built for each attempt because SimpleDateFormat keeps parse state
            // between calls. The US locale keeps parsing the same on every device locale.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // With lenient parsing off, out-of-range fields such as month 13 fail instead of
            // rolling into the next year.
            format.setLenient(false);
            try {
                // trim drops any surrounding whitespace before the string is parsed.
                return format.parse(utc.trim()).getTime();
            } catch (ParseException ignored) {
                // Tries the next pattern.
            }
        }
        // When no pattern matches, the event gets 0 and so sorts before any real time.
        return 0L;
    }
}

/*
 * A plain mutable record with no logic. The first group of fields is filled by a fetch, and the
 * second group by a diagnostics run. Each part stays at its default when unused.
 */
package unnamed;

import java.util.List;

/**
 * Result of checking one channel feed: the HTTP answer of a fetch (code, message, body, error,
 * timeout), and the per-channel line of a diagnostics run.
 */
public final class ChannelResult {
    public int code;
    public String message;
    public String body;
    public String error;
    public boolean timedOut;

    public int index;
    public String title;
    public String line;
    public boolean ok;
    public List<String> steps;
}

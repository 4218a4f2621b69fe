package unnamed;

import java.util.List;

/**
 * Result of checking one channel feed: the HTTP answer of a fetch (code, message, body, error,
 * timeout), the per-channel line of a connectivity diagnostics run, and the per-camera state of
 * the app diagnostics.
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

    public int channel;
    public boolean passed;
    public boolean vpnActive;
    public List<String> log;
}

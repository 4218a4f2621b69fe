/*
 * Pairs a buffer with a timestamp fixed at construction and returns both through overridden
 * accessors.
 */
package unnamed;

import okhttp3.ResponseBody;

/**
 * Holds a buffer with its timestamp. No metadata is ever attached.
 */
public final class TimedSource extends ResponseBody {
    public final long timestamp;
    public final Buffer2 source;

    /**
     * Neither argument is checked; both are stored as given in final fields, so they never change
     * afterwards.
     */
    public TimedSource(Buffer2 buffer2, long timestamp) {
        this.timestamp = timestamp;
        this.source = buffer2;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final TimedMetadata getMetadata() {
        return null;
    }

    @Override
    public final BufferSource getSource() {
        return this.source;
    }
}

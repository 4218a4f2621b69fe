/*
 * All four values are set in the constructor and never change afterwards. Nothing here checks the
 * buffer values against each other.
 */
package unnamed;

/**
 * Buffering settings of the shared media loader: its configuration, the most media to buffer
 * ahead, and how much must be buffered before playback starts and after a stall (milliseconds).
 */
public final class AdLoader2 {
    public final AdConfig config;
    public final int maxBufferMs;
    public final int startBufferMs;
    public final int rebufferMs;

    public AdLoader2(AdConfig config, int maxBufferMs, int startBufferMs, int rebufferMs) {
        this.config = config;
        this.maxBufferMs = maxBufferMs;
        this.startBufferMs = startBufferMs;
        this.rebufferMs = rebufferMs;
    }
}

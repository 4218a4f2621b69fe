/*
 * Holds one final reference to the video fragment and has no behaviour of its own.
 */
package unnamed;

/**
 * Tells the video fragment that a cast session started or resumed (CastSessionListener).
 */
public final class CastPlayerCallback {
    public final VideoStreamFragment fragment;

    public CastPlayerCallback(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }
}

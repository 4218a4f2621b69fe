/*
 * Keeps a final reference to the video fragment and has no methods of its own.
 */
package unnamed;

/**
 * Returns the video fragment to local playback when a cast session ends or fails
 * (CastSessionListener.resetPlayback).
 */
public final class CastMediaCallback {
    public final VideoStreamFragment fragment;

    public CastMediaCallback(VideoStreamFragment fragment) {
        this.fragment = fragment;
    }
}

package unnamed;

/**
 * A clock that provides the current playback position and allows setting of playback settings.
 */
public interface PlaybackClock {
    /**
     * Returns the current playback position in microseconds.
     */
    long getPositionUs();

    /**
     * Attempts to set the playback settings.
     *
     * @param playbackParameters The playback settings to attempt to set.
     */
    PlaybackSettings setPlaybackParameters(PlaybackSettings playbackParameters);

    /**
     * Returns the active playback settings.
     */
    PlaybackSettings getPlaybackParameters();
}

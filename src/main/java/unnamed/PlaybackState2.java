/*
 * Plain enum with no fields; ordinal follows declaration order, so reordering changes ordinal()
 * and compareTo results.
 */
package unnamed;

/**
 * State of the live-stream segment download (VideoStreamFragment.downloadState): not prepared,
 * prepared (a stream plays, a download may start), initializing, downloading, finishing.
 */
public enum PlaybackState2 {
    NOT_PREPARED,
    PREPARED,
    INITIALIZING,
    DOWNLOADING,
    FINISHING
}

package unnamed;

/**
 * Kind of media track: audio or video.
 */
public enum MediaKind {
    AUDIO,
    VIDEO
}

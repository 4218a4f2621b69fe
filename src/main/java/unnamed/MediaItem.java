package unnamed;

/** The kind of a media track. */
public enum MediaItem {
    VIDEO,
    AUDIO
}

package unnamed;

/**
 * Type that PlaybackClock hold or pass on; it declares only what they use.
 */
public interface PlaybackSettings {
}

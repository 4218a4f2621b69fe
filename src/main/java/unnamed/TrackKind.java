package unnamed;

/**
 * Type that DelegatingMediaSource hold or pass on; it declares only what they use.
 */
public interface TrackKind {
}

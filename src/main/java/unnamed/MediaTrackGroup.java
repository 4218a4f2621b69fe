package unnamed;

/**
 * Type that BlacklistTrackSelection hold or pass on; it declares only what they use.
 */
public interface MediaTrackGroup {
}

package unnamed;

/**
 * Base class of BlacklistTrackSelection; it holds only what its subclasses use.
 */
public abstract class TrackSelectionBase {
}

package unnamed;

/**
 * Type that ChangeBoundsListener hold or pass on; it declares only what they use.
 */
public interface ViewBounds {
}

package unnamed;

/**
 * Type that NodeDistances hold or pass on; it declares only what they use.
 */
public interface AnchorNode {
}

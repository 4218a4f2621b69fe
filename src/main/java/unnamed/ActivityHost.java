package unnamed;

/**
 * Type that StartActivityAction hold or pass on; it declares only what they use.
 */
public interface ActivityHost {
}

package unnamed;

/**
 * Type that SizedAction hold or pass on; it declares only what they use.
 */
public interface ToolbarHost {
}

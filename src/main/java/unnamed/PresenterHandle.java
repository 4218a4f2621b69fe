package unnamed;

/**
 * Type that DualHandle hold or pass on; it declares only what they use.
 */
public interface PresenterHandle {
}

package unnamed;

/**
 * Type that ProgressUpdateTask hold or pass on; it declares only what they use.
 */
public interface ProgressIndicatorView {
}

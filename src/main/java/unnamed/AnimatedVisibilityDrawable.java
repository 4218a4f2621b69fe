package unnamed;

/**
 * Type that ProgressViewRunnable hold or pass on; it declares only what they use.
 */
public interface AnimatedVisibilityDrawable {
}

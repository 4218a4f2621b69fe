package unnamed;

/**
 * Type that FragmentRequestRunnable hold or pass on; it declares only what they use.
 */
public interface RequestLauncher {
}

package unnamed;

/**
 * Type implemented by TokenCompletionListener; it declares only what its implementations use.
 */
public interface TokenListener {
}

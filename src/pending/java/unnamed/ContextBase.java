package unnamed;

/**
 * Type implemented by AppContextBase; it declares only what its implementations use.
 */
public interface ContextBase {
}

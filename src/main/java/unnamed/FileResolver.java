package unnamed;

/**
 * Type implemented by FileRootResolver; it declares only what its implementations use.
 */
public interface FileResolver {
}

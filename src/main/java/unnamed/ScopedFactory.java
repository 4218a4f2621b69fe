package unnamed;

/**
 * Type that LazyScopedProvider hold or pass on; it declares only what they use.
 */
public interface ScopedFactory {
}

package unnamed;

/**
 * Type that ClientBuilder2 hold or pass on; it declares only what they use.
 */
public interface LegacyConnectionCallbacks {
}

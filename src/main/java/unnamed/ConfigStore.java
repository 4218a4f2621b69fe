package unnamed;

/**
 * Type that CachedValueLoader, CallableTask, MapBackedFlagResolver hold or pass on; it declares only what they use.
 */
public interface ConfigStore {
}

package unnamed;

/**
 * Type that CacheFileWriter hold or pass on; it declares only what they use.
 */
public interface SimpleDiskCache {
}

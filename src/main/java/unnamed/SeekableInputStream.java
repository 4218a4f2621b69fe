package unnamed;

/**
 * Type that MediaDataSourceAdapter hold or pass on; it declares only what they use.
 */
public interface SeekableInputStream {
}

package unnamed;

/**
 * Type implemented by ChunkIndex; it declares only what its implementations use.
 */
public interface SeekIndex {
}

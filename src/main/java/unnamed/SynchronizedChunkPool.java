package unnamed;

/**
 * Type that RecyclableChunk hold or pass on; it declares only what they use.
 */
public interface SynchronizedChunkPool {
}

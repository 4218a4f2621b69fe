package unnamed;

/**
 * Type that MediaChunkLoader hold or pass on; it declares only what they use.
 */
public interface ChunkExtractorHolder {
}

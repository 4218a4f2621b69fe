package unnamed;

/**
 * Base class of MediaChunkLoader; it holds only what its subclasses use.
 */
public abstract class MediaChunkBase {
}

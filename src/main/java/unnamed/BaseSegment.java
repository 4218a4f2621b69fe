package unnamed;

/**
 * Base class of RecyclableChunk; it holds only what its subclasses use.
 */
public abstract class BaseSegment {
}

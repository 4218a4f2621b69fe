package unnamed;

/**
 * Base class of SemaphoreSegment; it holds only what its subclasses use.
 */
public abstract class ConcurrentSegment {
}

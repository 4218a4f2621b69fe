package unnamed;

/**
 * Base class of SemaphoreSegment; it holds only what its subclasses use.
 */
public abstract class ConcurrentSegment {
    public abstract int getSegmentSize();
    public abstract void clearSlot(int index, CoroutineContextLike context);
}

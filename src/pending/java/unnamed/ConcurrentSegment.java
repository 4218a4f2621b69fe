package unnamed;

/**
 * Base class of SemaphoreSegment; it holds only what its subclasses use.
 */
public abstract class ConcurrentSegment {
    public long id;
    public SemaphoreSegment previous;
    public int pointers;

    public ConcurrentSegment(long id, SemaphoreSegment previous, int pointers) {
        this.id = id;
        this.previous = previous;
        this.pointers = pointers;
    }

    public abstract int getSegmentSize();
    public abstract void clearSlot(int index, CoroutineContextLike context);
}

package unnamed;

/**
 * Base class of ChannelSegment; it holds only what its subclasses use.
 */
public abstract class LinkedSegment {
    public long id;
    public ChannelSegment prev;
    public int pointers;

    public LinkedSegment(long id, ChannelSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
        this.pointers = pointers;
    }

    public abstract int getSegmentSize();
    public abstract void onCancellation(int i, CoroutineContextLike context);
}

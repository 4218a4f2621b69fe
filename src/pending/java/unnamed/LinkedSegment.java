package unnamed;

/**
 * Base class of ChannelSegment; it holds only what its subclasses use.
 */
public abstract class LinkedSegment {
    public abstract int getSegmentSize();
    public abstract void onCancellation(int i, CoroutineContextLike context);
}

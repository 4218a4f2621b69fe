package unnamed;

import java.util.List;

/**
 * Base class of RecyclableChunk; it holds only what its subclasses use.
 */
public abstract class BaseSegment {
    public abstract int indexOf(long durationUs);
    public abstract List getSegments(long durationUs);
    public abstract long getTimeUs(int i);
    public abstract int size();
}

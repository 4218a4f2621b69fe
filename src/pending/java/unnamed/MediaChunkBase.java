package unnamed;

import java.io.IOException;

/**
 * Base class of MediaChunkLoader; it holds only what its subclasses use.
 */
public abstract class MediaChunkBase {
    public abstract void load() throws IOException, InterruptedException;
    public abstract void cancelLoad();
    public abstract long getNextIndex();
    public abstract boolean isLoadCompleted();
}

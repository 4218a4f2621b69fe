/*
 * Pooled segment that exposes a delegate TimedEventSource shifted by baseOffset microseconds.
 * Lookups subtract the offset before calling the delegate, and times read back have the offset
 * added. recycle() clears the position and the delegate and returns the chunk to its pool. That
 * pool is either a plain list or an array guarded by a lock that wakes one waiting thread.
 */
package unnamed;

import java.util.List;

public final class RecyclableChunk extends BaseSegment implements TimedEventSource {
    public long timeUs;
    public TimedEventSource delegate;
    public long baseOffset;
    public final int poolType;
    public final ChunkPool pool;

    public RecyclableChunk(ChunkPool pool, int i) {
        super();
        this.poolType = i;
        this.pool = pool;
    }

    @Override
    public final int indexOf(long durationUs) {
        // With baseOffset 1000, a query for 5000 asks the delegate about 4000.
        return this.delegate.indexOf(durationUs - this.baseOffset);
    }

    /**
     * The delegate is nulled here, so it must be set again before any lookup on a reused chunk.
     */
    public final void recycle() {
        switch (poolType) {
            case 0:
                ArrayChunkPool arrayChunkPool = (ArrayChunkPool) this.pool;
                arrayChunkPool.getClass();
                this.position = 0;
                this.delegate = null;
                arrayChunkPool.chunks.add(this);
                return;
            default:
                SynchronizedChunkPool synchronizedChunkPool = (SynchronizedChunkPool) this.pool;
                // The reset and the insertion happen under the pool lock, so a thread woken by
                // notify sees the updated count and array together.
                synchronized (synchronizedChunkPool.lock) {
                    this.position = 0;
                    this.delegate = null;
                    int i = synchronizedChunkPool.count;
                    synchronizedChunkPool.count = i + 1;
                    synchronizedChunkPool.array[i] = this;
                    if (!synchronizedChunkPool.waiters.isEmpty() && synchronizedChunkPool.count > 0) {
                        synchronizedChunkPool.lock.notify();
                    }
                }
                return;
        }
    }

    @Override
    public final List getSegments(long durationUs) {
        return this.delegate.getSegments(durationUs - this.baseOffset);
    }

    @Override
    public final long getTimeUs(int i) {
        // With delegate time 200 and baseOffset 1000 this returns 1200.
        return this.delegate.getTimeUs(i) + this.baseOffset;
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}

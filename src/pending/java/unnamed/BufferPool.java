/*
 * Pool of MemoryChunk objects counted in 65536-byte chunks, with every method synchronized on the
 * instance. Released chunks are stacked in pool from index 0 up to availableCount while
 * outstandingCount drops by the number released. trim then drops pooled chunks beyond what
 * targetSize still needs once outstanding chunks are counted, and setTargetSize trims only when
 * the target shrinks.
 */
package unnamed;

import java.util.Arrays;

public final class BufferPool {
    public int availableCount;
    public final boolean recycleEnabled;
    public final int chunkSize;
    public MemoryChunk[] pool;
    public int outstandingCount;

    public final MemoryChunk[] singleBuffer;
    public int targetSize;

    public BufferPool() {
        this.recycleEnabled = true;
        this.chunkSize = 65536;
        this.availableCount = 0;
        this.pool = new MemoryChunk[100];
        this.singleBuffer = new MemoryChunk[1];
    }

    public final synchronized void setTargetSize(int targetSize) {
        boolean shrink = targetSize < this.targetSize;
        this.targetSize = targetSize;
        if (shrink) {
            trim();
        }
    }

    public final synchronized void trim() {
        // Example: if ceilDivide yields 4 chunks for the target and 1 is outstanding, 3 pooled
        // chunks are kept and the rest nulled out.
        int targetAllocationCount = Math.max(0, MathUtils.ceilDivide(this.targetSize, this.chunkSize) - this.outstandingCount);
        if (targetAllocationCount < this.availableCount) {
            Arrays.fill(this.pool, targetAllocationCount, this.availableCount, null);
            this.availableCount = targetAllocationCount;
        }
    }

    public final synchronized void release(MemoryChunk[] chunks) {
        int count = this.availableCount;
        int length = chunks.length + count;
        MemoryChunk[] currentPool = this.pool;
        // Grows to double or to the exact need, whichever is larger: 98 pooled plus 5 released
        // against a length of 100 gives 200.
        if (length >= currentPool.length) {
            this.pool = Arrays.copyOf(currentPool, Math.max(currentPool.length * 2, count + chunks.length));
        }
        for (MemoryChunk chunk : chunks) {
            MemoryChunk[] target = this.pool;
            int index = this.availableCount;
            this.availableCount = index + 1;
            target[index] = chunk;
        }
        this.outstandingCount -= chunks.length;
        notifyAll();
    }
}

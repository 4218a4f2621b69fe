/*
 * Keeps per-thread-sharded stacks of unshared BufferSegments for reuse: recycle pushes a detached
 * segment onto its shard and take pops one or allocates fresh. Each shard is claimed by swapping
 * in the EMPTY marker, so threads never block; a thread that finds a shard claimed simply skips
 * pooling.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
   // Marker placed in a shard while it is being modified.
   public static final BufferSegment EMPTY = new BufferSegment(new byte[0], 0, 0, false);
   public static final AtomicReference[] shards;
   /**
    * Highest power of two not above twice the CPU count minus one, so masking thread ids picks a
    * shard. For example, 4 CPUs give 7, which yields 4.
    */
   public static final int shardCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);

   static {
      AtomicReference[] references = new AtomicReference[shardCount];

      for(int i = 0; i < references.length; ++i) {
         references[i] = new AtomicReference();
      }

      shards = references;
   }

   public static final void recycle(BufferSegment segment) {
      Preconditions3.checkNotNull(segment, "segment");
      boolean linked;
      if (segment.next != null) {
         linked = true;
      } else {
         linked = false;
      }

      if (!linked && segment.prev == null) {
         if (!segment.shared) {
            int index = (int)(Thread.currentThread().getId() & (shardCount - 1L));
            AtomicReference shard = shards[index];
            BufferSegment lock = EMPTY;
            BufferSegment head = (BufferSegment)shard.getAndSet(lock);
            // Another thread holds this shard, so the segment is dropped instead of waiting.
            if (head == lock) {
               return;
            }

            int pooledBytes;
            if (head != null) {
               pooledBytes = head.limit;
            } else {
               pooledBytes = 0;
            }

            // The head's limit carries the running pooled byte total in 8192 steps, so a shard
            // accepts segments while under 65536, which means at most 8.
            if (pooledBytes < 65536) {
               segment.next = head;
               segment.pos = 0;
               segment.limit = pooledBytes + 8192;
               shard.set(segment);
               return;
            }

            shard.set(head);
            return;
         }
      } else {
         throw new IllegalArgumentException("Failed requirement.");
      }
   }

   public static final BufferSegment take() {
      int index = (int)(Thread.currentThread().getId() & (shardCount - 1L));
      AtomicReference shard = shards[index];
      BufferSegment lock = EMPTY;
      BufferSegment head = (BufferSegment)shard.getAndSet(lock);
      if (head == lock) {
         return new BufferSegment();
      } else if (head == null) {
         shard.set(null);
         return new BufferSegment();
      } else {
         shard.set(head.next);
         head.next = null;
         head.limit = 0;
         return head;
      }
   }
}

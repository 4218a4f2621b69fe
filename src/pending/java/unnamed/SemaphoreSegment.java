/*
 * One segment in a chain of semaphore slots, holding SEGMENT_SIZE atomic entries and linked to its
 * predecessor through ConcurrentSegment. Clearing a slot overwrites it with the CANCELLED_SLOT
 * marker and then calls onSlotCleared, so the base class can account for the cancelled entry.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends ConcurrentSegment {
   public final AtomicReferenceArray slots;

   public SemaphoreSegment(long id, SemaphoreSegment previous, int pointers) {
      super(id, previous, pointers);
      this.slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);
   }

   @Override
   public final int getSegmentSize() {
      return SemaphoreConstants.SEGMENT_SIZE;
   }

   @Override
   public final void clearSlot(int index, CoroutineContextLike context) {
      // The marker is stored before onSlotCleared, so the base class sees the slot already
      // cancelled.
      StateMarker marker = SemaphoreConstants.CANCELLED_SLOT;
      this.slots.set(index, marker);
      onSlotCleared();
   }

   @Override
   public final String toString() {
      return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + "]";
   }
}

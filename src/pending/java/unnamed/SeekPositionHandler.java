/*
 * Collector slot holding a read position in a BufferedSharedStream; index -1 marks the slot as
 * free.
 */
package unnamed;

public final class SeekPositionHandler extends CollectorSlot {
    public long index = -1;
    public ResumeHandle continuation;

    @Override
    public final boolean allocate(SlotOwner slotOwner) {
        BufferedSharedStream stream = (BufferedSharedStream) slotOwner;
        // A slot that already holds a position refuses a second allocation.
        if (this.index >= 0) {
            return false;
        }
        long j = stream.startIndex;
        // The new position is the stream's startIndex, and minIndex is lowered to it when smaller.
        if (j < stream.minIndex) {
            stream.minIndex = j;
        }
        this.index = j;
        return true;
    }

    @Override
    public final Continuation2[] free(SlotOwner slotOwner) {
        BufferedSharedStream stream = (BufferedSharedStream) slotOwner;
        long j = this.index;
        // The slot is reset before the old index goes to releaseSlot, whose continuation array is
        // returned unchanged.
        this.index = -1;
        this.continuation = null;
        return stream.releaseSlot(j);
    }
}

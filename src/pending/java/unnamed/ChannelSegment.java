/*
 * Holds one segment of a segmented channel, storing each cell's element and state side by side in
 * one atomic array. onCancellation handles a cancelled waiter in a cell. It spins while another
 * party is resuming the cell, then swaps a waiting state to an interrupted marker with
 * compare-and-set and clears the element. For a receiver it also has the channel await buffer
 * expansion before the slot is marked cleaned. Terminal states are left alone, and an unknown
 * state raises IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends LinkedSegment {
    public final SegmentChannel channel;
    // Two slots per cell: the element at i * 2, its state at i * 2 + 1
    public final AtomicReferenceArray data;

    public ChannelSegment(long id, ChannelSegment prev, SegmentChannel owner, int pointers) {
        super(id, prev, pointers);
        this.channel = owner;
        // Allocates 2 * SEGMENT_SIZE slots so that each of the SEGMENT_SIZE cells gets one element
        // slot and one state slot.
        this.data = new AtomicReferenceArray<>(ChannelStates.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelStates.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int i, CoroutineContextLike context) {
        int segmentSize = ChannelStates.SEGMENT_SIZE;
        // Indices in the upper half refer to cancelled senders
        boolean isSendOperation = i >= segmentSize;
        if (isSendOperation) {
            // If SEGMENT_SIZE were 32, index 35 would become cell 3, handled as a send.
            i -= segmentSize;
        }

        this.data.get(i * 2);
        while (true) {
            Object state = getState(i);
            SegmentChannel channel = this.channel;

            if (!(state instanceof WaiterNode) && !(state instanceof ExpandBufferWaiter)) {
                if (state != ChannelStates.INTERRUPTED_SEND && state != ChannelStates.INTERRUPTED_RECEIVE) {
                    // These states mean another party is completing the cell, so the loop rereads
                    // the state until it settles.
                    if (state == ChannelStates.RESUMING_BY_BUFFER_EXPANSION || state == ChannelStates.RESUMING_BY_RECEIVER) {
                        continue;
                    }

                    boolean isTerminalState = (state == ChannelStates.DONE_RECEIVE || state == ChannelStates.BUFFERED || state == ChannelStates.CHANNEL_CLOSED);
                    if (!isTerminalState) {
                        throw new IllegalStateException("unexpected state: " + state);
                    }
                } else {
                    // The cell was already interrupted, so only the element is cleared and
                    // updateAndSkip is not called again.
                    setElement(i, null);
                    if (isSendOperation) {
                        Preconditions3.checkNotNull(channel);
                    }
                }
            } else {
                Object newState = isSendOperation ? ChannelStates.INTERRUPTED_SEND : ChannelStates.INTERRUPTED_RECEIVE;
                boolean wasUpdated = casState(i, state, newState);

                // A failed swap means the state changed concurrently, so the loop rereads it and
                // decides again.
                if (!wasUpdated) {
                    continue;
                }

                setElement(i, null);
                updateAndSkip(i, !isSendOperation);

                if (isSendOperation) {
                    Preconditions3.checkNotNull(channel);
                }
            }
            return;
        }
    }

    /**
     * Keeps retrying compareAndSet while the slot still holds expect, and returns false only once
     * another value is seen; the comparison is by reference.
     */
    public final boolean casState(int i, Object expect, Object update) {
        AtomicReferenceArray array = this.data;
        int bitIndex = (i * 2) + 1;
        while (!array.compareAndSet(bitIndex, expect, update)) {
            if (array.get(bitIndex) != expect) {
                return false;
            }
        }
        return true;
    }

    public final Object getState(int i) {
        return this.data.get((i * 2) + 1);
    }

    public final void updateAndSkip(int i, boolean shouldSkip) {
        if (shouldSkip) {
            SegmentChannel channel = this.channel;
            Preconditions3.checkNotNull(channel);
            // The global cell index is id * SEGMENT_SIZE + i; for example, segment 2 with a size
            // of 32 and cell 5 gives 69.
            long offset = (long) ChannelStates.SEGMENT_SIZE * this.id;
            channel.awaitBufferExpansion(offset + i);
        }
        // Runs whether or not buffer expansion was awaited.
        onSlotCleaned();
    }

    public final void setElement(int i, Object value) {
        this.data.set(i * 2, value);
    }

    public final void setState(int i, MultiCallbackHandler value) {
        this.data.set((i * 2) + 1, value);
    }
}

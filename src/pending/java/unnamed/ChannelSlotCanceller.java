/*
 * Cancels a pending slot in a ring-buffer channel. finish clears the slot at index only if the
 * slot still holds this object, then lets the channel clean its tail.
 */
package unnamed;

public final class ChannelSlotCanceller implements Finishable {
    public final RingBufferChannel channel;
    public final long index;
    public final CallbackContinuation continuation;
    public final Object value;

    @Override
    public void finish() {
        RingBufferChannel receiveChannel = channel;
        // All checks and the write run under the channel's lock, so they see one consistent head
        // and buffer.
        synchronized (receiveChannel) {
            // Indices below head are already consumed, so nothing is left to cancel.
            if (index < receiveChannel.head()) {
                return;
            }
            Object[] buffer = receiveChannel.buffer;
            Preconditions3.checkNotNull(buffer);
            long slot = index;
            // The masking needs a power-of-two buffer length: for example, index 10 with 8 slots
            // maps to slot 2. The identity check skips slots that now hold another item.
            if (buffer[((int) slot) & (buffer.length - 1)] != this) {
                return;
            }
            AppPreferences.storeRingBufferItem(buffer, slot, AppPreferences.noValueSentinel);
            receiveChannel.cleanupTail();
        }
    }

    public ChannelSlotCanceller(RingBufferChannel receiveChannel, long index, Object value, CallbackContinuation continuation) {
        this.channel = receiveChannel;
        this.index = index;
        this.value = value;
        this.continuation = continuation;
    }
}

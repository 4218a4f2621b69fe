package unnamed;

/**
 * Type that ChannelSlotCanceller hold or pass on; it declares only what they use.
 */
public interface RingBufferChannel {
}

package unnamed;

/**
 * Type that ChannelSegment, SynchronizedAtomicHelper hold or pass on; it declares only what they use.
 */
public interface WaiterNode {
}

package unnamed;

/**
 * Type that SegmentedPacketReader hold or pass on; it declares only what they use.
 */
public interface MediaInput {
}

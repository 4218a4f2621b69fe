package unnamed;

/**
 * Type that SeekPositionHandler hold or pass on; it declares only what they use.
 */
public interface SlotOwner {
}

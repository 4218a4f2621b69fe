package unnamed;

/**
 * Type that SeekButtonAction hold or pass on; it declares only what they use.
 */
public interface SeekTarget {
}

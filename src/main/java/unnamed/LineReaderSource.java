package unnamed;

/**
 * Type that LineIterator hold or pass on; it declares only what they use.
 */
public interface LineReaderSource {
}

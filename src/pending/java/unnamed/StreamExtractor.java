package unnamed;

/**
 * Type implemented by BitstreamExtractor; it declares only what its implementations use.
 */
public interface StreamExtractor {
}

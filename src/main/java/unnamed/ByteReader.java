package unnamed;

/**
 * Type that NibbleReader hold or pass on; it declares only what they use.
 */
public interface ByteReader {
}

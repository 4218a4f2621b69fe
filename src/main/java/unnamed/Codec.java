package unnamed;

/**
 * Type that CodecRegistry hold or pass on; it declares only what they use.
 */
public interface Codec {
}

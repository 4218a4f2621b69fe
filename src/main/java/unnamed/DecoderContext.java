package unnamed;

/**
 * Type that IntArrayCodec hold or pass on; it declares only what they use.
 */
public interface DecoderContext {
}

package unnamed;

/**
 * Type that IntArrayCodec, SessionEventEncoder hold or pass on; it declares only what they use.
 */
public interface EncoderContext {
}

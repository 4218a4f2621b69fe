package unnamed;

/**
 * Type that EncoderCodecFactory hold or pass on; it declares only what they use.
 */
public interface EncoderSettings {
}

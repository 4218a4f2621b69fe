package unnamed;

/**
 * Type that TranscoderRegistry hold or pass on; it declares only what they use.
 */
public interface TranscoderEntry {
}

package unnamed;

/**
 * Type that DispatchTask2, MultiListener, TranscoderRegistry hold or pass on; it declares only what they use.
 */
public interface Transcoder {
}

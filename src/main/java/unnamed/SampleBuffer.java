package unnamed;

/**
 * Type that SampleStreamWrapper hold or pass on; it declares only what they use.
 */
public interface SampleBuffer {
}

package unnamed;

/**
 * Type that SampleStream hold or pass on; it declares only what they use.
 */
public interface InputBuffer {
}

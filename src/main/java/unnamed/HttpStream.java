package unnamed;

/**
 * Type that RefusedStreamReset hold or pass on; it declares only what they use.
 */
public interface HttpStream {
}

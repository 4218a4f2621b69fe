package unnamed;

/**
 * Type implemented by SampleStream; it declares only what its implementations use.
 */
public interface SampleSource {
}

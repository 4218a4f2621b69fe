package unnamed;

/**
 * Type that ResultProvider hold or pass on; it declares only what they use.
 */
public interface ProvidedResult {
}

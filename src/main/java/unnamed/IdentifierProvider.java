package unnamed;

/**
 * Type that UniqueId hold or pass on; it declares only what they use.
 */
public interface IdentifierProvider {
}

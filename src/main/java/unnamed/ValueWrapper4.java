package unnamed;

/**
 * Type that StringMapRegistry, ValidatedValue hold or pass on; it declares only what they use.
 */
public interface ValueWrapper4 {
}

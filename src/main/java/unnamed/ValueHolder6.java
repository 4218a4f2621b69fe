package unnamed;

/**
 * Type that FieldIntSupplier hold or pass on; it declares only what they use.
 */
public interface ValueHolder6 {
}

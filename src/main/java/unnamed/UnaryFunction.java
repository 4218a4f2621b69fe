package unnamed;

/**
 * Type that BackCallbackFactory hold or pass on; it declares only what they use.
 */
public interface UnaryFunction {
}

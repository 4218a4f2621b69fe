package unnamed;

/**
 * Type that ReferenceFieldUpdaterHelper hold or pass on; it declares only what they use.
 */
public interface SettableFutureBase {
}

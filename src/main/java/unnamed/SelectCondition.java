package unnamed;

/**
 * Type that DeferredCoroutine hold or pass on; it declares only what they use.
 */
public interface SelectCondition {
}

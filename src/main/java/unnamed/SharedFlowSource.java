package unnamed;

/**
 * Type that CollectSuspendLambda hold or pass on; it declares only what they use.
 */
public interface SharedFlowSource {
}

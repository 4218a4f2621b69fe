package unnamed;

/**
 * Type that EmitContinuation, EmitContinuation3 hold or pass on; it declares only what they use.
 */
public interface EmittingCollector {
}

package unnamed;

/**
 * Type that MatrixEvaluator hold or pass on; it declares only what they use.
 */
public interface MatrixAnimationState {
}

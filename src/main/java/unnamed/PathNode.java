package unnamed;

/**
 * Type that MultiTypeEvaluator hold or pass on; it declares only what they use.
 */
public interface PathNode {
}

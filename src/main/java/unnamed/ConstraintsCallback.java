package unnamed;

/**
 * Type that ConstraintController hold or pass on; it declares only what they use.
 */
public interface ConstraintsCallback {
}

package unnamed;

/**
 * Type that ViewAnimationGroup hold or pass on; it declares only what they use.
 */
public interface ViewAnimator {
}

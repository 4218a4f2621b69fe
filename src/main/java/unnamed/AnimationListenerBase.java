package unnamed;

/**
 * Base class of AnimationEndAction; it holds only what its subclasses use.
 */
public abstract class AnimationListenerBase {
    public abstract void onAnimationEnd();
}

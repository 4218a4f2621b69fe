package unnamed;

/**
 * Type implemented by ViewAnimationCallback; it declares only what its implementations use.
 */
public interface AnimatorCallback {
    void onCancel();
    void onStart();
    void onEnd();
}

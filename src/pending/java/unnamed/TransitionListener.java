package unnamed;

/**
 * Lifecycle callbacks, each receiving the Transition2 that raised it.
 */
public interface TransitionListener {
    void onTransitionCancel(Transition2 transition);

    void onTransitionEnd(Transition2 transition);

    void onTransitionPause(Transition2 transition);

    void onTransitionResume(Transition2 transition);

    void onTransitionStart(Transition2 transition);
}

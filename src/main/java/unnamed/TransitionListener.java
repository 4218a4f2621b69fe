package unnamed;

import androidx.transition.Transition;

/**
 * Lifecycle callbacks, each receiving the Transition that raised it.
 */
public interface TransitionListener {
    void onTransitionCancel(Transition transition);

    void onTransitionEnd(Transition transition);

    void onTransitionPause(Transition transition);

    void onTransitionResume(Transition transition);

    void onTransitionStart(Transition transition);
}

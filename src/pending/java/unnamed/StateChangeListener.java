/*
 * Lifecycle observer that dispatches on a kind code. Kind 0 forwards every event to
 * ReleaseManager. Any other kind treats owner as a StateHolder and tracks whether it is started.
 */
package unnamed;

import com.yandex.div.core.view2.ReleaseManager;

public final class StateChangeListener implements StateObserver {
    public final int kind;
    public final Object owner;

    public StateChangeListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onStateChanged(StateOwner owner, StateEvent event) {
        switch (this.kind) {
            case 0:
                ReleaseManager.a((ReleaseManager) this.owner, owner, event);
                return;
            default:
                StateHolder stateHolder = (StateHolder) this.owner;
                Preconditions3.checkNotNullParameter(stateHolder, "this$0");
                // Only ON_START and ON_STOP change the flag; other events leave it as it is.
                if (event == StateEvent.ON_START) {
                    stateHolder.started = true;
                } else if (event == StateEvent.ON_STOP) {
                    stateHolder.started = false;
                }
                return;
        }
    }
}

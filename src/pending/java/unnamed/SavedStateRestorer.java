/*
 * Action that attaches the fragment's SavedStateRegistryController and then restores it from the
 * "registryState" bundle nested in the fragment's savedInstanceState.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.savedstate.SavedStateRegistryController;

import android.os.Bundle;

public final class SavedStateRestorer extends ActionHandler {
    public final Fragment owner;

    public SavedStateRestorer(Fragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void execute() {
        Fragment fragment = this.owner;
        SavedStateRegistryController registryController = fragment.savedStateRegistryController;
        registryController.performAttach();
        Preconditions.checkNotNull(fragment);
        Bundle savedState = fragment.savedInstanceState;
        // With no saved instance state, null is passed, so the registry starts with nothing
        // restored.
        Bundle restored = savedState != null ? savedState.getBundle("registryState") : null;
        registryController.performRestore(restored);
    }
}

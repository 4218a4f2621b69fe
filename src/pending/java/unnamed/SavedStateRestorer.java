package unnamed;

import android.os.Bundle;

public final class SavedStateRestorer extends ActionHandler {
    public final BaseFragment owner;

    public SavedStateRestorer(BaseFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void execute() {
        BaseFragment fragment = this.owner;
        SavedStateRegistryController registryController = fragment.savedStateRegistryController;
        // The controller must be attached before it restores. A missing saved state restores with
        // null, meaning no previous state.
        registryController.performAttach();
        Preconditions.checkNotNull(fragment);
        Bundle savedState = fragment.savedInstanceState;
        // This key must match the one used when the registry state was saved.
        Bundle restored = savedState != null ? savedState.getBundle("registryState") : null;
        registryController.performRestore(restored);
    }
}

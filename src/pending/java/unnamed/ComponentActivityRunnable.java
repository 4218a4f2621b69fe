/*
 * Runnable bound to a ComponentActivity that rebuilds the options menu for kind 0 and runs the
 * superclass back-press handling for any other kind. The back-press path quietly drops two
 * exceptions recognised by their exact message text and rethrows every other exception.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ComponentActivityRunnable implements Runnable {
    public final int kind;
    public final ComponentActivity activity;

    public ComponentActivityRunnable(ComponentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ComponentActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = ComponentActivity.c;
                Preconditions3.checkNotNullParameter(activity, "this$0");
                activity.invalidateMenu();
                return;
            default:
                Preconditions3.checkNotNullParameter(activity, "this$0");
                try {
                    // Runs the superclass back handling through the generated accessor
                    ComponentActivity.access$onBackPressed$s1027565324(activity);
                    return;
                } catch (IllegalStateException e) {
                    // Back handling that fires after the activity state was saved is dropped
                    // instead of crashing; only this exact message matches.
                    if (Preconditions3.areEqual(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e2) {
                    // A NullPointerException from a missing fragment host handler is likewise
                    // ignored; any other NullPointerException propagates.
                    if (Preconditions3.areEqual(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e2;
                }
        }
    }
}

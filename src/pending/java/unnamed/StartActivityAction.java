/*
 * Deferred action that starts a stored intent for a result through an ActivityHost.
 */
package unnamed;

import android.content.Intent;

public final class StartActivityAction extends DeferredAction {
    public final ActivityHost activity;
    public final Intent intent;

    public StartActivityAction(Intent intent, ActivityHost activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override // unnamed.DeferredAction
    public final void startIntent() {
        Intent intent = this.intent;
        // A null intent makes startIntent do nothing; otherwise the fixed request code 2 is used.
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}

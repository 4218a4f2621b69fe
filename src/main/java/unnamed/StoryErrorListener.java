/*
 * Failure callback for Google Play services tasks that shows the error to its owner as a toast,
 * with kind choosing the wording.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class StoryErrorListener implements OnFailureListener {
    public final int kind;
    public final CallbackAdapter4 owner;

    public StoryErrorListener(CallbackAdapter4 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.kind) {
            // Kind 0 reports a deletion failure; every other kind, 1 included, shows the same
            // user-stories update message, with the exception's message appended in each case.
            case 0:
                CallbackAdapter4 callbackAdapter4 = owner;
                callbackAdapter4.showToast("Error deleting story: " + e.getMessage());
                return;
            case 1:
                CallbackAdapter4 callbackAdapter42 = owner;
                callbackAdapter42.showToast("Error updating user stories: " + e.getMessage());
                return;
            default:
                CallbackAdapter4 callbackAdapter43 = owner;
                callbackAdapter43.showToast("Error updating user stories: " + e.getMessage());
                return;
        }
    }
}

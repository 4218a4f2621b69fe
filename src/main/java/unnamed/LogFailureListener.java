/*
 * Logs a failed background task, with the message chosen by a code fixed at construction. Codes 0
 * to 3 cover adding or removing comments and likes in the user activity index and pass the
 * exception itself to the logger. Code 4 and any other code log only the exception's message, for
 * story-timestamp and story-viewed updates.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

public final class LogFailureListener implements OnFailureListener {
    public final int kind;

    public LogFailureListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                int i = FullScreenImageActivity.DEFAULT_INDEX;
                AppHelpers.logErrorWithThrowable("Failed to add comment to user activity index", exc);
                return;
            case 1:
                AppHelpers.logErrorWithThrowable("Failed to remove comment from user activity index", exc);
                return;
            case 2:
                AppHelpers.logErrorWithThrowable("Failed to remove like from user activity index", exc);
                return;
            case 3:
                AppHelpers.logErrorWithThrowable("Failed to add like to user activity index", exc);
                return;
            case 4:
                // getMessage() can return null, which string concatenation prints as "null".
                AppHelpers.logError("updateUserStoriesTimestamp - ERROR: " + exc.getMessage());
                return;
            default:
                AppHelpers.logError("markStoryAsViewedOptimized - Error marking story as viewed: " + exc.getMessage());
                return;
        }
    }
}

/*
 * Handles failures of Play services tasks started from the full-screen image screen. The
 * callbackType set at construction picks the reaction: 0 logs a caption save failure and shows a
 * short toast, 1 ignores the failure, and any other value logs a comment deletion failure and
 * shows a short toast.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

public final class FullScreenFailureListener implements OnFailureListener {
    /**
     * Read on every failure; any value other than 0 and 1 falls to the comment deletion branch.
     */
    public final int callbackType;

    public final FullScreenImageActivity activity;

    public FullScreenFailureListener(FullScreenImageActivity fullScreenImageActivity, int i) {
        this.callbackType = i;
        this.activity = fullScreenImageActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Context context = this.activity;
        switch (this.callbackType) {
            case 0:
                int i = FullScreenImageActivity.DEFAULT_INDEX;
                context.getClass();
                AppHelpers.logErrorWithThrowable("saveCaption: Failed to save caption", exc);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, context.getString(R.string.caption_save_error), 0).show();
                return;
            case 1:
                int i2 = FullScreenImageActivity.DEFAULT_INDEX;
                context.getClass();
                return;
            default:
                int i3 = FullScreenImageActivity.DEFAULT_INDEX;
                context.getClass();
                AppHelpers.logErrorWithThrowable("Failed to delete comment", exc);
                Toast.makeText(context, R.string.comment_delete_error, 0).show();
                return;
        }
    }
}

/*
 * Success listener with two modes, fixed by which constructor built it. Mode 0 records a new
 * caption for an image page and refreshes the screen. Mode 1 deletes the given database entry and
 * chains success and failure listeners for the same index.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

public final class ImageSavedListener implements OnSuccessListener {
    /**
     * 0 from the caption constructor, 1 from the delete constructor; onSuccess switches on it.
     */
    public final int kind;
    public final FullScreenImageActivity activity;
    public final int position;
    /**
     * Caption String in mode 0, DatabaseReference in mode 1.
     */
    public final Object payload;

    public ImageSavedListener(FullScreenImageActivity activity, int position, String caption) {
        this.kind = 0;
        this.activity = activity;
        this.position = position;
        this.payload = caption;
    }

    public ImageSavedListener(FullScreenImageActivity activity, DatabaseReference currentRef, int currentIndex) {
        this.kind = 1;
        this.activity = activity;
        this.payload = currentRef;
        this.position = currentIndex;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                FullScreenImageActivity activity = this.activity;
                int i = this.position;
                final String caption = (String) this.payload;
                final int i2 = FullScreenImageActivity.DEFAULT_INDEX;
                activity.getClass();
                AppHelpers.getUptimeLabel();
                // Skipped when the caption list is absent or the position lies past its end; the
                // UI steps below run either way.
                if (activity.captions != null && i < activity.captions.size()) {
                    activity.captions.set(i, caption);
                }
                activity.runOnUiThread(new PageSwitchRunnable(activity, i, 2));
                // Runs 300 ms later on the main thread, after the page switch queued just above.
                new Handler(Looper.getMainLooper()).postDelayed(new PendingTask(5, activity, caption), 300L);
                break;
            default:
                FullScreenImageActivity activity2 = this.activity;
                DatabaseReference currentRef = (DatabaseReference) this.payload;
                // Writing null removes the entry; both chained listeners get the same activity,
                // and the success one gets the index.
                currentRef.setValue(null).addOnSuccessListener(new ImageDeletedListener(activity2, this.position)).addOnFailureListener(new FullScreenFailureListener(activity2, 1));
        }
    }
}

/*
 * Success listener for one deletion in a batch of gallery deletions. Every listener in the batch
 * shares one counter array, so only the success that brings the count to expectedCount does the
 * cleanup: it clears the selection, removes the deleted keys from the activity's lists, refreshes
 * the adapter, updates the list and shows a toast.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class GalleryDeleteListener implements OnSuccessListener {
    public final BaseUserGalleryActivity activity;
    /**
     * One-element array shared by every listener of the batch, so an increment made by one
     * listener is seen by all the others.
     */
    public final int[] counter;
    public final int expectedCount;
    public final ArrayList items;

    public GalleryDeleteListener(BaseUserGalleryActivity baseUserGalleryActivity, int[] iArr, int i, ArrayList arrayList) {
        this.activity = baseUserGalleryActivity;
        this.counter = iArr;
        this.expectedCount = i;
        this.items = arrayList;
    }

    @Override
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
        int index = BaseUserGalleryActivity.DEFAULT_VALUE;
        BaseUserGalleryActivity activity = this.activity;
        activity.getClass();
        // Failures never reach this listener, so if any delete fails the count never reaches
        // expectedCount and nothing is pruned.
        int count = this.counter[0] + 1;
        this.counter[0] = count;
        // Example: with expectedCount 3, the first two successes only move the counter to 1 and
        // then 2; the third reaches 3 and runs the cleanup.
        if (count == this.expectedCount) {
            activity.selectionAdapter.clearSelection();
            ArrayList arrayList = this.items;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // imageUrls and imageKeys are parallel lists, so the same index is removed from
                // both; a key that is not found is skipped.
                int indexOf = activity.imageKeys.indexOf(str);
                if (indexOf >= 0) {
                    activity.imageUrls.remove(indexOf);
                    activity.imageKeys.remove(indexOf);
                }
                // Thumbnails are removed by key whether or not the key was found in imageKeys.
                activity.thumbnailUrls.remove(str);
            }
            activity.selectionAdapter.notifyDataSetChanged();
            activity.onListUpdated();
            Toast.makeText(activity, activity.getString(R.string.gallery_item_deleted), 0).show();
        }
    }
}

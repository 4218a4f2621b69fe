/*
 * Firebase value listener for a gallery screen. Each snapshot rebuilds the activity's item lists,
 * refreshes the adapter, hides the progress indicator, updates the stats and toggles the empty
 * view. The grid gets its 300 ms fade only on the first snapshot, tracked by the activity's
 * hasRevealed flag. In selection mode, the first snapshot that finds items without thumbnails
 * starts one backfill chain through the activity; the listener's own flag keeps later snapshots
 * from starting another.
 */
package unnamed;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.util.ArrayList;

/**
 * Listener on the owner's user_images node (kind 17): every change reloads the grid from the
 * snapshot, updates the counters and the empty view, and fades the grid in the first time.
 */
public final class ImagesValueListener implements ValueEventListener {
    public final UserGalleryActivity activity;
    public final int kind;
    /** Set once this listener has started the thumbnail backfill, so later changes do not restart it. */
    public boolean backfillStarted;

    public ImagesValueListener(UserGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        UserGalleryActivity activity = this.activity;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.logDebug("imagesListener", "onDataChange children=" + dataSnapshot.getChildrenCount());
        // loadGalleryItems runs first so the adapter preloads and redraws from the new lists.
        activity.loadGalleryItems(dataSnapshot);
        UserGalleryAdapter adapter = activity.selectionAdapter;
        adapter.preloadImages();
        adapter.notifyDataSetChanged();
        activity.setProgressVisible("imagesListener onDataChange", false);
        activity.updateStats(true);
        boolean empty = activity.imageKeys.isEmpty();
        // Alpha is forced to 1 so the empty view is fully opaque whenever it is shown.
        activity.emptyView.setAlpha(1f);
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.galleryView.setVisibility(View.VISIBLE);
        if (!activity.hasRevealed) {
            activity.hasRevealed = true;
            activity.galleryView.animate().alpha(1f).setDuration(300).start();
        }
        // The owner's items that have no thumbnail yet get one made, one after another.
        if (activity.selectionMode && !this.backfillStarted) {
            // keys, urls and videoFlags are parallel: entry n of each describes the same item.
            ArrayList keys = new ArrayList();
            ArrayList urls = new ArrayList();
            ArrayList videoFlags = new ArrayList();
            // The loop stops at the shorter of imageKeys and imageUrls, so a length mismatch never
            // reads past either list.
            for (int i = 0; i < activity.imageKeys.size() && i < activity.imageUrls.size(); i++) {
                Object key = activity.imageKeys.get(i);
                // Only map entries can take a thumbnailUrl child; a bare URL string would be replaced.
                if (activity.thumbnailUrls.get(key) == null && dataSnapshot.child((String) key).getValue() instanceof java.util.Map) {
                    keys.add(key);
                    urls.add(activity.imageUrls.get(i));
                    // True only when mediaTypes holds exactly "video" for the key; a missing type
                    // counts as an image.
                    videoFlags.add("video".equals(activity.mediaTypes.get(key)));
                }
            }
            if (!keys.isEmpty()) {
                // If no item needs a thumbnail the flag stays false, so a later snapshot can still
                // start the backfill.
                this.backfillStarted = true;
                // Index 0 begins the chain at the first collected item.
                activity.backfillThumbnails(keys, urls, videoFlags, 0);
            }
        }
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        this.activity.logDebug("imagesListener", "onCancelled " + databaseError.getMessage());
        this.activity.setProgressVisible("imagesListener onCancelled", false);
    }
}

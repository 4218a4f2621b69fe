/*
 * Firebase value listener for one image entry that writes the entry's fields into the viewer
 * activity's parallel per-page lists, then redraws the page if it is the one showing. It looks the
 * page up by key first, falling back to the index it was given. It ignores snapshots that arrive
 * for a finishing or destroyed activity, or for a page whose key no longer sits at that index. A
 * missing entry still marks the page loaded and leaves the lists untouched.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Map;

/**
 * Keeps one page of the full-screen viewer in step with its entry in user_images: timestamp,
 * caption, likes, comments and the comments switch go into the viewer's lists at the page's
 * index (missing fields fall back to 0, "", none and allowed), and the page is marked loaded. When
 * the page is the one on screen, its overlay is refreshed.
 */
public final class ImagePostListener implements ValueEventListener {
    public FullScreenImageActivity activity;
    public String imageKey;
    public int position;
    public boolean priority;

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        FullScreenImageActivity screen = activity;
        if (screen == null || screen.isFinishing() || screen.isDestroyed()) {
            return;
        }
        // The page may have moved since the listener was attached (a delete before it).
        Integer current = screen.keyToIndex.get(imageKey);
        // keyToIndex wins over position; position is used only when the key is not in the map.
        int index = current != null ? current : position;
        // The key check rejects a stale index, e.g. position 3 after the list shrank or after
        // another key moved into slot 3.
        if (index < 0 || index >= screen.imageKeys.size() || !imageKey.equals(screen.imageKeys.get(index))) {
            return;
        }
        if (snapshot.exists()) {
            Long timestamp = snapshot.child("timestamp").getValue(Long.class);
            String caption = snapshot.child("caption").getValue(String.class);
            Object likes = snapshot.child("likes").getValue();
            Object comments = snapshot.child("comments").getValue();
            Boolean commentsDisabled = snapshot.child("commentsDisabled").getValue(Boolean.class);
            // Each list is bounds-checked on its own, since it may differ in length from
            // imageKeys.
            if (index < screen.timestamps.size()) {
                screen.timestamps.set(index, timestamp != null ? timestamp : 0L);
            }
            if (index < screen.captions.size()) {
                screen.captions.set(index, caption == null ? "" : caption);
            }
            if (index < screen.likesByImage.size()) {
                // A likes value that is not a map becomes null, as does a missing one.
                screen.likesByImage.set(index, likes instanceof Map ? (Map<String, Object>) likes : null);
            }
            if (index < screen.comments.size()) {
                screen.comments.set(index, comments instanceof Map ? (Map<String, Object>) comments : null);
            }
            if (index < screen.commentsDisabled.size()) {
                screen.commentsDisabled.set(index, commentsDisabled != null && commentsDisabled);
            }
        }
        // Set even when the entry does not exist, so the viewer can tell this page's read has
        // finished.
        screen.loadedPositions.set(index);
        // With no pager the page counts as shown, so showPosition still runs.
        int shown = screen.imagePager != null ? screen.imagePager.getCurrentItem() : index;
        if (shown == index) {
            screen.showPosition(index);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        AppHelpers.logError("user_images read failed for " + imageKey + ": " + error.getMessage());
    }
}

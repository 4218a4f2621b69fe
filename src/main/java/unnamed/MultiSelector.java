/*
 * Keeps the gallery's delete button and options menu in step with selection mode each time the
 * selection listener reports a change.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/** Shows the gallery's "delete selected" button while items are being selected. */
public final class MultiSelector implements SelectionModeListener {
    public final UserGalleryActivity activity;

    public MultiSelector(UserGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionModeChanged(boolean active) {
        if (activity.deleteButton != null) {
            activity.deleteButton.setVisibility(active ? View.VISIBLE : View.GONE);
        }
        // Invalidating makes the activity rebuild its options menu so the menu follows the new
        // mode; this runs even when there is no delete button.
        activity.invalidateOptionsMenu();
    }
}

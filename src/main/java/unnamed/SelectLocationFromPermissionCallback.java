/*
 * Info-card action for the passes screen that ignores the card and asks the passes activity to
 * open manual location entry.
 */
package unnamed;

import com.talnotor.iss_free.activies.PassesActivity;

/** Opens the manual location screen from an info card of the passes list. */
public final class SelectLocationFromPermissionCallback implements PassMessageCallback {
    public final PassesActivity activity;

    public SelectLocationFromPermissionCallback(PassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(CardViewHolder holder) {
        activity.openManualLocation();
    }
}

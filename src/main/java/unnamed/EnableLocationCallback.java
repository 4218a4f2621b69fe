/*
 * Starts the system location settings screen for a result with request code 1, whichever card
 * triggered it.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

import com.talnotor.iss_free.activies.PassesActivity;

/** Opens the system location settings; PassesActivity.onActivityResult (request 1) goes on. */
public final class EnableLocationCallback implements PassMessageCallback {
    public final PassesActivity activity;

    public EnableLocationCallback(PassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(CardViewHolder holder) {
        // The result comes back to the activity's onActivityResult when the user leaves the
        // settings screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
    }
}

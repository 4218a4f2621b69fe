/*
 * Routes a click to one of three actions by kind. Only kind 0 casts the activity to
 * ManualLocationActivity, so only that kind needs that activity type. Any other kind ignores the
 * click.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnotor.iss_free.activies.ManualLocationActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;

/**
 * Buttons of the map screens. kind 0: the manual location search's clear button; kind 1: the
 * snack action that opens this app's system settings (location permission); kind 10: the map's
 * Artemis button opens the Artemis live screen.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ManualLocationActivity manual = (ManualLocationActivity) activity;
                manual.searchBox.setText("");
                // Hides the close button once there is nothing left to clear.
                manual.closeButton.setVisibility(View.GONE);
                return;
            }
            case 1:
                // Delegates to AppSettingsOpener with the activity as its context.
                AppSettingsOpener.openAppSettings(activity);
                return;
            case 10:
                activity.startActivity(new Intent(activity, ArtemisLiveActivity.class));
                return;
            default:
                return;
        }
    }
}

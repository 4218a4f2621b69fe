/*
 * Ignores the card holder it receives and hands the passes activity to AppSettingsOpener as the
 * context.
 */
package unnamed;

import com.talnotor.iss_free.activies.PassesActivity;

/** Opens this app's system settings, where a denied location permission can be granted. */
public final class OpenSettingsCallback implements PassMessageCallback {
    public final PassesActivity activity;

    public OpenSettingsCallback(PassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(CardViewHolder holder) {
        AppSettingsOpener.openAppSettings(activity);
    }
}

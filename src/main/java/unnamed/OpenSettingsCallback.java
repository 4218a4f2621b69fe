package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talnotor.iss_free.activies.PassesActivity;

/** Opens this app's system settings, where a denied location permission can be granted. */
public final class OpenSettingsCallback implements PassMessageCallback {
    public final PassesActivity activity;

    public OpenSettingsCallback(PassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(CardViewHolder holder) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

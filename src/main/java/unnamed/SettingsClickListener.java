/*
 * Settings row click listener. On any activity other than TvSettingsActivity only kind 2 acts,
 * opening the system location settings. On the TV screen, kind picks the action: cycle the stored
 * unit through the activity's unitValues, start the purchase flow, show the restore dialog, or
 * open the website or store page. Every intent goes through open, which logs instead of crashing
 * when nothing can handle it.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.tv.TvSettingsActivity;

/**
 * Taps on settings rows. On the TV settings screen: 0 switches to the next distance unit, 1 starts
 * the Pro purchase (the billing flow decides; nothing changes for a Pro user), 2 opens the web
 * restore dialog, 3 opens the app's website, 4 opens the store page to rate the app. Kind 2 on any
 * other screen opens the system location settings.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public SettingsClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    private void open(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            IssLiveUtils.logDebug("SettingsClickListener", "no activity for " + intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (!(activity instanceof TvSettingsActivity)) {
            if (kind == 2) {
                open(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            return;
        }
        final TvSettingsActivity settings = (TvSettingsActivity) activity;
        switch (kind) {
            case 0: {
                String stored = AppPreferences.getUnitOfMeasurement(settings);
                int next = 0;
                for (int i = 0; i < settings.unitValues.length; i++) {
                    if (settings.unitValues[i].equals(stored)) {
                        // Wraps around: with three units and the stored one at index 2, next is 0.
                        // An unknown stored value also leads to 0.
                        next = (i + 1) % settings.unitValues.length;
                        break;
                    }
                }
                // An empty unitValues stores nothing, but the label is still refreshed.
                if (settings.unitValues.length > 0) {
                    AppPreferences.setStringPreference(settings, "unit_of_measurement", settings.unitValues[next]);
                }
                settings.updateUnitsValue();
                return;
            }
            case 1:
                // Skipped for Pro users and when no purchase helper exists.
                if (!AppPreferences.isProUser(settings) && settings.purchaseHelper != null) {
                    settings.purchaseHelper.launchPurchaseFlow();
                }
                return;
            case 2:
                // The callback passed to the dialog refreshes Pro state first, then the focus
                // order.
                AppUtils2.showRestoreWebDialog(settings, () -> {
                    settings.updateProState();
                    settings.updateFocusOrder();
                });
                return;
            case 3:
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.app_website_url))));
                return;
            case 4:
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.play_store_app_url))));
                return;
            default:
        }
    }
}

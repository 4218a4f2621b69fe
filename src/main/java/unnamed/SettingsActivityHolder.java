/*
 * Immutable holder of one SettingsActivity reference, fixed at construction.
 */
package unnamed;

import com.talnotor.iss_free.activities.SettingsActivity;

public final class SettingsActivityHolder {
    public final SettingsActivity activity;

    public SettingsActivityHolder(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}

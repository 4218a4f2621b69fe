/*
 * Wraps one SettingsData as a SettingsResult value.
 */
package unnamed;

public final class SettingsHolder extends SettingsResult {

    public final SettingsData settings;

    public SettingsHolder(SettingsData settings) {
        this.settings = settings;
    }
}

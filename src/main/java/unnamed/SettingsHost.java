/*
 * Lets a settings category open its preference screen from the resource ids of its XML and title.
 */
package unnamed;

/** The activity that hosts the settings categories and opens each category's screen. */
public interface SettingsHost {
    void showPreferenceScreen(int preferencesResId, int titleResId);
}

/*
 * Callback interface with a single method that receives both privacy flags together.
 */
package unnamed;

/** Receives a gallery owner's photo privacy settings (user_photos_privacy/<emailKey>). */
public interface PrivacySettingsCallback {
    void onPrivacySettingsReady(boolean contactsOnly, boolean restrictScreenshots);
}

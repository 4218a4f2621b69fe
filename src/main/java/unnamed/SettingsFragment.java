/*
 * Top-level settings screen. It inflates the category list, prunes entries according to the isXpc
 * and isProUser checks, and routes taps on entries. onAttach records the host activity when it
 * implements SettingsHost. onPreferenceTreeClick needs that host: it casts it to SettingsActivity
 * to show a category's sub-screen with its header title, or launches a diagnostics activity
 * directly. A null key, an unknown key, or no host falls through to the default handling.
 */
package unnamed;

import android.content.Intent;

import android.app.Activity;
import android.os.Bundle;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.AppDiagnosticsActivity;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.activities.SettingsActivity;

public class SettingsFragment extends PreferenceFragmentCompat {
   /**
    * Set only in onAttach when the activity implements SettingsHost; it stays null otherwise,
    * which turns off all custom click routing below.
    */
   public SettingsHost activityListener;

   /**
    * A missing key is a no-op, so callers can name keys whether or not the inflated XML contains
    * them.
    */
   public final void removePreferenceIfPresent(PreferenceScreen screen, String key) {
      Preference preference = this.findPreference(key);
      if (preference != null) {
         screen.removePreference(preference);
      }

   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // An activity that does not implement SettingsHost leaves the listener untouched, so later
      // clicks get only the default handling.
      if (activity instanceof SettingsHost) {
         this.activityListener = (SettingsHost)activity;
      }

   }

   @Override
   public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      // The full category list is inflated first and trimmed afterward, so the XML declares every
      // entry unconditionally.
      this.setPreferencesFromResource(R.xml.settings_categories_preferences, rootKey);
      PreferenceScreen screen = this.getPreferenceScreen();
      // Nothing was inflated, so there is nothing to prune.
      if (screen == null) {
         return;
      }

      // When isXpc holds, six entries are removed: download, chat, consent, purchases and both
      // diagnostics.
      if (AppPreferences.isXpc(this.getContext())) {
         this.removePreferenceIfPresent(screen, "settings_category_download");
         this.removePreferenceIfPresent(screen, "settings_category_chat");
         this.removePreferenceIfPresent(screen, "settings_category_consent");
         this.removePreferenceIfPresent(screen, "settings_category_purchases");
         this.removePreferenceIfPresent(screen, "settings_app_diagnostics");
         this.removePreferenceIfPresent(screen, "settings_connectivity_diagnostics");
      } else {
         // Otherwise pro users lose only the consent category, and app diagnostics stays visible.
         if (AppPreferences.isProUser(this.getContext())) {
            this.removePreferenceIfPresent(screen, "settings_category_consent");
         }

         // Connectivity diagnostics is removed in both branches.
         this.removePreferenceIfPresent(screen, "settings_connectivity_diagnostics");
      }

   }

   @Override
   public final boolean onPreferenceTreeClick(Preference preference) {
      // With no host, nothing is routed, not even the two entries that only start an activity.
      SettingsHost host = this.activityListener;
      if (host != null) {
         String key = preference.getKey();
         if (key != null) {
            // Each category key opens a sub-screen from its XML resource with its header string;
            // the cast requires the host to be a SettingsActivity. Returning true marks the click
            // handled.
            switch(key) {
            // The diagnostics keys start their own activity instead of showing a sub-screen.
            case "settings_app_diagnostics":
               this.startActivity(new Intent(this.requireContext(), AppDiagnosticsActivity.class));
               return true;
            case "settings_category_chat":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_chat_preferences, R.string.pref_header_chat);
               return true;
            case "settings_category_download":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_download_preferences, R.string.pref_header_download);
               return true;
            case "settings_category_google_play_services":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_google_play_services_preferences, R.string.help_clear_gms_data_title);
               return true;
            case "settings_category_map":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_map_preferences, R.string.pref_header_map);
               return true;
            case "settings_category_video":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_video_preferences, R.string.pref_header_video);
               return true;
            case "settings_category_purchases":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_purchases_preferences, R.string.pref_header_purchases);
               return true;
            case "settings_category_notifications":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_notifications_preferences, R.string.pref_header_notifications);
               return true;
            case "settings_category_consent":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_consent_preferences, R.string.pref_header_consent);
               return true;
            case "settings_connectivity_diagnostics":
               this.startActivity(new Intent(this.requireContext(), ConnectivityDiagnosticsActivity.class));
               return true;
            case "settings_category_general":
               ((SettingsActivity)host).showPreferenceScreen(R.xml.settings_general_preferences, R.string.pref_header_general);
               return true;
            }
         }
      }

      // Unmatched or null keys, and the no-host case, get the default tree-click handling.
      return super.onPreferenceTreeClick(preference);
   }
}

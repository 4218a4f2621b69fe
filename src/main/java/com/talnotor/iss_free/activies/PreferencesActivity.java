/*
 * Builds the app's settings screen from preference headers, each opening one of the nested
 * fragments that inflates its own preference XML. On creation the activity applies the stored
 * language to its resources, and it picks a header set without chat entries when
 * DeviceFeatureUtils reports a limited device. A shared summary listener copies stored values into
 * row summaries, and the fragments reuse it through bindSummaryToValue. The chat fragment removes
 * the signed-in user's chat records and images in Firebase before deleting the account. The map
 * fragment ties the perspective toggle to the follow toggle.
 */
package com.talnotor.iss_free.activies;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.NavUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.Analytics;
import unnamed.CrashReporter;
import unnamed.ChatContactsDeleteListener;
import unnamed.ChatDataCleaner;
import unnamed.ChatLogin;
import unnamed.ConfirmDialog;
import unnamed.DeviceFeatureUtils;
import unnamed.RulesDialog;
import unnamed.BannerSequenceSelector;
import unnamed.UnreadMessagesDeleteListener;
import unnamed.UserIdDeleteListener;
import unnamed.UserImagesDeleteListener;
import unnamed.UserImagesListener;
import unnamed.Preconditions3;

public class PreferencesActivity extends AppCompatPreferenceActivity {
    /**
     * Shared by every bound preference. For a ListPreference the summary shows the readable entry
     * that matches the stored value, such as the title paired with "de" rather than "de" itself;
     * an unknown value gives index -1 and clears the summary to null. Other preferences show the
     * raw string. Returning true lets the new value be saved.
     */
    public static Preference.OnPreferenceChangeListener summaryChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String stringValue = newValue.toString();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);

            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Registering the listener replaces any change listener set earlier. The listener is then
     * called once with the saved string so the summary is correct before the user changes
     * anything. An unset key passes "", and a ListPreference then shows no summary.
     * SharedPreferences.getString throws ClassCastException if the key holds a non-string value.
     */
    public static void bindSummaryToValue(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryChangeListener);
        summaryChangeListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    /**
     * "system_default" means the device's own first locale, read from the locale list on API 24
     * and later or from the single locale field before that. Any other value is used as a language
     * code, so "fr" becomes new Locale("fr"). Both the JVM default and the base context's
     * resources are updated.
     */
    public final void setLocale(String language) {
        Locale myLocale;
        if (language.equals("system_default")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                myLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                myLocale = Resources.getSystem().getConfiguration().locale;
            }
        } else {
            myLocale = new Locale(language);
        }
        Locale.setDefault(myLocale);
        // A fresh Configuration carries only the locale, which updateConfiguration merges into the
        // resources' current configuration.
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * PreferenceActivity asks this before it instantiates a fragment named in a launching intent.
     * Only the listed fragment classes are accepted, and any other name is refused.
     */
    @Override
    public boolean isValidFragment(String fragmentName) {
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName)
                || VideoPreferenceFragment.class.getName().equals(fragmentName)
                || DownloadPreferenceFragment.class.getName().equals(fragmentName)
                || ChatPreferenceFragment.class.getName().equals(fragmentName)
                || NotificationPreferenceFragment.class.getName().equals(fragmentName)
                || GoogleCastPreferenceFragment.class.getName().equals(fragmentName)
                || MapPreferenceFragment.class.getName().equals(fragmentName);
    }

    @Override
    @TargetApi(11)
    public void onBuildHeaders(List<Header> target) {
        // Limited devices get the header set without chat entries, so the chat fragment is never
        // offered there.
        if (!DeviceFeatureUtils.isLimitedDevice(this)) {
            loadHeadersFromResource(R.xml.pref_headers, target);
        } else {
            loadHeadersFromResource(R.xml.pref_headers_no_chat, target);
        }
    }

    /**
     * The locale is applied after super.onCreate. A failure is only reported, so the screen still
     * opens in the current language.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setLocale(DeviceFeatureUtils.getSelectedLanguage(this));
        } catch (Exception e) {
            CrashReporter.getInstance().logException(e);
        }
        // The action bar comes from the AppCompat delegate and may be null, for example under a
        // theme without one.
        androidx.appcompat.app.ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.action_settings));
        }
    }

    @Override
    public void onHeaderClick(Header header, int position) {
        super.onHeaderClick(header, position);
        if (!DeviceFeatureUtils.isLimitedDevice(this)) {
            if (header.id == R.id.pref_header_relogin) {
                ChatLogin.start(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Throws NullPointerException if the analytics singleton is not available when the screen
        // starts.
        Objects.requireNonNull(Analytics.getInstance());
    }

    @Override
    public boolean onIsMultiPane() {
        // The screen-size bits are masked out and compared by their ordered constants (small 1,
        // normal 2, large 3, xlarge 4). Only xlarge screens show headers and content side by side.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        // The home button first goes to the superclass. If that does not consume it, navigation
        // goes up to the parent activity declared in the manifest, and a missing declaration
        // raises IllegalArgumentException. The event counts as handled in both cases.
        if (item.getItemId() == android.R.id.home) {
            if (!super.onMenuItemSelected(featureId, item)) {
                Intent parentIntent = NavUtils.getParentActivityIntent(this);
                if (parentIntent == null) {
                    throw new IllegalArgumentException(new StringBuilder().append("Activity ").append(getClass().getSimpleName()).append(" does not have a parent activity name specified. (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)").toString());
                } else {
                    NavUtils.navigateUpTo(this, parentIntent);
                }
            }
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item is treated as back here, closing the current pane or activity through
        // onBackPressed.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This fragment shows general preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            setHasOptionsMenu(true);

            // On limited devices the language row is reused as a disabled row showing the app
            // version.
            if (DeviceFeatureUtils.isLimitedDevice(this.getActivity())) {
                Preference preference = getPreferenceScreen().findPreference("system_language");
                preference.setEnabled(false);
                preference.setTitle("App version");
                preference.setSummary(Preconditions3.formatVersion(this.getActivity()));
            }

            String[] titles = getResources().getStringArray(R.array.pref_general_languages_titles);
            String[] values = getResources().getStringArray(R.array.pref_general_languages_values);

            String[] entries = new String[titles.length];

            // Index 0 gets the localized "automatic" label in place of the resource title, and the
            // other titles are copied as they are. The values array is left unchanged, so the
            // first value still pairs with the first entry.
            for (int i = 0; i < titles.length; i++) {
                if (i == 0) {
                    entries[i] = getString(R.string.language_automatic);
                } else {
                    entries[i] = titles[i];
                }
            }

            ListPreference language = (ListPreference) getPreferenceScreen().findPreference("system_language");
            language.setEntries(entries);
            language.setEntryValues(values);
            bindSummaryToValue(findPreference("unit_of_measurement"));
            // The language summary is bound only on full devices, so the version summary set above
            // is not replaced by the language listener.
            if (!DeviceFeatureUtils.isLimitedDevice(this.getActivity())) {
                bindSummaryToValue(findPreference("system_language"));
            }
            bindSummaryToValue(findPreference("selected_theme"));
            // This replaces the summary listener set by the call above it. The summary therefore
            // comes from that initial call, and later changes go straight to
            // BannerSequenceSelector.applyTheme with the new value as a string.
            getPreferenceScreen().findPreference("selected_theme").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    BannerSequenceSelector.applyTheme(newValue.toString());
                    return true;
                }
            });
            // This runs after the theme binding, so on limited devices the disabled "Build" row's
            // summary "1" overwrites the theme summary.
            if (DeviceFeatureUtils.isLimitedDevice(this.getActivity())) {
                Preference preference = getPreferenceScreen().findPreference("selected_theme");
                preference.setEnabled(false);
                preference.setTitle("Build");
                preference.setSummary("1");
            }
        }
    }

    /**
     * This fragment shows video preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class VideoPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setHasOptionsMenu lets the fragment take part in menu callbacks. This fragment only
            // inflates its XML and adds no listeners.
            addPreferencesFromResource(R.xml.pref_video);
            setHasOptionsMenu(true);
        }
    }

    /**
     * This fragment shows download preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class DownloadPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Download settings need no summary binding. Stored values are written by the
            // preference framework alone.
            addPreferencesFromResource(R.xml.pref_download);
            setHasOptionsMenu(true);
        }
    }

    /**
     * This fragment shows chat preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class ChatPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_chat);
            setHasOptionsMenu(true);
            // The disclaimer row opens the rules dialog. Returning false leaves the row's default
            // click handling in place.
            getPreferenceScreen().findPreference("disclaimer_pref").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new RulesDialog(ChatPreferenceFragment.this.getActivity()).show();
                    return false;
                }
            });

            getPreferenceScreen().findPreference("delete_user_data").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    FirebaseAuth auth2 = FirebaseAuth.getInstance();
                    final FirebaseUser user2 = auth2.getCurrentUser();
                    // With no signed-in Firebase user, only an informational dialog is shown and
                    // nothing is deleted.
                    if (user2 == null) {
                        new ConfirmDialog().show(ChatPreferenceFragment.this.getActivity(), ChatPreferenceFragment.this.getString(R.string.delete_chat_user_data_title), ChatPreferenceFragment.this.getString(R.string.you_need_to_signin_chat));
                        return false;
                    }
                    ConfirmDialog deleteBoxDialog = new ConfirmDialog();
                    deleteBoxDialog.confirmListener = new ConfirmDialog.ConfirmListener() {

                        // Every removal is only started here and finishes asynchronously. The
                        // account is deleted once the images are read and listed, so their
                        // removals still run signed in, and is waited for before signing out and
                        // showing the toast.
                        @Override
                        public void onConfirm() {
                            String userId = DeviceFeatureUtils.getUserId(ChatPreferenceFragment.this.getActivity());
                            ChatDataCleaner cleaner = new ChatDataCleaner();
                            String userKey = userId.replace(".", ",");
                            DatabaseReference contactsRef = cleaner.database.getNode("chatContacts").child(userKey);
                            DatabaseReference userIdRef = cleaner.database.getNode("userId").child(userKey);
                            DatabaseReference unreadMessagesRef = cleaner.database.getNode("unread-messages2").child(userKey);
                            cleaner.database.getNode("chatViolations").child(userKey);
                            // These three removals start at once and run in parallel. Each one
                            // reports completion to its own listener, and all of them share the
                            // same cleaner object.
                            contactsRef.removeValue().addOnCompleteListener(new ChatContactsDeleteListener(cleaner));
                            userIdRef.removeValue().addOnCompleteListener(new UserIdDeleteListener(cleaner));
                            unreadMessagesRef.removeValue().addOnCompleteListener(new UnreadMessagesDeleteListener(cleaner));
                            String imagesKey = userId.replace(".", ",");
                            // The same key addresses both the database node that describes the
                            // user's images and the storage folder that holds the files.
                            DatabaseReference imagesDirectoryRef = FirebaseDatabase.getInstance().getReference("user_images").child(imagesKey);
                            StorageReference imagesDirectoryRef2 = FirebaseStorage.getInstance().getReference("user_images").child(imagesKey);
                            UserImagesListener imagesCleaner = new UserImagesListener(cleaner, imagesDirectoryRef);
                            // The one-time read feeds the result to the listener's onDataChange. A
                            // failed read is wrapped as a DatabaseError and passed to onCancelled,
                            // so both outcomes reach the same listener.
                            Task<DataSnapshot> imagesRead = imagesDirectoryRef.get().addOnSuccessListener(imagesCleaner::onDataChange)
                                    .addOnFailureListener(e -> imagesCleaner.onCancelled(DatabaseError.fromException(e)));
                            // List every file stored under the user's image folder
                            Task<ListResult> filesListed = imagesDirectoryRef2.listAll().addOnSuccessListener(UserImagesDeleteListener.INSTANCE);
                            FirebaseUser user = user2;
                            final Activity activity = ChatPreferenceFragment.this.getActivity();
                            // whenAllComplete fires once the read and the listing have both
                            // finished, whether or not they succeeded, so a failure in either does
                            // not block the account deletion.
                            Tasks.whenAllComplete(imagesRead, filesListed).addOnCompleteListener(listed -> user.delete().addOnCompleteListener(new OnCompleteListener<Void>() {

                                @Override
                                public void onComplete(Task<Void> task) {
                                    // On success the user is signed out and a short toast confirms
                                    // the deletion. On failure, such as Firebase requiring a
                                    // recent sign-in before deleting an account, the dialog asking
                                    // the user to sign in again is shown.
                                    if (task.isSuccessful()) {
                                        auth2.signOut();
                                        Toast.makeText(activity, activity.getString(R.string.chat_user_data_deleted), Toast.LENGTH_SHORT).show();
                                    } else {
                                        new ConfirmDialog().show(activity, activity.getString(R.string.delete_chat_user_data_title), activity.getString(R.string.you_need_to_signin_chat));
                                    }
                                }
                            }));
                        }
                    };
                    // Cancelling only dismisses the dialog. No removal starts unless the user
                    // confirms.
                    deleteBoxDialog.cancelListener = new ConfirmDialog.CancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    };
                    deleteBoxDialog.positiveText = ChatPreferenceFragment.this.getString(R.string.yes);
                    deleteBoxDialog.negativeText = ChatPreferenceFragment.this.getString(R.string.no);
                    // The title is formatted with the user's display name. The positive and
                    // negative labels must be set before show for the dialog to use them.
                    deleteBoxDialog.show(ChatPreferenceFragment.this.getActivity(), ChatPreferenceFragment.this.getString(R.string.delete_chat_user_data_title_param, user2.getDisplayName()), ChatPreferenceFragment.this.getString(R.string.delete_chat_user_data_confirm));
                    return false;
                }
            });
        }
    }

    /**
     * This fragment shows notification preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class NotificationPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Notification settings are shown as inflated, with no summaries bound or listeners
            // added.
            addPreferencesFromResource(R.xml.pref_notification);
            setHasOptionsMenu(true);
        }
    }

    /**
     * This fragment shows Google Cast related preferences only.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GoogleCastPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Cast settings come entirely from their XML, with no extra wiring in code.
            addPreferencesFromResource(R.xml.pref_google_cast);
            setHasOptionsMenu(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class MapPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_map);
            setHasOptionsMenu(true);
            // Binding map_type shows the chosen map type's readable entry as its summary, as with
            // the list preferences above.
            bindSummaryToValue(findPreference("map_type"));

            final TwoStatePreference followIssPreference = (TwoStatePreference) findPreference("follow_iss");
            final TwoStatePreference issPerspectivePreference = (TwoStatePreference) findPreference("iss_map_perspective");

            // Turning follow off also unchecks the perspective toggle, while turning follow on
            // leaves the perspective as it was. TwoStatePreference passes its new state as a
            // Boolean, which is why the cast works, and returning true saves the follow value.
            followIssPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean enableChecked = (Boolean) newValue;
                    if (!enableChecked) {
                        issPerspectivePreference.setChecked(false);
                    }
                    return true;
                }
            });
        }
    }
}

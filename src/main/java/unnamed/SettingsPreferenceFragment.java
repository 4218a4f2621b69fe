/*
 * Builds a settings screen from a preference XML resource chosen by fragment arguments, then wires
 * known preference keys to summaries, visibility flags and click or change listeners.
 * onCreatePreferences does all the wiring in one pass. Its last step walks the whole preference
 * tree and wraps each installed listener with the screen title and key, so the order of setup
 * matters: a listener installed after that walk is not wrapped. onResume re-applies the visibility
 * flags and chat summaries. The accessor methods at the end give the listener objects it creates
 * access to the fragment's host, context and string lookups.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.R;

import java.util.Arrays;
import java.util.HashSet;

public class SettingsPreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Keys whose switch or list preferences keep their change listener unwrapped in
     * wrapPreferenceListeners; click listeners of these keys are still wrapped.
     */
    public static final HashSet<String> EXCLUDED_KEYS = new HashSet<>(Arrays.asList(new String[]{"chat_style", "disclaimer_pref", "delete_user_data", "reset_consent", "purchases_status", "google_play_services_header"}));
    /**
     * Refers to the very same set as EXCLUDED_KEYS, so a change made through either name shows in
     * both.
     */
    public static final HashSet<String> preferenceKeys = EXCLUDED_KEYS;
    /**
     * One shared listener instance; bindSummary installs it on several preferences and also calls
     * it directly to fill the first summary.
     */
    public static final MiscDelegate SUMMARY_PROVIDER = new MiscDelegate(14);

    // Shows the stored value as the summary right away
    public static void bindSummary(Preference preference) {
        if (preference != null) {
            MiscDelegate summaryProvider = SUMMARY_PROVIDER;
            preference.setOnPreferenceChangeListener(summaryProvider);
            Context context = preference.getContext();
            // Reads the default shared-preferences file (package name plus _preferences) and falls
            // back to an empty string when the key is absent. SharedPreferences.getString throws
            // ClassCastException if the stored value is not a String, so only string-valued
            // preferences belong here.
            summaryProvider.onPreferenceChange(preference, context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getString(preference.getKey(), ""));
        }
    }

    /**
     * True only while the fragment is added and has a context, and its activity is neither
     * finishing nor destroyed.
     */
    public final boolean isActivityReady() {
        if (!isAdded() || getContext() == null) {
            return false;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    public final void updateChatStyleSummary(Preference preference) {
        // Does nothing for a null preference or when the fragment has no context, since getString
        // needs an attached fragment.
        if (preference != null && getContext() != null) {
            if (AppPreferences.isClassicChatStyle(getContext())) {
                preference.setSummary(getString(R.string.pref_chat_style_option_classic_title));
            } else {
                preference.setSummary(getString(R.string.pref_chat_style_option_new_title));
            }
        }
    }

    public final void updateChatTranslatorSummary(Preference preference) {
        if (preference != null && getContext() != null) {
            if ("openai".equals(AppPreferences.getChatTranslatorProvider(getContext()))) {
                preference.setSummary(getString(R.string.pref_chat_translator_option_openai));
            } else {
                preference.setSummary(getString(R.string.pref_chat_translator_option_google));
            }
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        int i;
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // Arguments can pick another XML resource under preferences_res_id; with no arguments
            // or no such key the root preferences resource is used.
            i = bundle.getInt("preferences_res_id", R.xml.root_preferences);
        } else {
            i = R.xml.root_preferences;
        }
        setPreferencesFromResource(i, str);
        // When build info is shown, the system_language and selected_theme rows become disabled,
        // read-only rows for version and build, and the language list below is not filled.
        if (AppPreferences.showsBuildInfo(getActivity())) {
            Preference versionPreference = findPreference("system_language");
            if (versionPreference != null) {
                versionPreference.setEnabled(false);
                versionPreference.setTitle("App version");
                versionPreference.setSummary(Preconditions3.formatVersion(getActivity()));
            }
            Preference buildPreference = findPreference("selected_theme");
            if (buildPreference != null) {
                buildPreference.setEnabled(false);
                buildPreference.setTitle("Build");
                buildPreference.setSummary("1");
            }
        } else {
            String[] titles = getResources().getStringArray(R.array.pref_general_languages_titles);
            String[] values = getResources().getStringArray(R.array.pref_general_languages_values);
            // A length mismatch is logged and both arrays are cut to the shorter length, so titles
            // and values stay paired by index; for example 5 titles and 4 values both become 4
            // long.
            if (titles.length != values.length) {
                IssLiveUtils.logDebug("SettingsPreferenceFragment", "Array length mismatch: titles=" + titles.length + ", values=" + values.length);
                int min = Math.min(titles.length, values.length);
                String[] trimmedTitles = new String[min];
                String[] trimmedValues = new String[min];
                System.arraycopy(titles, 0, trimmedTitles, 0, min);
                System.arraycopy(values, 0, trimmedValues, 0, min);
                values = trimmedValues;
                titles = trimmedTitles;
            }
            String[] entries = new String[titles.length];
            for (int index = 0; index < titles.length; index++) {
                // Only the first title is replaced by the localized automatic label; its value is
                // kept, and empty arrays leave entries empty.
                if (index == 0) {
                    entries[index] = getString(R.string.language_automatic);
                } else {
                    entries[index] = titles[index];
                }
            }
            // The cast throws ClassCastException if the system_language key in the loaded XML is
            // not a ListPreference.
            ListPreference listPreference = (ListPreference) findPreference("system_language");
            if (listPreference != null) {
                listPreference.setEntries(entries);
                listPreference.setEntryValues(values);
            }
        }
        bindSummary(findPreference("unit_of_measurement"));
        // Skipped in build-info mode, so the version row set above gets neither the summary
        // listener nor the stored language value.
        if (!AppPreferences.showsBuildInfo(getActivity())) {
            bindSummary(findPreference("system_language"));
        }
        bindSummary(findPreference("selected_theme"));
        bindSummary(findPreference("selected_app_font"));
        Preference themePreference = findPreference("selected_theme");
        if (themePreference != null) {
            // A preference holds one change listener, so this replaces the SUMMARY_PROVIDER that
            // bindSummary installed just above. The summary is filled once from the stored value,
            // and later changes go to this listener instead. The same holds for the font listener
            // below.
            themePreference.setOnPreferenceChangeListener(new IssDataUtil(14));
        }
        Preference fontPreference = findPreference("selected_app_font");
        if (fontPreference != null) {
            fontPreference.setOnPreferenceChangeListener(new CameraCallback(this, 14));
        }
        bindSummary(findPreference("map_type"));
        SwitchPreference switchPreference = (SwitchPreference) findPreference("follow_iss");
        SwitchPreference switchPreference2 = (SwitchPreference) findPreference("iss_map_perspective");
        // The follow_iss listener is set only when both switches exist, since it is built around
        // the perspective switch.
        if (!(switchPreference == null || switchPreference2 == null)) {
            switchPreference.setOnPreferenceChangeListener(new CallbackAdapter2(switchPreference2, 14));
        }
        Preference chatStyle = findPreference("chat_style");
        if (chatStyle != null) {
            // The summary is set from the stored style before the click listener is attached;
            // onResume refreshes it again.
            updateChatStyleSummary(chatStyle);
            chatStyle.setOnPreferenceClickListener(new MultiCallbackAdapter(this, 12));
        }
        Preference chatTranslator = findPreference("chat_translator_provider");
        if (chatTranslator != null) {
            updateChatTranslatorSummary(chatTranslator);
            chatTranslator.setOnPreferenceClickListener(new ListenerAdapter(this, 12));
        }
        Preference disclaimer = findPreference("disclaimer_pref");
        if (disclaimer != null) {
            disclaimer.setOnPreferenceClickListener(new MultiRoleListener(this, 14));
        }
        SwitchPreference switchPreference3 = (SwitchPreference) findPreference("chat_champions_participate");
        if (switchPreference3 != null) {
            switchPreference3.setOnPreferenceChangeListener(new AppCallbacks(this, 14));
        }
        Preference deleteUserData = findPreference("delete_user_data");
        if (deleteUserData != null) {
            deleteUserData.setOnPreferenceClickListener(new MultiHandler2(this, 14));
        }
        ListPreference listPreference4 = (ListPreference) findPreference("visible_pass_notification_interval");
        if (listPreference4 != null) {
            listPreference4.setOnPreferenceChangeListener(new CallbackTarget(this));
            // The summary is formatted with the currently stored interval, and the CallbackTarget
            // set above receives later changes.
            listPreference4.setSummary(getString(R.string.pref_description_visible_pass_notification_interval, AppPreferences.getPassNotificationInterval(getActivity())));
        }
        Preference resetConsent = findPreference("reset_consent");
        if (resetConsent != null) {
            resetConsent.setSummary(getString(R.string.pref_description_reset_consent));
            resetConsent.setOnPreferenceClickListener(new SharedListener(this, 13));
        }
        Preference purchasesStatus = findPreference("purchases_status");
        if (purchasesStatus != null) {
            purchasesStatus.setSummary(getString(R.string.pref_description_purchases_status));
            purchasesStatus.setOnPreferenceClickListener(new AppCallbackAdapter(this, 13));
        }
        Preference playServicesHeader = findPreference("google_play_services_header");
        if (playServicesHeader != null) {
            playServicesHeader.setOnPreferenceClickListener(new MultiTypeHolder(this, 11));
        }
        // When consent is not required the whole consent category is removed; removePreference on
        // the screen only finds it if it is a direct child of the screen.
        if (AppPreferences.isConsentNotRequired(getActivity())) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("consent_category");
            if (preferenceCategory != null) {
                getPreferenceScreen().removePreference(preferenceCategory);
            }
        }
        SwitchPreference switchPreference4 = (SwitchPreference) findPreference("chat_champions_participate");
        if (switchPreference4 != null && getContext() != null) {
            // Visibility follows the chat_champions_feature_enabled flag and defaults to shown
            // when it is unset. onResume repeats this check and the translator check, so later
            // flag changes appear on return.
            boolean enabled = AppPreferences.getBoolean(getContext(), "chat_champions_feature_enabled", true);
            switchPreference4.setVisible(enabled);
        }
        Preference translatorPreference = findPreference("chat_translator_provider");
        if (translatorPreference != null && getContext() != null) {
            boolean visible = AppPreferences.isChatTranslatorEnabled(getContext());
            translatorPreference.setVisible(visible);
        }
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        // Must stay last: the wrapper captures the listeners installed at this moment, so a
        // listener set later would bypass it, and a second call would wrap the wrappers.
        if (preferenceScreen != null) {
            wrapPreferenceListeners(preferenceScreen);
        }
    }

    @Override
    public final void onResume() {
        // Re-applies both visibility rules and both chat summaries each time the fragment resumes,
        // so values stored while it was paused are shown.
        super.onResume();
        SwitchPreference switchPreference = (SwitchPreference) findPreference("chat_champions_participate");
        if (switchPreference != null && getContext() != null) {
            boolean enabled = AppPreferences.getBoolean(getContext(), "chat_champions_feature_enabled", true);
            switchPreference.setVisible(enabled);
        }
        Preference translatorPreference = findPreference("chat_translator_provider");
        if (translatorPreference != null && getContext() != null) {
            boolean visible = AppPreferences.isChatTranslatorEnabled(getContext());
            translatorPreference.setVisible(visible);
        }
        updateChatStyleSummary(findPreference("chat_style"));
        updateChatTranslatorSummary(findPreference("chat_translator_provider"));
    }

    // Wraps the listeners of every keyed preference, tagging them with the screen title
    public final void wrapPreferenceListeners(PreferenceGroup preferenceGroup) {
        // Depth-first over the tree: groups are recursed into and not wrapped themselves, and
        // preferences with a null or empty key are left alone.
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                wrapPreferenceListeners((PreferenceGroup) preference);
            } else {
                String key = preference.getKey();
                if (key != null && !key.isEmpty()) {
                    BaseBundle args = getArguments();
                    int titleResId = args == null ? 0 : args.getInt("title_res_id", 0);
                    // The title comes from the title_res_id argument; when that is 0 or absent, or
                    // the fragment has no context, the literal settings is used.
                    String title = (titleResId == 0 || getContext() == null) ? "settings" : getString(titleResId);
                    Preference.OnPreferenceClickListener clickListener = preference.getOnPreferenceClickListener();
                    // Only an existing click listener is wrapped; CallDispatcher keeps the
                    // fragment, title, key and original listener in its fields.
                    if (clickListener != null) {
                        CallDispatcher wrapper = new CallDispatcher();
                        wrapper.runningSyncCalls = this;
                        wrapper.executorService = title;
                        wrapper.readyAsyncCalls = key;
                        wrapper.runningAsyncCalls = clickListener;
                        preference.setOnPreferenceClickListener(wrapper);
                    }
                    // Change listeners are wrapped for each switch or list preference outside
                    // EXCLUDED_KEYS even when none was set, so IssRenderHost can receive a null
                    // original listener.
                    if (((preference instanceof SwitchPreference) || (preference instanceof ListPreference)) && !EXCLUDED_KEYS.contains(key)) {
                        Preference.OnPreferenceChangeListener changeListener = preference.getOnPreferenceChangeListener();
                        preference.setOnPreferenceChangeListener(new IssRenderHost(this, changeListener, title, key));
                    }
                }
            }
        }
    }

    // Names the settings callbacks use for the fragment's host and strings.
    public final FragmentActivity getHostActivity() { return getActivity(); }
    public final FragmentActivity getClient() { return getActivity(); }
    public final Context getHostContext() { return getContext(); }
    public final Context getActivityContext() { return getActivity(); }
    public final Context getSettingsContext() { return getContext(); }
    /**
     * isAdded is true only while the fragment is added to its activity.
     */
    public final boolean isAttached() { return isAdded(); }
    public final String getStringRes(int resId) { return getString(resId); }
    public final String getStringResource(int resId) { return getString(resId); }
    public final String getFormattedStringRes(int resId, Object arg) { return getString(resId, arg); }
    public final String getFormattedString(int resId, Object arg) { return getString(resId, arg); }
    public final String getStringWithArg(int resId, Object arg) { return getString(resId, arg); }
    public final String getStringWithDefault(int resId, String arg) { return getString(resId, arg); }
    /**
     * The varargs array is handed to getString as its format arguments, so several placeholders
     * can be filled.
     */
    public final String getStringWithArgs(int resId, Object... args) { return getString(resId, args); }
    public final Context currentContext() { return getContext(); }
    /**
     * Unlike getHostActivity, requireActivity throws IllegalStateException instead of returning
     * null when the fragment is not attached.
     */
    public final FragmentActivity activityOrThrow() { return requireActivity(); }
    /**
     * getParentFragmentManager throws IllegalStateException when the fragment is not associated
     * with a fragment manager.
     */
    public final androidx.fragment.app.FragmentManager getHostFragmentManager() { return getParentFragmentManager(); }
}

/*
 * Drives the settings screen under Robolectric. Each test builds SettingsActivity and reads the
 * fragment in the settings container through shown. Most tests then click a category preference to
 * swap in its sub-screen, act on a preference or its dialog, and check where the result ends up.
 * State the root list depends on, the pro flag or a signed-in Firebase user with stored data, is
 * set before the activity is built.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.SettingsActivity;
import com.talnotor.iss_free.chat.ChatViolationsTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.SettingsFragment;
import unnamed.SettingsPreferenceFragment;

/** The category list opens a sub-screen; a changed preference is stored where the code reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs queued main-looper work and then forces pending fragment transactions, so a sub-screen
     * committed by a category click is the fragment found; without both steps the lookup could
     * still return the previous fragment.
     */
    private static Fragment shown(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void categoryOpensItsScreenAndTheChoiceIsStored() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The cast expects the root list as the container's first fragment; any other fragment
        // there throws ClassCastException.
        SettingsFragment root = (SettingsFragment) shown(activity);
        // Connectivity diagnostics is always taken out of the list.
        assertNull(root.findPreference("settings_connectivity_diagnostics"));

        // A true result means the click was handled; the category's screen replaces the root in
        // the same container, so the next shown call yields the sub-screen.
        assertTrue(root.onPreferenceTreeClick(root.findPreference("settings_category_map")));
        SettingsPreferenceFragment screen = (SettingsPreferenceFragment) shown(activity);
        ListPreference mapType = screen.findPreference("map_type");
        assertNotNull(mapType);
        // A true result means the preference's listener accepts "2". ListPreference.setValue does
        // not call that listener, so the test calls the listener first and then stores the value
        // with setValue.
        assertTrue(mapType.callChangeListener("2"));
        mapType.setValue("2");

        // The default "1" differs from the chosen "2", so a pass proves the value was written
        // rather than read back as the fallback.
        assertEquals("2", AppPreferences.getStringPreference(activity, "map_type", "1"));
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("map_type", "1"));
    }

    /** The chat translator picker shows both providers; the one tapped is stored and named in the summary. */
    @Test
    public void chatTranslatorPickerStoresTheChosenProvider() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment root = (SettingsFragment) shown(activity);
        root.onPreferenceTreeClick(root.findPreference("settings_category_chat"));
        Preference translator = ((SettingsPreferenceFragment) shown(activity)).findPreference("chat_translator_provider");
        translator.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The option card holds its label as the first child of its first child; this chain of
        // casts follows that layout nesting.
        ViewGroup openAi = ShadowDialog.getLatestDialog().findViewById(R.id.chat_translator_card_openai);
        assertEquals(activity.getString(R.string.pref_chat_translator_option_openai),
                ((TextView) ((ViewGroup) openAi.getChildAt(0)).getChildAt(0)).getText().toString());
        openAi.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored value is the provider key "openai", while the summary shows the localized
        // option label.
        assertEquals("openai", AppPreferences.getChatTranslatorProvider(activity));
        assertEquals(activity.getString(R.string.pref_chat_translator_option_openai), translator.getSummary().toString());
    }

    @Test
    public void proUsersHaveNoConsentCategory() {
        // Set before the activity is built, so the root list is created for a pro user.
        AppPreferences.setProVersion(RuntimeEnvironment.getApplication(), true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment root = (SettingsFragment) shown(activity);
        assertNull(root.findPreference("settings_category_consent"));
        assertNotNull(root.findPreference("settings_category_purchases"));
    }

    /** "Delete chat user data", confirmed, removes the user's gallery entries and files and signs the user out. */
    @Test
    public void deletingChatDataRemovesTheUsersImagesAndSignsOut() {
        ChatViolationsTest.signIn("ana@x.com", "Ana");
        FirebaseDatabase.getInstance().getReference("user_images/ana@x,com/i1").setValue(Map.of("caption", "pass over Lisbon"));
        StorageReference folder = FirebaseStorage.getInstance().getReference("user_images/ana@x,com");
        folder.child("i1.jpg").putBytes(new byte[] {1, 2, 3});
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment root = (SettingsFragment) shown(activity);
        root.onPreferenceTreeClick(root.findPreference("settings_category_chat"));
        ((SettingsPreferenceFragment) shown(activity)).findPreference("delete_user_data").performClick();
        // Lets the confirmation dialog appear before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion's queued callbacks before the database, storage, auth and toast
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(FirebaseDatabase.getInstance().getReference("user_images/ana@x,com").get().getResult().exists());
        assertTrue(folder.listAll().getResult().getItems().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(activity.getString(R.string.chat_user_data_deleted), ShadowToast.getTextOfLatestToast());
    }
}

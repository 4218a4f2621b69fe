/*
 * Checks the legacy PreferenceActivity's headers and which fragments it accepts. headerFragments
 * asks onBuildHeaders for a fresh header list and collects each header's fragment class name. The
 * test can then compare the full list with the one built after the is_xpc preference is turned on,
 * without recreating the activity.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceActivity;

import com.talnotor.iss_free.activies.PreferencesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;

/** The legacy screen lists its headers (no chat in limited mode) and opens only its own fragments. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    /**
     * Builds a new list on every call, so a changed preference shows in the next call. A header
     * without a fragment adds null.
     */
    private static List<String> headerFragments(PreferencesActivity activity) {
        List<PreferenceActivity.Header> headers = new ArrayList<>();
        activity.onBuildHeaders(headers);
        List<String> fragments = new ArrayList<>();
        for (PreferenceActivity.Header header : headers) {
            fragments.add(header.fragment);
        }
        return fragments;
    }

    @Test
    public void headersAndFragments() {
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        List<String> fragments = headerFragments(activity);
        assertTrue(fragments.contains(PreferencesActivity.ChatPreferenceFragment.class.getName()));
        assertTrue(activity.isValidFragment(PreferencesActivity.MapPreferenceFragment.class.getName()));
        // A class name outside the activity's own fragments is rejected.
        assertFalse(activity.isValidFragment("com.example.OtherFragment"));

        AppPreferences.setBooleanPreference(activity, "is_xpc", true);
        List<String> limited = headerFragments(activity);
        assertFalse(limited.contains(PreferencesActivity.ChatPreferenceFragment.class.getName()));
        // Limited mode drops exactly two headers, chat being one of them; a full list of 8 would
        // give 6.
        assertEquals(fragments.size() - 2, limited.size());
    }
}

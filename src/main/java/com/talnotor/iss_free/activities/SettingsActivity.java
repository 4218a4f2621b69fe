/*
 * Hosts one fragment container. onCreate puts the category list in it, showPreferenceScreen swaps
 * in a preference fragment built from the two resource ids it is given and pushes that swap on the
 * back stack, and up navigation pops it again. The window title follows whatever the container
 * shows: showPreferenceScreen sets the screen's title, and a back-stack listener restores the
 * settings title once the stack is empty.
 */
package com.talnotor.iss_free.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talnotor.iss_free.R;

import unnamed.SettingsFragment;
import unnamed.SettingsHost;
import unnamed.SettingsPreferenceFragment;

/**
 * Settings: shows the category list (SettingsFragment); a category opens its preference screen
 * (SettingsPreferenceFragment) on the back stack.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.title_activity_settings);
        // Back and up both pop the stack; when the last entry goes, the category list is showing
        // again and needs its own title back.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setTitle(R.string.title_activity_settings);
            }
        });
        // After recreation the fragment manager restores whichever fragment was shown; replacing
        // it here would throw away a restored preference screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public void showPreferenceScreen(int preferencesResId, int titleResId) {
        SettingsPreferenceFragment fragment = new SettingsPreferenceFragment();
        Bundle args = new Bundle();
        args.putInt("preferences_res_id", preferencesResId);
        args.putInt("title_res_id", titleResId);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, fragment)
                .addToBackStack(null)
                .commit();
        // Set on push because the listener above only resets the title when the stack empties, not
        // when an entry is added.
        setTitle(titleResId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // popBackStackImmediate returns false when the stack is empty, meaning the category list
        // is showing; up then leaves settings.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        finish();
        return true;
    }
}

/*
 * Robolectric TV tests for TvSettingsActivity. Rows are clicked with performClick, then the stored
 * preference, the shown text and the intents recorded by the activity's shadow are checked.
 */
package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;

/**
 * TV settings show the unpaid Pro row (the billing stand-in answers unpaid), a tap on the
 * units row switches the stored distance unit, the restore row stays hidden outside Russia, the
 * website row opens the app's website and the rate row its store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvSettingsTest {
    @Test
    public void unitsRowSwitchesUnitAndProRowShowsOffer() {
        TvSettingsActivity activity = Robolectric.buildActivity(TvSettingsActivity.class).setup().get();

        assertEquals(activity.getString(R.string.tv_settings_pro_title),
                ((TextView) activity.findViewById(R.id.tv_settings_pro_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_settings_restore_web).getVisibility());

        // The stored value before and after one click must differ, so a click always moves to
        // another unit.
        String before = AppPreferences.getUnitOfMeasurement(activity);
        activity.findViewById(R.id.tv_settings_units).performClick();
        String after = AppPreferences.getUnitOfMeasurement(activity);
        assertNotEquals(before, after);
        String[] values = activity.getResources().getStringArray(R.array.pref_general_units_values);
        String[] titles = activity.getResources().getStringArray(R.array.pref_general_units_titles);
        // The values and titles arrays are parallel. The loop finds the new value's index and
        // checks that the row shows the title at the same index. If the value were in neither
        // array, no assertion would run.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(after)) {
                assertEquals(titles[i], ((TextView) activity.findViewById(R.id.tv_settings_units_value)).getText().toString());
            }
        }
    }

    @Test
    public void websiteRowOpensTheWebsiteAndRateRowTheStore() {
        TvSettingsActivity activity = Robolectric.buildActivity(TvSettingsActivity.class).setup().get();

        activity.findViewById(R.id.tv_settings_website).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call yields the rate
        // row's intent.
        Intent website = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.app_website_url)), website.getData());

        activity.findViewById(R.id.tv_settings_rate).performClick();
        assertEquals(Uri.parse(activity.getString(R.string.play_store_app_url)), shadowOf(activity).getNextStartedActivity().getData());
    }
}

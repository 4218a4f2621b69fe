package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnotor.iss_free.activities.AppDiagnosticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DiagnosticEntry;

/** J35: the checks are listed, and a result shows on its row. */
@RunWith(RobolectricTestRunner.class)
public class AppDiagnosticsTest {

    private static DiagnosticEntry row(AppDiagnosticsActivity activity, String key) {
        for (DiagnosticEntry entry : activity.items) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        throw new AssertionError("no row " + key);
    }

    @Test
    public void checksAreListedAndResultsShown() {
        AppDiagnosticsActivity activity = Robolectric.buildActivity(AppDiagnosticsActivity.class).setup().get();
        // The background checks stop; the row below is checked on this thread.
        activity.diagnosticsThread.interrupt();
        assertTrue(activity.items.size() > 10);
        assertEquals(activity.items.size(), activity.adapter.getItemCount());

        activity.checkTimezone();
        shadowOf(Looper.getMainLooper()).idle();

        DiagnosticEntry timezone = row(activity, "timezone");
        assertEquals(2, timezone.state);
        assertTrue(timezone.message.length() > 0);
    }
}

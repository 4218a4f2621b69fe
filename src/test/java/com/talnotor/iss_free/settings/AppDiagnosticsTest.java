/*
 * Drives AppDiagnosticsActivity under Robolectric. The activity is set up and its background
 * diagnostics thread interrupted. Single checks are then called directly on the test thread, with
 * the main looper idled so their results land on the DiagnosticEntry rows. Rows are found by key
 * with a linear search over the activity's items list, which the adapter shows one to one. The
 * second test clicks the location row, grants the location permissions through the application
 * shadow and cycles pause/resume, expecting the same entry object to be updated in place.
 */
package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.AppDiagnosticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.DiagnosticEntry;

/** The checks are listed, and a result shows on its row. */
@RunWith(RobolectricTestRunner.class)
public class AppDiagnosticsTest {

    /**
     * Returns the first entry whose key matches; when none does, it throws AssertionError, failing
     * the test with the missing key in the message.
     */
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
        // The adapter must show exactly the entries in items, no more and no fewer.
        assertEquals(activity.items.size(), activity.adapter.getItemCount());

        activity.checkTimezone();
        // Running the main looper's queued tasks applies any update the check posted there before
        // the row is read.
        shadowOf(Looper.getMainLooper()).idle();

        DiagnosticEntry timezone = row(activity, "timezone");
        // After the timezone check its row is in state 2 and carries a non-empty message.
        assertEquals(2, timezone.state);
        assertTrue(timezone.message.length() > 0);
    }

    /** "Tap to fix" on the location row, allowing it and coming back shows the row allowed. */
    @Test
    public void permissionRowRecheckedAfterFix() {
        ActivityController<AppDiagnosticsActivity> controller = Robolectric.buildActivity(AppDiagnosticsActivity.class).setup();
        AppDiagnosticsActivity activity = controller.get();
        // The background checks stop; the permission rows are checked on this thread.
        activity.diagnosticsThread.interrupt();
        activity.checkPermissions();
        shadowOf(Looper.getMainLooper()).idle();
        DiagnosticEntry location = row(activity, "location_permission");
        // Before any permission is granted, the location row is in state 3.
        assertEquals(3, location.state);

        RecyclerView list = activity.findViewById(R.id.recycler_diagnostics);
        int position = activity.items.indexOf(location);
        // Scrolling and then idling lets the RecyclerView lay out the row; without it,
        // findViewHolderForAdapterPosition can return null for a position not yet bound.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Both fine and coarse location are granted after the tap, as a user would allow them.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Pausing and resuming brings the activity back to the foreground, where the row is
        // expected to be checked again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // location is the entry object read before the tap, so these assertions need the recheck
        // to update that object in place rather than replace it.
        assertEquals(2, location.state);
        assertEquals(activity.getString(R.string.diag_msg_location_ok), location.message);
    }
}

/*
 * Opens the passes screen, picks the permission checklist item from its options menu and checks
 * the dialog's title and description against their string resources; the looper is idled after
 * setup and after the click so that the posted work, including the dialog, has run.
 */
package com.talnotor.iss_free.layouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.PassesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The passes screen's "permission checklist" menu opens the checklist with its title and description. */
@RunWith(RobolectricTestRunner.class)
public class PermissionChecklistTest {
    @Test
    public void checklistMenuShowsTheChecklist() {
        PassesActivity passes = Robolectric.buildActivity(PassesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(passes).clickMenuItem(R.id.permission_checklist_item_menu);
        shadowOf(Looper.getMainLooper()).idle();

        // The checklist is found as the most recently shown dialog.
        Dialog checklist = ShadowDialog.getLatestDialog();
        assertEquals(passes.getString(R.string.permissions_checklist_title),
                ((TextView) checklist.findViewById(R.id.permission_checklist_dialog_title)).getText().toString());
        assertEquals(passes.getString(R.string.permissions_checklist_description),
                ((TextView) checklist.findViewById(R.id.permission_checklist_dialog_description)).getText().toString());
    }
}

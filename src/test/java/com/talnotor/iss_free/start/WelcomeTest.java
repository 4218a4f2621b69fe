/*
 * Runs the onboarding activity under Robolectric with the first-run flag set. The start button
 * opens a step dialog, each step's continue button requests one runtime permission, and answering
 * the last request starts the main screen. answerStep drives one step: it continues the latest
 * dialog, checks the permission requested, and feeds back a denial with the step's request code. A
 * second test checks that the dialog's button stays inside a short landscape window.
 */
package com.talnotor.iss_free.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.PassesActivity;
import com.talnotor.iss_free.activies.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start walks the steps in order (notifications, then location; consent needs no form here),
 * each dialog asks for its permission, and the last answer opens the main screen with the
 * notification's extras.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Test
    public void walksThePermissionStepsThenOpensMainWithTheExtras() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("first_time_welcome", true).commit();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("extraOpenActivity", PassesActivity.class)
                .putExtra("extraNotificationType", "pass");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        welcome.findViewById(R.id.btn_start).performClick();
        // Notifications come first with request code 1001 and location second with 1002; a
        // different order fails the permission check in answerStep.
        answerStep(welcome, Manifest.permission.POST_NOTIFICATIONS, 1001);
        answerStep(welcome, Manifest.permission.ACCESS_FINE_LOCATION, 1002);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("onboarding did not finish", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(PassesActivity.class, main.getSerializableExtra("extraOpenActivity"));
        // Finishing the steps clears the first-run flag, so later starts skip the welcome screen.
        assertFalse(prefs.getBoolean("first_time_welcome", true));
    }

    /** In landscape the step dialog's Continue button, its only way forward, stays on the screen. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void stepDialogKeepsContinueOnScreenInLandscape() {
        // The qualifier gives a 640 by 360 dp landscape window, where a tall dialog could push its
        // button below the bottom.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_time_welcome", true).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View continueButton = dialog.findViewById(R.id.dialog_continue);
        int[] where = new int[2];
        continueButton.getLocationInWindow(where);
        // where[1] is the button's top in the window, so top plus height is its bottom, which must
        // not pass the decor view's height.
        assertTrue(where[1] + continueButton.getHeight() <= dialog.getWindow().getDecorView().getHeight());
    }

    /** Continues the step's dialog, checks the permission it asks for and denies it. */
    private static void answerStep(WelcomeActivity welcome, String permission, int requestCode) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog for " + permission, dialog);
        dialog.findViewById(R.id.dialog_continue).performClick();
        // Idling one second runs the permission request that the continue click posts, before the
        // request is read back.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(permission, shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // A denial is enough to advance; the result is delivered directly with the code the step
        // used.
        welcome.onRequestPermissionsResult(requestCode, new String[] {permission}, new int[] {PackageManager.PERMISSION_DENIED});
    }
}

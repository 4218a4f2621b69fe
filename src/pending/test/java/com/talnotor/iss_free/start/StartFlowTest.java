package com.talnotor.iss_free.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.activies.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J01 (launcher: welcome steps on a first run, the main screen afterwards) and J04 (a drawer
 * item opens its screen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static final String WELCOME = "com.talnotor.iss_free.activies.WelcomeActivity";
    static final String PASSES = "com.talnotor.iss_free.activies.PassesActivity";

    static Intent nextAfterSplash(Intent launch) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Past the splash watchdog: the start goes on whether or not the configuration arrived.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    static void setFirstRun(boolean firstRun) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("first_time_welcome", firstRun).commit();
    }

    @Test
    public void launcherOpensWelcomeOnFirstRunAndMainAfterwards() {
        setFirstRun(true);
        assertEquals(WELCOME, nextAfterSplash(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());

        setFirstRun(false);
        assertEquals(MainActivity.class.getName(), nextAfterSplash(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
    }

    @Test
    public void drawerItemOpensItsScreen() {
        setFirstRun(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_visible_passes, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull("the drawer item opened no screen", opened);
        assertEquals(PASSES, opened.getComponent().getClassName());
    }
}

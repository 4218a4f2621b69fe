package com.talnotor.iss_free.layouts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J03: the first welcome screen shows the hero image that it reads from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeHeroTest {
    @Test
    public void heroImageLoadsFromTheAssets() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("first_time_welcome", true).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView hero = welcome.findViewById(R.id.welcome_hero);
        // Glide decodes on its own threads and delivers on the main looper.
        long end = System.currentTimeMillis() + 10_000;
        while (hero.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Drawable image = hero.getDrawable();
        assertNotNull("no hero image", image);
        // Portrait here: the portrait asset, taller than wide.
        assertTrue(image.getIntrinsicHeight() > image.getIntrinsicWidth());
    }
}

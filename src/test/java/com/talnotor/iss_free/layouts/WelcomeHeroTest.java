package com.talnotor.iss_free.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * J03: the first welcome screen shows the hero image that it reads from the app's assets, seen
 * through the top of the vignette laid over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // The vignette is clear at its top, over the hero, and dark at its bottom, under the texts.
        View vignette = welcome.findViewById(R.id.welcome_vignette);
        Bitmap drawn = Bitmap.createBitmap(vignette.getWidth(), vignette.getHeight(), Bitmap.Config.ARGB_8888);
        vignette.draw(new Canvas(drawn));
        assertEquals(0, Color.alpha(drawn.getPixel(vignette.getWidth() / 2, 0)));
        assertTrue(Color.alpha(drawn.getPixel(vignette.getWidth() / 2, vignette.getHeight() - 1)) > 200);
    }
}

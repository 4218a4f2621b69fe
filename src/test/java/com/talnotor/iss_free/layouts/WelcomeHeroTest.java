/*
 * Starts the welcome screen with its first-time flag set and waits for Glide to fill the hero
 * ImageView. The tests then render views into bitmaps to check pixels. In portrait the hero asset
 * is taller than wide, and the vignette is fully transparent at its top center and nearly opaque
 * at its bottom. In landscape a wider asset is used, and every sampled pixel of the hero under the
 * text column is dark. Native graphics mode is needed so that drawing into a Canvas produces real
 * pixels to read.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The first welcome screen shows the hero image that it reads from the app's assets, seen
 * through the top of the vignette laid over it; in landscape the image is dark behind the texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeHeroTest {
    /**
     * commit() writes the flag synchronously, so it is already set when the activity reads it
     * during setup.
     */
    private static WelcomeActivity startWithHero() throws InterruptedException {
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
        return welcome;
    }

    @Test
    public void heroImageLoadsFromTheAssets() throws InterruptedException {
        WelcomeActivity welcome = startWithHero();
        Drawable image = ((ImageView) welcome.findViewById(R.id.welcome_hero)).getDrawable();
        assertNotNull("no hero image", image);
        // Portrait here: the portrait asset, taller than wide.
        assertTrue(image.getIntrinsicHeight() > image.getIntrinsicWidth());
        // The vignette is clear at its top, over the hero, and dark at its bottom, under the texts.
        View vignette = welcome.findViewById(R.id.welcome_vignette);
        // The bitmap matches the vignette's laid-out size, so the sampled pixels line up with the
        // view.
        Bitmap drawn = Bitmap.createBitmap(vignette.getWidth(), vignette.getHeight(), Bitmap.Config.ARGB_8888);
        vignette.draw(new Canvas(drawn));
        // Alpha 0 at the top center means the hero shows through completely there.
        assertEquals(0, Color.alpha(drawn.getPixel(vignette.getWidth() / 2, 0)));
        // More than 200 out of 255 at the bottom row means the texts sit on a nearly opaque
        // background.
        assertTrue(Color.alpha(drawn.getPixel(vignette.getWidth() / 2, vignette.getHeight() - 1)) > 200);
    }

    /** Landscape: the hero's light shape stays outside the text column, so the texts stay on dark. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void landscapeHeroIsDarkBehindTheTexts() throws InterruptedException {
        WelcomeActivity welcome = startWithHero();
        ImageView hero = welcome.findViewById(R.id.welcome_hero);
        assertTrue(hero.getDrawable().getIntrinsicWidth() > hero.getDrawable().getIntrinsicHeight());
        Bitmap drawn = Bitmap.createBitmap(hero.getWidth(), hero.getHeight(), Bitmap.Config.ARGB_8888);
        hero.draw(new Canvas(drawn));
        View column = welcome.findViewById(R.id.welcome_content);
        // Samples every fourth pixel in each direction across the content column's bounds, and
        // each must have a luminance under 0.1 on the 0 to 1 scale.
        for (int x = column.getLeft(); x < column.getRight(); x += 4) {
            for (int y = column.getTop(); y < column.getBottom(); y += 4) {
                assertTrue("light hero at " + x + "," + y, Color.luminance(drawn.getPixel(x, y)) < 0.1f);
            }
        }
    }
}

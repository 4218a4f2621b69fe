/*
 * Robolectric TV tests that start the app the way a TV launcher does and drive TvMainActivity with
 * remote keys. startOnTv is shared with TvDashboardTest. It sets the UI mode to television, runs
 * SplashActivity with a MAIN intent, lets the splash hand over, and builds TvMainActivity from the
 * intent the splash started. The tests check channel zapping and that the MENU key opens the rail
 * without leaving work queued.
 */
package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.talnotor.iss_free.activies.SplashActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPreferences;

/**
 * On a television the launcher opens the TV home; its header shows the first channel, the
 * channel key plays the next visible channel, and MENU opens the channel rail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvMainZapTest {
    /**
     * Package-private and static so TvDashboardTest, in the same package, can start from the same
     * state.
     */
    static TvMainActivity startOnTv() {
        UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE);
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Moves the looper clock on 20 s so that delayed posts from the splash run before its
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TvMainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so any extras it set reach the activity.
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void channelUpPlaysTheNextVisibleChannel() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        TvMainActivity activity = startOnTv();
        ArrayList<MenuItem> channels = activity.getVisibleChannelItems();
        assertTrue(channels.size() >= 2);
        assertEquals(channels.get(0).getTitle().toString(), activity.videoFragment.channelTitle.getText().toString());

        MenuItem next = channels.get(1);
        // A loopback URL; the test checks only that it reaches the player, not that anything
        // plays.
        String stream = "http://127.0.0.1:9/channel" + next.getOrder() + ".m3u8";
        // The key is built from the channel's order. The stored value ends in "<div>d", yet the
        // video view's URI equals the bare stream, so everything from "<div>" on never reaches the
        // video view. commit() writes synchronously, before the key is sent.
        prefs.edit().putString("input_url_camera_" + next.getOrder(), stream + "<div>d").commit();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
        shadowOf(Looper.getMainLooper()).idle();

        // The last selection is saved as the channel item's order, not its position in the list.
        assertEquals(next.getOrder(), AppPreferences.getLastMenuSelection(activity));
        assertEquals(next.getTitle().toString(), activity.videoFragment.channelTitle.getText().toString());
        assertTrue(activity.videoFragment.currentUrl.startsWith(stream));
        assertEquals(Uri.parse(stream), activity.videoFragment.videoView.getVideoUri());
    }

    @Test
    public void menuOpensTheChannelRailAndSettles() {
        TvMainActivity activity = startOnTv();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // The focus retry runs once; nothing keeps re-posting itself.
        for (int i = 0; i < 10_000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());

        // Robolectric draws no frames: the test draws them, and each moves the opening rail on.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Up to 60 frames of 16 ms, about a second of animation, for the rail to report itself
        // open.
        for (int i = 0; i < 60 && !activity.isDrawerOpen(); i++) {
            decor.draw(canvas);
            looper.idleFor(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.isDrawerOpen());
    }
}

package com.talnotor.iss_free.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MenuItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;

/**
 * J42: on the TV home screen the channel key moves to the next visible channel, stores it as the
 * last selection and shows its name in the channel header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvMainZapTest {
    @Test
    public void channelUpZapsToTheNextVisibleChannel() {
        TvMainActivity activity = Robolectric.buildActivity(TvMainActivity.class).setup().get();
        ArrayList<MenuItem> channels = activity.getVisibleChannelItems();
        assertTrue(channels.size() >= 2);

        activity.a(channels.get(0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));

        MenuItem next = channels.get(1);
        assertEquals(next.getOrder(), AppPreferences.getLastMenuSelection(activity));
        assertEquals(next.getOrder(), activity.currentChannel);
        assertEquals(next.getTitle().toString(), activity.videoFragment.channelTitle.getText().toString());
    }
}

package com.talnotor.iss_free.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppCallbackAdapter;
import unnamed.ChannelResult;

/** J36: each channel result of a run is shown as a row with its line. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityDiagnosticsTest {

    @Test
    public void channelResultIsListed() {
        ConnectivityDiagnosticsActivity activity = Robolectric.buildActivity(ConnectivityDiagnosticsActivity.class).setup().get();
        AppCallbackAdapter progress = new AppCallbackAdapter(activity, 4);

        ChannelResult result = new ChannelResult();
        result.title = "HD camera";
        result.line = "Stream reachable";
        result.ok = true;
        progress.onChannelResult(result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.channelResults.getChildCount());
        TextView line = activity.channelResults.getChildAt(0).findViewById(R.id.text_channel_line);
        assertEquals("Stream reachable", line.getText().toString());
        assertEquals(View.VISIBLE, activity.sectionResults.getVisibility());
    }
}

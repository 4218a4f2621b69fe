/*
 * Each button holds the index of its channel. A click starts a diagnostics run over a one-element
 * list holding only that index, rather than over every channel.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;

import java.util.Collections;

/** A channel button of the connectivity diagnostics (kind 0): tests that channel alone. */
public final class ChannelClickListener implements View.OnClickListener {
    public final int channel;
    public final int kind;
    public final ConnectivityDiagnosticsActivity activity;

    public ChannelClickListener(int channel, int kind, ConnectivityDiagnosticsActivity activity) {
        this.channel = channel;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startDiagnostics(Collections.singletonList(channel));
    }
}

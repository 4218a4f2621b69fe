/*
 * Starts or updates playback once media is ready. The screen that handles it depends on kind.
 */
package unnamed;

import android.view.View;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.talnotor.iss_free.activities.ConnectivityDiagnosticsActivity;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

/**
 * Playback is ready. Connectivity diagnostics (kind 0): the channel preview starts (muted).
 * TV player (kind 16): the loading indicator goes and the controls show the playing state.
 */
public final class PreparedListener implements OnPreparedListener {
    public final Object target;
    public final int kind;

    public PreparedListener(ConnectivityDiagnosticsActivity activity) {
        this(activity, 0);
    }

    /**
     * Any kind other than 16 takes the diagnostics path, so target must then be a
     * ConnectivityDiagnosticsActivity or the cast throws.
     */
    public PreparedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPrepared() {
        if (kind == 16) {
            TvVideoPlayerActivity player = (TvVideoPlayerActivity) target;
            // The loading indicator is hidden before the icon is updated, so the controls show the
            // playing state with nothing covering them.
            player.loadingIndicator.setVisibility(View.GONE);
            player.updatePlayPauseIcon();
            return;
        }
        ConnectivityDiagnosticsActivity activity = (ConnectivityDiagnosticsActivity) target;
        // A null view or a closing screen is skipped, so playback never starts on an activity that
        // is shutting down.
        if (activity.videoView != null && !activity.isFinishing()) {
            activity.videoView.start();
        }
    }
}

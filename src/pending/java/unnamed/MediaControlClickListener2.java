/*
 * Handles clicks for a media route controller dialog, with actionType choosing one of four
 * behaviours for this one listener class. These are button-bar and playback handling, plain
 * dismissal, launching the media session's activity, and flipping a dialog flag before calling
 * t(true). The dialog's short-named fields are read and written directly, so this listener depends
 * on the dialog's own state being set before a click.
 */
package unnamed;

import android.app.PendingIntent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.talnotor.iss_free.R;

public final class MediaControlClickListener2 implements View.OnClickListener {
    public final int actionType;
    public final androidx.mediarouter.app.MediaRouteControllerDialog dialog;

    public MediaControlClickListener2(androidx.mediarouter.app.MediaRouteControllerDialog dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // actionType 0, 1 and 2 choose a case; any other value runs the default branch.
        switch (actionType) {
            case 0: {
                int buttonId = view.getId();
                androidx.mediarouter.app.MediaRouteControllerDialog dialog = this.dialog;

                // button1 and button2 are the platform dialog's positive and negative buttons;
                // when j.g() is true, unselect gets 2 for button1 and 1 for button2, and the
                // dialog is dismissed either way.
                if (buttonId == android.R.id.button1 || buttonId == android.R.id.button2) {
                    if (dialog.j.g()) {
                        boolean positive = buttonId == android.R.id.button1;
                        RouteSelection.unselect(positive ? 2 : 1);
                    }
                    dialog.dismiss();
                } else {
                    // Stays 0 unless a transport action is sent, and 0 suppresses the announcement
                    // below.
                    int accessibilityText = 0;
                    if (buttonId == R.id.mr_control_playback_ctrl) {
                        CacheManager mediaController = dialog.U;
                        if (mediaController != null) {
                            PlaybackStateCompat playbackState = dialog.W;
                            if (playbackState != null) {
                                // 3 is PlaybackStateCompat.STATE_PLAYING; 514 is ACTION_PAUSE (2)
                                // plus ACTION_PLAY_PAUSE (512), 1 is ACTION_STOP, and 516 is
                                // ACTION_PLAY (4) plus ACTION_PLAY_PAUSE.
                                boolean isPlaying = playbackState.b == 3;
                                boolean supportsPause = (playbackState.f & 514) != 0;
                                boolean supportsStop = (playbackState.f & 1) != 0;
                                boolean supportsPlay = (playbackState.f & 516) != 0;

                                // While playing, pause takes priority over stop: with actions of
                                // just 1, stop is sent. When not playing and play is unsupported,
                                // nothing is sent and nothing is announced.
                                if (isPlaying && supportsPause) {
                                    mediaController.getTransportControls().a.pause();
                                    accessibilityText = R.string.mr_controller_pause;
                                } else if (isPlaying && supportsStop) {
                                    mediaController.getTransportControls().a.stop();
                                    accessibilityText = R.string.mr_controller_stop;
                                } else if (!isPlaying && supportsPlay) {
                                    mediaController.getTransportControls().a.play();
                                    accessibilityText = R.string.mr_controller_play;
                                }

                                AccessibilityManager accessibilityManager = dialog.p0;
                                if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityText != 0) {
                                    // 16384 is AccessibilityEvent.TYPE_ANNOUNCEMENT, so screen
                                    // readers speak the action just taken.
                                    AccessibilityEvent event = AccessibilityEvent.obtain(16384);
                                    event.setPackageName(dialog.k.getPackageName());
                                    event.setClassName(MediaControlClickListener2.class.getName());
                                    event.getText().add(dialog.k.getString(accessibilityText));
                                    accessibilityManager.sendAccessibilityEvent(event);
                                }
                            }
                        }
                    } else if (buttonId == R.id.mr_close) {
                        dialog.dismiss();
                    }
                }
                break;
            }

            case 1: {
                androidx.mediarouter.app.MediaRouteControllerDialog dialog = this.dialog;
                // Closes the dialog unconditionally.
                dialog.dismiss();
                break;
            }

            case 2: {
                androidx.mediarouter.app.MediaRouteControllerDialog dialog = this.dialog;
                CacheManager mediaController = dialog.U;
                if (mediaController != null) {
                    // The dialog stays open unless the session's activity intent is sent; a
                    // cancelled intent is only logged.
                    PendingIntent launchIntent = ((android.support.v4.media.session.b) mediaController.state).a.getSessionActivity();
                    if (launchIntent != null) {
                        try {
                            launchIntent.send();
                            dialog.dismiss();
                        } catch (PendingIntent.CanceledException e) {
                            Log.e("MediaRouteCtrlDialog", launchIntent + " was not sent, it had been canceled.");
                        }
                    }
                }
                break;
            }

            default: {
                androidx.mediarouter.app.MediaRouteControllerDialog dialog = this.dialog;
                // G is made visible when g0 turns true but is not hidden here when it turns false;
                // m0 takes n0 or o0 to match before t(true) runs.
                dialog.g0 = !dialog.g0;
                if (dialog.g0) {
                    dialog.G.setVisibility(View.VISIBLE);
                }
                dialog.m0 = dialog.g0 ? dialog.n0 : dialog.o0;
                dialog.t(true);
                break;
            }
        }
    }
}

/*
 * Adds a lifecycle observer in its constructor, so every subclass gets pauseUi on each pause and
 * resumeUi on each resume without overriding lifecycle methods. All other events are ignored. The
 * channel and player hooks do nothing unless a subclass overrides them.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/**
 * The live video fragment on TV: the phone fragment's channel resolution and player, with hooks
 * for the TV controls. pauseUi and resumeUi follow the fragment's pause and resume; a subclass
 * hears of channels leaving the list and of player state changes.
 */
public abstract class TvVideoStreamFragment extends VideoStreamFragment {

    public TvVideoStreamFragment() {
        // The fragment's lifecycle exists from construction, so registering here catches the first
        // resume.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE) {
                pauseUi();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                resumeUi();
            }
        });
    }

    /** True while the fragment is attached, not destroyed and has its activity. */
    public final boolean isAlive() {
        // Returns false as soon as any one check fails; for example, after detach getActivity is
        // null.
        return isAdded() && !destroyed && getActivity() != null;
    }

    /** Stops the TV controls' timers while the fragment is paused. */
    public abstract void pauseUi();

    /** Restarts them on resume. */
    public abstract void resumeUi();

    /** A channel was removed from the channel list. */
    public void onChannelRemoved(int channel) {
    }

    /** The player changed state (prepared, buffering, ended). */
    public void onPlayerStateChanged(int state) {
    }
}

/*
 * One object implements the ad-close, playback-completion, search-query and remote-event callbacks
 * for several screens. Each method acts only when mode matches its own screen and ignores every
 * other call. Inside the method, target is cast to that screen's class, so the mode must match the
 * object that was passed in.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.entity.RemoteEventsValue;
import com.talnotor.iss_free.tv.TvMainActivity;

/**
 * One callback for several screens; the mode picks what it does:
 * 2 interstitial closed on the Artemis screen (the back press goes on),
 * 8 orbit textures ready (the 3D button shows),
 * 10 NASA+ search text (the browse list is filtered),
 * 16 remote event read on TV (handed to TvMainActivity),
 * 17 ESA web TV URL holder for a ChannelRegistry (read by the feed task),
 * 18 video stream completed (VideoStreamFragment restarts the stream).
 */
public class ButtonRevealCallback implements AdCloseCallback, OnCompletionListener,
        SearchView.OnQueryTextListener, RemoteEventsCallback {
    public final Object target;
    public final Object host;
    public final int mode;

    public ButtonRevealCallback(Object target, int mode) {
        this.target = target;
        this.host = target;
        this.mode = mode;
    }

    @Override
    public void onAdClosed() {
        // With any other mode the close is ignored, and no back press follows.
        if (mode == 2) {
            ArtemisLiveActivity.performDefaultBack((ArtemisLiveActivity) target);
        }
    }

    /** The orbit textures are all cached. */
    public void onReady() {
        if (mode == 8) {
            ((MapOrbitFragment) target).show3DButton();
        }
    }

    @Override
    public void onCompletion() {
        if (mode == 18) {
            ((VideoStreamFragment) target).onPlaybackCompleted();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting is treated as one more text change, so pressing search filters exactly as
        // typing does.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false for other modes lets the SearchView carry out its default handling.
        if (mode != 10) {
            return false;
        }
        NasaPlusActivity activity = (NasaPlusActivity) target;
        // Null is stored as "", so refreshBrowse always filters against a string.
        activity.filterText = newText != null ? newText : "";
        NasaPlusActivity.refreshBrowse(activity);
        return true;
    }

    @Override
    public void onRemoteEventsLoaded(RemoteEventsValue value) {
        // A null event is never passed on to the TV screen.
        if (mode == 16 && value != null) {
            ((TvMainActivity) target).onRemoteEvent(value);
        }
    }
}

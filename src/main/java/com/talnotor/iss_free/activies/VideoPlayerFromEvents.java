/*
 * Makes any touch or key on the screen also call showControls(false), as long as the inherited
 * destroyed flag shows the activity has not been torn down.
 */
package com.talnotor.iss_free.activies;

import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

/**
 * The video player that an event row opens from the events list (EventViewHolder, by class name):
 * the full-screen player of TvVideoPlayerActivity for the "video_url" and "video_title" extras.
 * On a touch screen a touch brings the auto-hidden controls back.
 */
public class VideoPlayerFromEvents extends TvVideoPlayerActivity {
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Without this check, a touch that arrives after teardown would still reach the player's
        // controls.
        if (!destroyed) {
            showControls(false);
        }
    }
}

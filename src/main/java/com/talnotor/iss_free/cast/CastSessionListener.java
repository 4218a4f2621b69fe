/*
 * Reacts to Cast session lifecycle events for a shared CastUtil. Each start, resume, failure or
 * end is logged to Analytics. A successful start or resume stores the session in
 * castUtil.castSession and switches the player fragment reached through castUtil.playerCallback
 * into its casting state. Failures and endings call resetPlayback, which goes through
 * castUtil.mediaCallback instead to restore local playback. The starting, ending, resuming and
 * suspended callbacks do nothing.
 */
package com.talnotor.iss_free.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;

import unnamed.Analytics;
import unnamed.CastMediaCallback;
import unnamed.CastPlayerCallback;
import unnamed.SessionListener2;
import unnamed.VideoStreamFragment;

public final class CastSessionListener implements SessionListener2 {
    public final CastUtil castUtil;

    public CastSessionListener(CastUtil castUtil2) {
        this.castUtil = castUtil2;
    }

    /**
     * Returns the fragment held by mediaCallback to local playback: it refreshes the
     * picture-in-picture button, sets the controls' alpha and replays its currentUrl once
     * connected; nothing happens when no media callback is set.
     */
    public final void resetPlayback() {
        CastUtil.PlaybackLocation location = CastUtil.PlaybackLocation.LOCAL;
        CastMediaCallback mediaCallback = this.castUtil.mediaCallback;
        if (mediaCallback != null) {
            VideoStreamFragment videoStreamFragment = mediaCallback.fragment;
            videoStreamFragment.updatePipButton();
            videoStreamFragment.setControlsAlpha(true);
            videoStreamFragment.playUrlWhenConnected(videoStreamFragment.currentUrl);
        }
    }

    @Override
    public final void onSessionStarting(Session ke) {
    }

    @Override
    public final void onSessionStarted(Session ke, String str) {
        CastSession sm = (CastSession) ke;
        Analytics.getInstance().logCastAction(-1, this.castUtil.context, "session_started", null, null, null);
        CastUtil.PlaybackLocation location = CastUtil.PlaybackLocation.LOCAL;
        // Storing the session here lets CastUtil's loading code use it directly instead of asking
        // the session manager.
        this.castUtil.castSession = sm;

        CastPlayerCallback playerCallback = this.castUtil.playerCallback;
        if (playerCallback != null) {
            VideoStreamFragment videoStreamFragment = playerCallback.fragment;
            videoStreamFragment.showCastingState();
            videoStreamFragment.retrieveUrl();
        }
    }

    @Override
    public final void onSessionStartFailed(Session ke, int i) {
        CastSession sm = (CastSession) ke;
        // The last argument tells a failed start apart from a failed resume, since both log the
        // same event name.
        Analytics.getInstance().logCastAction(-1, this.castUtil.context, "session_failed", null, null, "start_failed");
        resetPlayback();
    }

    @Override
    public final void onSessionEnding(Session ke) {
    }

    @Override
    public final void onSessionEnded(Session ke, int i) {
        CastSession sm = (CastSession) ke;
        Analytics.getInstance().logCastAction(-1, this.castUtil.context, "session_ended", null, null, null);
        resetPlayback();
    }

    @Override
    public final void onSessionResuming(Session ke, String str) {
    }

    @Override
    public final void onSessionResumed(Session ke, boolean z) {
        CastSession sm = (CastSession) ke;
        Analytics.getInstance().logCastAction(-1, this.castUtil.context, "session_resumed", null, null, null);
        CastUtil.PlaybackLocation location = CastUtil.PlaybackLocation.LOCAL;
        // Handled the same way as a fresh start, so a resumed session also moves the fragment into
        // its casting state.
        this.castUtil.castSession = sm;

        CastPlayerCallback playerCallback = this.castUtil.playerCallback;
        if (playerCallback != null) {
            VideoStreamFragment videoStreamFragment = playerCallback.fragment;
            videoStreamFragment.showCastingState();
            videoStreamFragment.retrieveUrl();
        }
    }

    @Override
    public final void onSessionResumeFailed(Session ke, int i) {
        CastSession sm = (CastSession) ke;
        Analytics.getInstance().logCastAction(-1, this.castUtil.context, "session_failed", null, null, "resume_failed");
        resetPlayback();
    }

    @Override
    public final void onSessionSuspended(Session ke, int i) {
    }
}

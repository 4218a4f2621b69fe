/*
 * Click handler shared by several video controls, with the action chosen by mode. Mode 0 toggles
 * play and pause, mode 1 switches the NasaPlusActivity inline player to fullscreen, and any other
 * mode exits fullscreen. It reaches the player and the activities through fields of the
 * VideoPlaybackControls host. The fullscreen path hides the surrounding UI and sizes the inline
 * container to the window height. It then hands the video view to the activity's playback controls
 * and posts follow-up work to the UI thread.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoPlaybackControls host;

    public PlayerClickListener(VideoPlaybackControls host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        VideoPlaybackControls host = this.host;
        switch (this.mode) {
            case 0:
                // Without an attached video there is nothing to toggle.
                if (host.videoHolder != null) {
                    boolean nowPlaying;
                    // Pausing cancels the pending auto-hide so the controls stay on screen;
                    // starting schedules it again.
                    if (((VideoView) host.videoHolder.target).isPlaying()) {
                        ((VideoView) host.videoHolder.target).pause(false);
                        host.cancelHide();
                        nowPlaying = false;
                    } else {
                        ((VideoView) host.videoHolder.target).start();
                        host.scheduleAutoHide();
                        nowPlaying = true;
                    }
                    // Refreshed after the state change so the button matches nowPlaying.
                    host.updatePlayPauseButton();
                    // Mirrors the new state into FullScreenImageActivity's pager for the current
                    // page. It restarts that activity's auto-hide only when playback resumed while
                    // its controls are visible.
                    if (host.progressListener != null) {
                        FullScreenImageActivity activity = host.progressListener.activity;
                        if (activity.pagerAdapter != null && activity.imagePager != null) {
                            activity.pagerAdapter.setPlaying(activity.imagePager.getCurrentItem(), nowPlaying);
                        }
                        if (nowPlaying && activity.controlsVisible) {
                            activity.playbackControls.scheduleAutoHide();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Enters fullscreen only from a playing inline video that is not already fullscreen.
            case 1:
                if (host.playerListener != null) {
                    NasaPlusActivity activity = (NasaPlusActivity) host.playerListener.target;
                    if (activity.inlinePlaying && activity.inlineVideoContainer != null && !activity.fullscreen) {
                        // Set first, so the button toggling below reads true and a second click is
                        // stopped by the check above.
                        activity.fullscreen = true;
                        if (activity.inlineVideoContainer.getHeight() > 0) {
                            activity.inlineVideoContainer.getHeight();
                        }
                        // Captured before the layout changes and handed to FullscreenTask at the
                        // end.
                        boolean wasPlaying = activity.inlineVideoView != null && activity.inlineVideoView.isPlaying();
                        View v2 = activity.findViewById(R.id.app_bar_layout);
                        if (v2 != null) {
                            // 8 is View.GONE. The app bar, info, list, heading and scroll button
                            // leave the layout so the container can take the whole window.
                            v2.setVisibility(8);
                        }
                        if (activity.inlineVideoInfo != null) {
                            activity.inlineVideoInfo.setVisibility(8);
                        }
                        if (activity.recyclerView != null) {
                            activity.recyclerView.setVisibility(8);
                        }
                        if (activity.subcategoryHeading != null) {
                            activity.subcategoryHeading.setVisibility(8);
                        }
                        activity.setNavVisible(false);
                        if (activity.scrollUpButton != null) {
                            activity.scrollUpButton.setVisibility(8);
                        }
                        if (activity.swipeRefresh != null) {
                            // Disabled so pull-to-refresh can't fire while in fullscreen.
                            activity.swipeRefresh.setEnabled(false);
                        }
                        if (activity.nestedScroll != null) {
                            // Resets the scroll to the top so the container starts at the window
                            // origin.
                            activity.nestedScroll.scrollTo(0, 0);
                            activity.nestedScroll.setOnTouchListener(new TouchConsumer(0));
                        }
                        if (activity.contentFrame != null) {
                            // -16777216 is 0xFF000000, opaque black.
                            activity.contentFrame.setBackgroundColor(-16777216);
                            // Without its scrolling behavior the frame no longer sits under the
                            // hidden app bar's old place, so the video starts at the top.
                            ((CoordinatorLayout.LayoutParams) activity.contentFrame.getLayoutParams()).setBehavior(null);
                        }
                        if (activity.fullscreenOverlay != null) {
                            activity.fullscreenOverlay.removeAllViews();
                            activity.fullscreenOverlay.setVisibility(8);
                        }
                        // The decor height is 0 before the first layout, so the display height
                        // serves as the fallback.
                        int targetHeight = activity.getWindow().getDecorView().getHeight();
                        if (targetHeight <= 0) {
                            targetHeight = activity.getResources().getDisplayMetrics().heightPixels;
                        }
                        ViewGroup.LayoutParams lp = activity.inlineVideoContainer.getLayoutParams();
                        // -1 is MATCH_PARENT; a container without params gets new LinearLayout
                        // params.
                        if (lp == null) {
                            lp = new LinearLayout.LayoutParams(-1, targetHeight);
                        } else {
                            lp.width = -1;
                            lp.height = targetHeight;
                        }
                        activity.inlineVideoContainer.setLayoutParams(lp);
                        activity.inlineVideoContainer.setBackgroundColor(-16777216);
                        if (activity.inlineVideoView != null) {
                            activity.inlineVideoView.setVisibility(0);
                            activity.inlineVideoView.setScaleType(ScaleType.FIT_CENTER);
                            activity.inlineVideoView.setMeasureBasedOnAspectRatioEnabled(true);
                            activity.inlineVideoView.setBackgroundColor(-16777216);
                            // Fills the container with gravity 17 (Gravity.CENTER), so FIT_CENTER
                            // letterboxes the video in the middle.
                            FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(-1, -1, 17);
                            activity.inlineVideoView.setLayoutParams(videoLp);
                            activity.inlineVideoView.requestLayout();
                        }
                        if (activity.inlineVideoLoading != null) {
                            activity.inlineVideoLoading.setVisibility(8);
                        }
                        if (activity.playbackControls != null) {
                            // Points the shared controls at the inline view before showing them.
                            activity.playbackControls.setVideoView(activity.inlineVideoView);
                            activity.playbackControls.show();
                        }
                        // System UI visibility flag mask applied to the decor view for fullscreen.
                        activity.getWindow().getDecorView().setSystemUiVisibility(4871);
                        if (activity.contentFrame != null) {
                            activity.contentFrame.post(new NasaPlusRunnable(activity, 0));
                        }
                        // fullscreen is true here, so the enter button is hidden (8) and the exit
                        // button is shown (0).
                        if (activity.playbackControls != null) {
                            boolean isFullscreen = activity.fullscreen;
                            if (activity.playbackControls.fullscreenButton != null) {
                                activity.playbackControls.fullscreenButton.setVisibility(isFullscreen ? 8 : 0);
                            }
                            if (activity.playbackControls.fullscreenExitButton != null) {
                                activity.playbackControls.fullscreenExitButton.setVisibility(isFullscreen ? 0 : 8);
                            }
                        }
                        if (activity.inlineVideoView != null) {
                            // Runs later on the UI thread and receives the playing state captured
                            // before the layout changes.
                            activity.inlineVideoView.post(new FullscreenTask(activity, wasPlaying, 1));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any mode other than 0 or 1 leaves fullscreen in NasaPlusActivity.
            default:
                if (host.playerListener != null) {
                    ((NasaPlusActivity) host.playerListener.target).exitFullscreen();
                    return;
                }
                return;
        }
    }
}

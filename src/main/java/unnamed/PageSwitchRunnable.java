/*
 * Posted task that runs one page action on a FullScreenImageActivity for a fixed position, chosen
 * by action. Action 0 resumes or starts media at that position, action 1 calls updateLikeState
 * with true, and action 2 updates the caption and then posts a follow-up task. Any other action
 * calls preloadAround and then showPosition.
 */
package unnamed;

import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

public final class PageSwitchRunnable
    implements Runnable
{
    public final FullScreenImageActivity activity;
    public final int position;
    public final int action;
    @Override
    public final void run() {
        int targetPosition;
        switch (action)
        {

            default:
                targetPosition = position;
                activity.preloadAround(targetPosition);
                activity.showPosition(targetPosition);
                break;

            case 2:
                activity.updateCaption(position);

                // The follow-up ActivityRunnable, with action 0, runs 100 ms later on the caption
                // view's queue.
                activity.captionText.postDelayed(new ActivityRunnable(activity, 0), 100);
                break;

            case 1:
                activity.updateLikeState(position, true);
                break;

            case 0:
                // When the adapter has no view holder for the position, the action does nothing.
                ZoomableMediaViewHolder viewHolder = activity.pagerAdapter.getViewHolder(position);
                if (viewHolder != null) {

                    // Branch order matters: a visible error view, or a visible loading view on a
                    // non-video page, ends here before any playback is attempted.
                    if (viewHolder.errorView != null && viewHolder.errorView.getVisibility() == View.VISIBLE)
                        AppHelpers.getUptimeLabel();
                    else if (viewHolder.loadingView.getVisibility() == View.VISIBLE && !activity.pagerAdapter.isVideoAt(position)) {
                        AppHelpers.getUptimeLabel();
                    } else if (activity.pagerAdapter.isVideoAt(position)) {

                        VideoView videoView = viewHolder.videoView;
                        if (videoView != null) {


                            // Only a prepared video that is not playing and has a source set is
                            // resumed in place; a video that is playing or not yet prepared is
                            // left alone.
                            if (!videoView.isPlaying() && viewHolder.prepared) {

                                if (!viewHolder.sourceSet) {
                                    AppHelpers.getUptimeLabel();
                                } else {

                                    // Shows the video surfaces and hides the zoom layout before
                                    // starting, so the zoom layout does not sit over the playing
                                    // video.
                                    viewHolder.videoContainer.setVisibility(View.VISIBLE);
                                    viewHolder.videoView.setVisibility(View.VISIBLE);
                                    viewHolder.zoomLayout.setVisibility(View.GONE);

                                    viewHolder.videoView.start();

                                    CallbackAdapter listener = activity.pagerAdapter.listener;
                                    // The first-frame callback fires only for the adapter's
                                    // current page, so resuming any other page does not notify the
                                    // listener.
                                    if (listener != null &&
                                        position == activity.pagerAdapter.currentPosition) {
                                        listener.onFirstFrameReady(position, viewHolder.videoView, true);
                                    }
                                }
                            }
                        } else {
                            // Without a VideoView, and for non-video pages below, playback falls
                            // back to the adapter's startPlayback.
                            activity.pagerAdapter.startPlayback(position);
                        }
                    } else {
                        activity.pagerAdapter.startPlayback(position);
                    }
                }
                break;
        }
    }


    public PageSwitchRunnable(FullScreenImageActivity activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }
}

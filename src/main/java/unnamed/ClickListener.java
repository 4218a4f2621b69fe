/*
 * Toggles the full-screen viewer's controls on a tap and, for video pages, keeps the page's
 * play/pause button in step with them. The activity's toggle runs first, so
 * activity.controlsVisible read afterwards already holds the new state.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.FullScreenImageActivity;

/**
 * A tap on a page of the full-screen viewer shows or hides the viewer's controls. On a video page
 * (kind 0: the page, kind 1: its zoom layer) the page's play/pause button follows them once the
 * video is prepared; on an image page (kind 2) only the viewer's controls change.
 */
public final class ClickListener implements View.OnClickListener {
    public final ZoomableImageAdapter adapter;
    public final ZoomableMediaViewHolder holder;
    public final int kind;

    public ClickListener(ZoomableImageAdapter adapter, ZoomableMediaViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FullScreenImageActivity activity = adapter.activity;
        FullScreenImageActivity.toggleControls(activity);
        // Image pages have no play/pause button, so kind 2 stops right after the toggle.
        if (kind == 2) {
            return;
        }
        holder.controlsVisible = activity.controlsVisible;
        // Until the video is prepared the button is left as it is, but holder.controlsVisible
        // still records the new state.
        if (holder.prepared) {
            holder.playPauseButton.setVisibility(holder.controlsVisible ? View.VISIBLE : View.GONE);
        }
    }
}

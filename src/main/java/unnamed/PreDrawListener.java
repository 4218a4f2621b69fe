/*
 * Deferred auto-start hook attached to a holder's image view. The first pre-draw callback detaches
 * it and clears the holder's pending flag. It then starts playback only if both the bind
 * generation and the adapter's current page still match the values captured at creation.
 */
package unnamed;

import android.view.ViewTreeObserver;

/**
 * Starts the current video page once its preview is about to be drawn, unless the holder was
 * rebound (bindToken no longer matches) or the pager moved on meanwhile. Runs once.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int bindToken;
    public final int position;
    public final ZoomableMediaViewHolder holder;
    public final ZoomableImageAdapter adapter;

    public PreDrawListener(int bindToken, int position, ZoomableMediaViewHolder holder, ZoomableImageAdapter adapter) {
        this.bindToken = bindToken;
        this.position = position;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so later frames never call it again.
        holder.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        holder.autoStartPending = false;
        if (bindToken == holder.bindGeneration && position == adapter.currentPosition) {
            adapter.startPlayback(position);
        }
        // Returning true lets the current frame draw normally.
        return true;
    }
}

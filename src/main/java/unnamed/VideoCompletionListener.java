/*
 * Resets a full-screen video page to not playing when its video ends. It does so only if the
 * holder is still bound to the same item as when the listener was made; a stale completion changes
 * nothing.
 */
package unnamed;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;

/**
 * A video page of the full-screen viewer played to its end: unless the holder was rebound since,
 * the page shows the play icon again.
 */
public final class VideoCompletionListener implements OnCompletionListener {
    /**
     * Copy of holder.bindGeneration taken when this listener was made.
     */
    public final int bindToken;
    public final int position;
    public final ZoomableMediaViewHolder holder;
    public final ZoomableImageAdapter adapter;

    public VideoCompletionListener(int bindToken, int position, ZoomableMediaViewHolder holder, ZoomableImageAdapter adapter) {
        this.bindToken = bindToken;
        this.position = position;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCompletion() {
        // For example, bound with token 3 and later rebound to 4, the holder shows another item,
        // so the completion is ignored.
        if (bindToken == holder.bindGeneration) {
            adapter.setPlaying(position, false);
        }
    }
}

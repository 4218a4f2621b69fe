/*
 * Reacts only to the settling and idle states. A finger drag therefore keeps loading images, only
 * a fling pauses them, and the next idle state resumes them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/** Pauses the grid's image loads while it is flung and resumes them once it settles. */
public final class GalleryScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Dragging matches neither branch and leaves the current pause or resume state unchanged.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(recyclerView.getContext()).pauseRequests();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(recyclerView.getContext()).resumeRequests();
        }
    }
}

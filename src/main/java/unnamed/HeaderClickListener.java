/*
 * The listener holds the adapter, not the activity, and checks the adapter's activity at each
 * click. In any host other than UserGalleryActivity a tap does nothing.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * The gallery grid's "uploading" header row (kind 18), clickable while a video is being compressed
 * or uploaded: a tap cancels that work.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final UserGalleryAdapter adapter;
    public final int kind;

    public HeaderClickListener(UserGalleryAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.activity instanceof UserGalleryActivity) {
            ((UserGalleryActivity) adapter.activity).cancelPendingWork(true);
        }
    }
}

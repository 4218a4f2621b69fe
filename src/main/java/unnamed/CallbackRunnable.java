/*
 * For kind 1, reaches the gallery activity through the callback's MultiListener target and resets
 * the upload header to 0% compression.
 */
package unnamed;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * UI-thread step handed a callback object. Kind 1: a gallery video compression starts, so the
 * upload row shows the compression at 0%. Other kinds do nothing here.
 */
public final class CallbackRunnable implements Runnable {
    public final Object callback;
    public final int kind;

    public CallbackRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            // The callback must be a MultiListener whose target is a UserGalleryActivity, or the
            // casts throw.
            UserGalleryActivity activity = (UserGalleryActivity) ((MultiListener) this.callback).target;
            // The step can run after the activity closed or before its selection adapter exists,
            // and it does nothing in either case.
            if (activity.isFinishing() || activity.isDestroyed() || activity.selectionAdapter == null) {
                return;
            }
            activity.selectionAdapter.setHeaderText(activity.getString(R.string.gallery_video_compressing_progress, 0));
        }
    }
}

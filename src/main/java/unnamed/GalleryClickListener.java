/*
 * Maps a click to a gallery activity action by kind, without looking at the clicked view.
 */
package unnamed;

import android.view.View;

import com.talnotor.iss_free.activies.UserGalleryActivity;

/**
 * Clicks in the user gallery: 0 (delete button) and 5 (the FAB in selection mode) delete the
 * selected media; 1 to 4 (edit button and bio text) open the bio editor; 6 (the FAB otherwise)
 * opens the image/video picker.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final UserGalleryActivity activity;
    public final int kind;

    public GalleryClickListener(UserGalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 5:
                this.activity.deleteSelectedImages();
                return;
            case 6:
                // The picker opens through GalleryAction mode 4, not through a method of the
                // activity.
                new GalleryAction(this.activity, 4).run();
                return;
            // Kinds 1 to 4, and any kind not listed, open the bio editor.
            default:
                this.activity.showEditNameDialog();
                return;
        }
    }
}

package unnamed;

import android.content.DialogInterface;

import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.activities.StoriesViewerActivity;

/**
 * One dialog click handler for several screens. kind picks the action and target's type must match
 * it, or the cast throws ClassCastException. Kinds 0, 3, 4 and the rest, which only bundled library
 * code starts, are in DialogClickListenerLib.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 1:
                int unset = StoriesViewerActivity.UNSET;
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.target;
                // The dialog-closed notice goes out before pendingFinish is cleared, so the viewer
                // stays open.
                AppHelpers.notifyDialogClosed();
                storiesViewerActivity.pendingFinish = false;
                return;
            case 2:
                int defaultMode = UserArchivedGalleryActivity.DEFAULT_MODE;
                ((UserArchivedGalleryActivity) this.target).deleteSelectedImages();
                return;
        }
    }
}

package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import com.canhub.cropper.CropImageActivity;
import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.activities.StoriesViewerActivity;

/**
 * One dialog click handler for several screens. kind picks the action and target's type must match
 * it, or the cast throws ClassCastException.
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
            case 0:
                CropImageActivity.i((ValueMapper) this.target, dialogInterface, which);
                return;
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
            case 3:
                com.applovin.impl.i3.e((com.applovin.impl.i3) this.target, dialogInterface, which);
                return;
            case 4:
                com.applovin.impl.q0.d((Uri) this.target, dialogInterface, which);
                return;
            // Every kind other than 0 to 4, negatives included, lands here.
            default:
                com.yandex.mobile.ads.impl.tx.d((DialogAction) this.target, dialogInterface, which);
                return;
        }
    }
}

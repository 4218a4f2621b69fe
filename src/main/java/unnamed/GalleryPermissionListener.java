/*
 * Closes the permission notice on either button. Kind 0 then opens the app's system settings, and
 * any other kind finishes the gallery activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.talnotor.iss_free.activies.GalleryActivity;

/**
 * Buttons of the saved-media gallery's storage permission notice: kind 0 opens the app's system
 * settings so the permission can be granted there, kind 1 gives up and closes the gallery.
 */
public final class GalleryPermissionListener implements DialogInterface.OnClickListener {
    public final GalleryActivity activity;
    public final int kind;

    public GalleryPermissionListener(GalleryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before either action, so it is not left on screen behind the
        // settings screen or a closing activity.
        dialog.dismiss();
        if (kind == 0) {
            AppSettingsOpener.openAppSettings(activity);
            return;
        }
        activity.finish();
    }
}

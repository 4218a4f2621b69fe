/*
 * Handles two kinds of results for a GalleryActivity, chosen by kind: for kind 0, the map of
 * permission request results, and for any other kind, the ActivityResult of a document pick.
 * Denied permissions bring up a dialog that offers cancel or the settings screen, while a full
 * grant starts a background task. A picked URI gets persistable access and then reloads the
 * gallery.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.GalleryActivity;

import java.util.Map;

public final class GalleryResultCallback implements ValueCallback4 {
    /**
     * 0 means obj is a permission result map; any other value means obj is an ActivityResult.
     */
    public final int kind;
    public final GalleryActivity activity;

    public GalleryResultCallback(GalleryActivity galleryActivity, int i) {
        this.kind = i;
        this.activity = galleryActivity;
    }

    @Override // unnamed.ValueCallback4
    public final void onValue(Object obj) {
        int i = 0;
        int i2 = 1;
        GalleryActivity galleryActivity = this.activity;
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                int i3 = GalleryActivity.DEFAULT_UNUSED_INT;
                // A single denied permission is enough to show the dialog; the map holds one
                // Boolean per requested permission.
                if (map.containsValue(Boolean.FALSE)) {
                    InsetAlertDialog insetAlertDialog = new InsetAlertDialog(galleryActivity, i);
                    String string = galleryActivity.getString(R.string.permission_needed);
                    DialogParams alertParams = (DialogParams) insetAlertDialog.params;
                    alertParams.title = string;
                    alertParams.message = galleryActivity.getString(R.string.grant_storage_permission_ask_message);
                    // The positive button carries the cancel label and GalleryPermissionListener
                    // mode 1; the neutral button opens settings through mode 0.
                    insetAlertDialog.setPositiveButtonText(galleryActivity.getString(R.string.action_snackbar_cancel), new GalleryPermissionListener(galleryActivity, i2));
                    insetAlertDialog.setNeutralButton(galleryActivity.getString(R.string.action_settings), new GalleryPermissionListener(galleryActivity, i));
                    insetAlertDialog.show();
                    return;
                }
                // Runs BackgroundTask2 in parallel on the shared thread pool instead of the
                // default serial executor.
                new BackgroundTask2(galleryActivity, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                return;
            default:
                ActivityResult activityResult = (ActivityResult) obj;
                int i4 = GalleryActivity.DEFAULT_UNUSED_INT;
                galleryActivity.getClass();
                // -1 is Activity.RESULT_OK; a cancelled pick, or one without a URI, does nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    Uri data = intent != null ? intent.getData() : null;
                    if (data != null) {
                        // 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                        // FLAG_GRANT_WRITE_URI_PERMISSION (2), so access to the URI survives
                        // restarts before the gallery is loaded.
                        galleryActivity.getContentResolver().takePersistableUriPermission(data, 3);
                        galleryActivity.loadGallery(galleryActivity);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

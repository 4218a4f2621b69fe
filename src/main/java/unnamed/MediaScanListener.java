/*
 * Media scanner client that scans one file once connected, then disconnects and, while the
 * activity is still running and a view is set, posts a TaskRunnable3 carrying the scanned URI to
 * the UI thread. All fields, including connection, must be set before connecting.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public FragmentActivity activity;
    public View view;
    public File file;
    public String mimeType;
    public MediaScannerConnection connection;

    @Override
    public final void onMediaScannerConnected() {
        this.connection.scanFile(this.file.getAbsolutePath(), this.mimeType);
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Disconnecting first releases the scanner even when the activity has finished.
        this.connection.disconnect();
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && this.view != null) {
            fragmentActivity.runOnUiThread(new TaskRunnable3(this, uri, false, 6));
        }
    }
}

/*
 * Adds a file to the media index and then opens it. When the scanner connects, the file is scanned
 * with its MIME type; when the scan completes, the scanner disconnects and a VIEW intent is
 * started on the resulting URI. All four fields must be set before connection.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.talnotor.iss_free.activies.GalleryActivity;

import java.io.File;

public final class MediaScanLauncher implements MediaScannerConnection.MediaScannerConnectionClient {
    public GalleryActivity activity;
    public File file;
    public String mimeType;
    public MediaScannerConnection scanner;

    @Override
    public void onMediaScannerConnected() {
        this.scanner.scanFile(this.file.getAbsolutePath(), this.mimeType);
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        this.scanner.disconnect();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(uri, this.mimeType);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(268435456);
        this.activity.startActivity(intent);
    }
}

/*
 * The callback's target, which must be a UserGalleryActivity, receives every UI effect, while
 * outPath and source tie the output file to the picked video. Progress may arrive many times
 * before one of the completed, canceled or failed calls ends the run.
 */
package unnamed;

import android.net.Uri;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hears a gallery video's compression (kind 9), on the main thread: progress goes to the upload
 * row; the finished file gets its thumbnail made off the main thread and is then uploaded
 * (BackgroundTask3 kind 27); a clip that needs no compression gets no output, so the picked file
 * is copied to the output path first; a failure is logged and goes to the callback; a cancelled
 * or failed run leaves no output file behind.
 */
public final class TranscodeListener implements TranscoderListener {
    public final MultiListener callback;
    public final String outPath;
    public final Uri source;
    public final boolean flag;
    public final int kind;

    public TranscodeListener(MultiListener callback, String outPath, Uri source, boolean flag, int kind) {
        this.callback = callback;
        this.outPath = outPath;
        this.source = source;
        this.flag = flag;
        this.kind = kind;
    }

    public void onTranscodeProgress(double progress) {
        // The cast means this listener only works with a callback whose target is the gallery
        // activity.
        UserGalleryActivity activity = (UserGalleryActivity) this.callback.target;
        // Compression can outlive the screen. Once it is closing or has no selection adapter,
        // progress updates are dropped.
        if (activity.isFinishing() || activity.isDestroyed() || activity.selectionAdapter == null) {
            return;
        }
        activity.selectionAdapter.setHeaderText(
                activity.getString(R.string.gallery_video_compressing_progress, (int) (progress * 100)));
    }

    public void onTranscodeCompleted(int successCode) {
        UserGalleryActivity activity = (UserGalleryActivity) this.callback.target;
        File file = new File(this.outPath);
        // The size is read before any copy, so on the not-needed path it reports the file as it
        // was before the copy.
        AppHelpers.logInfo("Transcoder: compression done size=" + file.length());
        // Copying and thumbnail extraction do disk and decoding work, so they run on the named
        // worker thread; only the upload step returns to the UI thread.
        new Thread(() -> {
            // With SUCCESS_NOT_NEEDED the transcoder wrote nothing, so the picked video is
            // streamed into outPath in 8 KB chunks. try-with-resources closes both streams.
            if (successCode == Transcoder.SUCCESS_NOT_NEEDED) {
                try (InputStream in = activity.getContentResolver().openInputStream(this.source);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // A failed copy is reported to the callback and the thread ends, so no
                    // thumbnail is made and no upload starts.
                    this.callback.onCompressionFailed("Copy failed: " + e.getMessage());
                    return;
                }
            }
            byte[] thumbBytes = UserGalleryActivity.extractVideoThumbnailBytes(file);
            // BackgroundTask3 kind 27 receives the file and its thumbnail bytes and runs on the UI
            // thread.
            activity.runOnUiThread(new BackgroundTask3(activity, file, thumbBytes, 27));
        }, "VideoThumb").start();
    }

    public void onTranscodeCanceled() {
        AppHelpers.logInfo("Transcoder: compression canceled");
        // The boolean result of delete is ignored, so a missing file is not an error.
        new File(this.outPath).delete();
    }

    public void onTranscodeFailed(Throwable error) {
        AppHelpers.logErrorWithThrowable("Transcoder failed", error);
        // The output is removed before the callback hears of the failure. If the error has no
        // message, the text reads "Compression failed: null".
        new File(this.outPath).delete();
        this.callback.onCompressionFailed("Compression failed: " + error.getMessage());
    }
}

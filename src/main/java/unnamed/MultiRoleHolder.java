/*
 * Tagged holder of two untyped values whose meaning depends on kind: kind 12 prints them as a
 * comma-separated pair, while captureVideoThumbnail treats second as a VideoStreamFragment and
 * first as an image file path. Once a video exists, that method saves the image as a JPEG, posts a
 * saved notification, starts a media scan and resets the fragment's capture state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talnotor.iss_free.notifications.NotificationActionsBroadcastReceiver;

import java.io.File;

public final class MultiRoleHolder {
    public final int kind;
    public final Object first;
    public Object second;

    /**
     * The second argument is stored in second and the third in first, so callers pass the fragment
     * before the image path.
     */
    public MultiRoleHolder(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.second = obj;
        this.first = obj2;
    }

    public void captureVideoThumbnail(String str) {
        VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.second;
        try {
            // Nothing runs while the fragment is detached, and its download state is left as it
            // was.
            if (videoStreamFragment.isAdded() && videoStreamFragment.getActivity() != null) {
                File file = new File(str);
                if (file.exists()) {
                    Bitmap bitmapDecodeFile = BitmapFactory.decodeFile((String) this.first);
                    if (bitmapDecodeFile != null) {
                        // The JPEG is named after the video file with ".mp4" removed, so clip.mp4
                        // gives clip; an undecodable image is skipped but the video is still
                        // announced.
                        HttpUtils.saveBitmap(videoStreamFragment.getActivity(), bitmapDecodeFile, file.getName().replace(".mp4", ""), Bitmap.CompressFormat.JPEG);
                    }
                    FragmentActivity activity = videoStreamFragment.getActivity();
                    View view = videoStreamFragment.rootView;
                    NotificationActionsBroadcastReceiver.notifySaved(activity, Uri.fromFile(file), "video/mp4");
                    MediaScanListener mediaScanListener = new MediaScanListener();
                    mediaScanListener.activity = activity;
                    mediaScanListener.view = view;
                    mediaScanListener.file = file;
                    mediaScanListener.mimeType = "video/mp4";
                    MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(activity, mediaScanListener);
                    // The connection is handed to the listener only after construction, because
                    // the connection needs the listener first.
                    mediaScanListener.connection = mediaScannerConnection;
                    mediaScannerConnection.connect();
                }
                videoStreamFragment.downloadState = videoStreamFragment.isVideoPlaying() ? PlaybackState2.PREPARED : PlaybackState2.NOT_PREPARED;
                videoStreamFragment.updateCaptureButton();
            }
        } catch (Exception e) {
            // Any failure sets the state to PREPARED, refreshes the button and reports the
            // exception rather than propagating it.
            videoStreamFragment.downloadState = PlaybackState2.PREPARED;
            videoStreamFragment.updateCaptureButton();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 12:
                return ((String) this.first) + ", " + ((String) this.second);
            default:
                return super.toString();
        }
    }

}

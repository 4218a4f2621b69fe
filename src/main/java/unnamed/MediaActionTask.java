/*
 * AsyncTask that runs one of two jobs against a VideoStreamFragment, selected by taskType. Type 0
 * saves a screenshot bitmap: onPreExecute disables the capture button and flashes an overlay,
 * doInBackground writes the image, and onPostExecute shows a snackbar or falls back to permission
 * handling. Any other type resolves the fragment's stream URL in the background and then loads it
 * onto the chosen cast device. doInBackground always returns null; the string result travels to
 * onPostExecute through the result field. The callbacks read and write fragment fields directly
 * (playInHd, urlCache, errorCount, selectedResolution).
 */
package unnamed;

import com.google.android.gms.cast.MediaMetadata;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.core.content.FileProvider;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.exceptions.VideoUnavailableException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class MediaActionTask extends AsyncTask {
    /**
     * 0 selects the screenshot path; every other value selects the stream path, and only 1 also
     * hides the spinner on cancel.
     */
    public final int taskType;
    public final VideoStreamFragment fragment;
    /**
     * Saved file name or resolved URL; null or empty tells onPostExecute the background step
     * failed.
     */
    public String result;

    public MediaActionTask(VideoStreamFragment videoStreamFragment, int i) {
        super();
        this.taskType = i;
        switch (i) {
            case 1:
                this.fragment = videoStreamFragment;
                // Only type 1 starts with an empty string; other types leave result null until
                // doInBackground assigns it.
                this.result = "";
                return;
            default:
                this.fragment = videoStreamFragment;
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.taskType) {
            case 0:
                // Callers must execute this type with a Bitmap array; only element 0 is saved.
                Bitmap[] bitmapArr = (Bitmap[]) objArr;
                Context appContext = this.fragment.getContext();
                Bitmap bitmap = bitmapArr[0];
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                String str;
                try {
                    // The name is "ISS_", a local timestamp to the second, then ".jpg", so two
                    // captures within one second produce the same name.
                    str = "ISS_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                    AppCallbackAdapter appCallbackAdapter = new AppCallbackAdapter(appContext, 7);
                    try {
                        // API 29 and later save through the gallery helper; earlier versions write
                        // a file directly.
                        if (Build.VERSION.SDK_INT >= 29) {
                            IssLiveUtils.saveBitmapToGallery(appContext, bitmap, str, appCallbackAdapter);
                        } else {
                            IssLiveUtils.saveBitmapToFile(bitmap, str, appCallbackAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    str = null;
                }
                this.result = str;
                return null;
            default:
                Void[] voidArr = (Void[]) objArr;
                VideoStreamFragment videoStreamFragment = this.fragment;
                videoStreamFragment.getClass();
                String url;
                try {
                    if (false) {
                        throw (VideoUnavailableException) null;
                    }
                    // The SD camera forces HD off for this load, overriding the preference read in
                    // onPreExecute.
                    if (videoStreamFragment.selectedCameraIndex == CameraType.CAMERA_SD.getValue()) {
                        videoStreamFragment.playInHd = false;
                    }
                    // The parsed variant map is kept on the fragment so onPostExecute can look up
                    // its "720p" entry.
                    videoStreamFragment.urlCache = Preconditions3.parseM3uVariants(videoStreamFragment.getContext(), videoStreamFragment.currentUrl);
                    videoStreamFragment.urlCache.isEmpty();
                    // A successful parse resets the retry counter used by the unavailable-video
                    // branch.
                    videoStreamFragment.errorCount = 0;
                    url = videoStreamFragment.currentUrl;
                } catch (VideoUnavailableException e) {
                    StringBuilder sb = new StringBuilder("DebugException: ");
                    sb.append(e.getMessage());
                    IssLiveUtils.logDebug("Exception", sb.toString());
                    CrashReporter.getInstance().recordException(e);
                    // With errorCount at 0, 1 or 2 the counter is bumped and a VideoFragmentTask
                    // of kind 11 is posted to the UI thread; once it reaches 3,
                    // content-unavailable is shown instead.
                    if (videoStreamFragment.errorCount < 3) {
                        videoStreamFragment.errorCount++;
                        try {
                            videoStreamFragment.getActivity().runOnUiThread(new VideoFragmentTask(videoStreamFragment, 11));
                        } catch (Exception e1) {
                        }
                    } else {
                        videoStreamFragment.showContentUnavailable();
                    }
                    // An empty result makes onPostExecute return before touching the cast device.
                    url = "";
                } catch (Exception e) {
                    ErrorLogger.logException(e, new StringBuilder("DebugException: "), "Exception", e);
                    try {
                        // A null activity means the fragment is detached, so the player reset and
                        // error message are skipped.
                        if (videoStreamFragment.getActivity() != null) {
                            videoStreamFragment.resetPlayer();
                            videoStreamFragment.showErrorMessage(videoStreamFragment.getString(R.string.message_server_unavailable), "server_unavailable");
                        }
                    } catch (Exception e1) {
                        StringBuilder sb2 = new StringBuilder("DebugException: ");
                        sb2.append(e1.getMessage());
                        IssLiveUtils.logDebug("Exception", sb2.toString());
                        CrashReporter.getInstance().recordException(e1);
                        e1.getMessage();
                    }
                    url = "";
                }
                this.result = url;
                return null;
        }
    }

    @Override
    public void onCancelled() {
        switch (this.taskType) {
            case 1:
                super.onCancelled();
                this.fragment.spinner.setVisibility(8);
                return;
            default:
                super.onCancelled();
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 0:
                super.onPostExecute((Void) obj);
                VideoStreamFragment videoStreamFragment = this.fragment;
                // The button disabled in onPreExecute is re-enabled even when the fragment has
                // been destroyed.
                videoStreamFragment.captureButton.setEnabled(true);
                if (!videoStreamFragment.destroyed) {
                    String str = this.result;
                    if (str != null && !str.isEmpty()) {
                        // A non-empty name is taken as a successful write and recorded as granted
                        // permission.
                        AppPreferences.setPermissionToWriteGranted(videoStreamFragment.getContext(), true);
                        Context activity = videoStreamFragment.getActivity();
                        View view = videoStreamFragment.rootView;
                        String str2 = this.result;
                        if (!(activity == null || str2 == null)) {
                            File file = new File(str2);
                            if (file.exists()) {
                                // The snackbar gets a FileProvider URI (authority is the package
                                // name plus ".provider") on API 29 and later, a plain file URI
                                // before; nothing shows if the file is missing.
                                IssLiveUtils.showSavedSnackbar(activity, view, Build.VERSION.SDK_INT >= 29 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file));
                            }
                        }
                    } else {
                        // On failure the flag is cleared; below API 23 or with storage permission
                        // the capture is started again, otherwise permission is requested, with an
                        // empty permission list on API 29 and later.
                        AppPreferences.setPermissionToWriteGranted(videoStreamFragment.getContext(), false);
                        if (Build.VERSION.SDK_INT < 23 || videoStreamFragment.hasStoragePermission()) {
                            videoStreamFragment.captureScreenshot();
                        } else {
                            videoStreamFragment.requestPermissions(Build.VERSION.SDK_INT >= 29 ? new String[0] : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 786);
                        }
                    }
                }
                return;
            default:
                Void voidR = (Void) obj;
                VideoStreamFragment videoStreamFragment2 = this.fragment;
                try {
                    // Any exception from here to the cast load is caught below and shows
                    // content-unavailable.
                    AppPreferences.setSelectedResolution(videoStreamFragment2.getActivity(), videoStreamFragment2.selectedResolution);
                    int lastMenuSelection = AppPreferences.getLastMenuSelection(videoStreamFragment2.getContext());
                    // The cast target is the camera item at the last saved menu position.
                    CastDevice castDevice = (CastDevice) videoStreamFragment2.cameraItems.get(lastMenuSelection);
                    String str3 = this.result;
                    // For URLs on this host the "720p" variant from urlCache replaces the result
                    // when present; otherwise the plain URL is kept.
                    if (str3 != null && str3.contains("livestream.com")) {
                        Map map = videoStreamFragment2.urlCache;
                        if (map != null) {
                            String str4 = (String) map.get("720p");
                            if (str4 != null) {
                                this.result = str4;
                            }
                        }
                    }
                    if (this.result == null || this.result.isEmpty()) {
                        return;
                    }
                    // Clearing the video id and start offset before setting streamUrl makes the
                    // device load carry only the resolved stream.
                    castDevice.youtubeVideoId = null;
                    castDevice.startSeconds = 0;
                    castDevice.streamUrl = this.result;
                    StringBuilder sb = new StringBuilder();
                    sb.append(videoStreamFragment2.getString(R.string.message_chromecast_casting));
                    sb.append(" ");
                    sb.append(castDevice.title);
                    String sb2 = sb.toString();
                    MediaMetadata castMetadata = castDevice.metadata;
                    // The title goes into the cast metadata's TITLE key only when both metadata
                    // and title exist.
                    if (!(castMetadata == null || castDevice.title == null)) {
                        castMetadata.putString("com.google.android.gms.cast.metadata.TITLE", castDevice.title);
                    }
                    videoStreamFragment2.castUtil.loadMedia(castDevice);
                    videoStreamFragment2.showMessageOnUi(sb2);
                    // The analytics event records the menu position, the "hls" type and the final
                    // HD flag.
                    Analytics.getInstance().logCastMediaLoaded(videoStreamFragment2.getContext(), lastMenuSelection, "hls", videoStreamFragment2.playInHd);
                } catch (Exception e) {
                    StringBuilder sb3 = new StringBuilder("DebugException: ");
                    sb3.append(e.getMessage());
                    IssLiveUtils.logDebug("Exception", sb3.toString());
                    CrashReporter.getInstance().recordException(e);
                    videoStreamFragment2.showContentUnavailable();
                }
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.taskType) {
            case 0:
                super.onPreExecute();
                VideoStreamFragment videoStreamFragment = this.fragment;
                videoStreamFragment.captureButton.setEnabled(false);
                videoStreamFragment.captureFlashLayout.setVisibility(0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setAnimationListener(new AnimationHandler(this, 4));
                videoStreamFragment.captureFlashLayout.startAnimation(alphaAnimation);
                return;
            default:
                super.onPreExecute();
                VideoStreamFragment videoStreamFragment2 = this.fragment;
                // Defaults to true when unset; doInBackground may still switch it off for the SD
                // camera.
                videoStreamFragment2.playInHd = AppPreferences.getBooleanPreference(videoStreamFragment2.getContext(), "play_in_hd", true);
                return;
        }
    }
}

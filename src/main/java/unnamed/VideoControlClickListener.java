/*
 * Handles taps on the video player's controls for VideoStreamFragment, choosing what to do from
 * the action id given at construction, so each instance handles one kind of tap. Each branch reads
 * or changes state held by the fragment (download state, visible buttons, resumeBlocked, zoom
 * scale), mostly by calling back into it. The download and screenshot branches check storage
 * permission by API level and, when it is missing, have the fragment request it with their own
 * request code. The picture-in-picture branch also goes through the hosting MainActivity and sets
 * the application-wide inPictureInPicture flag.
 */
package unnamed;

import android.app.PictureInPictureParams;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;

public final class VideoControlClickListener implements View.OnClickListener {

    /**
     * Ids 0 to 10 select the branches below. Any other id falls through to the default branch,
     * which unmutes the player.
     */
    private static final int ACTION_DOWNLOAD = 0;
    private static final int ACTION_ROTATE = 1;
    private static final int ACTION_CANCEL_DOWNLOAD = 2;
    private static final int CLICK_VIDEO = 3;
    private static final int ACTION_CAPTURE = 4;
    private static final int ACTION_FULLSCREEN_ON = 5;
    private static final int ACTION_FULLSCREEN_OFF = 6;
    private static final int ACTION_PIP_ON = 7;
    private static final int ACTION_PLAY = 8;
    private static final int ACTION_PAUSE = 9;
    private static final int ACTION_VOLUME_ON = 10;

    /**
     * Passed along with the permission request so that the permission result can be matched to the
     * action that asked for it.
     */
    private static final int REQUEST_CAPTURE_SCREENSHOT = 786;
    private static final int REQUEST_DOWNLOAD_VIDEO = 787;

    public final VideoStreamFragment player;
    public final int actionId;

    public VideoControlClickListener(VideoStreamFragment player, int actionId) {
        this.actionId = actionId;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case ACTION_DOWNLOAD:
                Analytics.getInstance().logRawEvent(this.player.getContext(), "Download video tapped");
                PlaybackState2 downloadState = this.player.downloadState;
                // A tap starts a download only in the PREPARED state and cancels one in the
                // DOWNLOADING state. In every other state the tap is only logged.
                if (downloadState == PlaybackState2.PREPARED) {
                    ConnectivityManager connectivityManager;
                    // The Wi-Fi check runs only when the user has turned the preference on
                    // (default false). Without a connected Wi-Fi network, a snackbar is shown and
                    // the method returns before any download or permission request.
                    if (AppPreferences.getBooleanPreference(this.player.getContext(), "download_only_with_wifi", false)) {
                        connectivityManager = (ConnectivityManager)this.player.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                        if (wifiInfo == null || !wifiInfo.isConnected()) {
                            CustomSnackbar customSnackbar = CustomSnackbar.make(this.player.rootView, this.player.getString(R.string.download_only_with_wifi_message), -2);
                            customSnackbar.setAction(this.player.getString(R.string.ok), new ArtemisClickListener(this.player, 19));
                            NasaPlusSorter.show(this.player.getActivity(), customSnackbar);
                            customSnackbar.applyAccessibleTimeout();
                            return;
                        }
                    }

                    // From Android Q on, the download starts without a storage permission check.
                    // Below M, the permission was granted at install time, so only M up to Q can
                    // reach the request branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        this.player.startDownloadVideo();

                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.player.hasStoragePermission()) {
                        this.player.startDownloadVideo();
                    } else {
                        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        this.player.requestPermissions(permissions, REQUEST_DOWNLOAD_VIDEO);
                    }
                } else if (downloadState == PlaybackState2.DOWNLOADING) {
                    this.player.cancelDownload();
                }
                return;
            case ACTION_ROTATE:
                Analytics.getInstance().logRawEvent(this.player.getContext(), "Rotate video tapped");
                // Each tap turns the video another 90 degrees over 200 ms, relative to its current
                // rotation, so four taps bring it back to upright. withLayer renders the view on a
                // hardware layer for the length of the animation.
                this.player.videoView.animate().withLayer().rotationBy(90.0F).setDuration(200).setListener(new AnimatorEnableListener(this.player));
                return;
            case ACTION_CANCEL_DOWNLOAD:
                this.player.cancelDownload();
                return;
            case CLICK_VIDEO:
                this.player.toggleControls();


                // Controls are toggled in every case. When the zoom layout is scaled above 1, the
                // method returns before dismissing the cast overlay, so the overlay stays up while
                // the user is zoomed in.
                if (this.player.zoomLayout.scale > 1f) { return; };

                ViewPresenter presenter = this.player.castOverlay;
                if (presenter != null) presenter.dismiss();

                return;
            case ACTION_CAPTURE:
                Analytics.getInstance().logRawEvent(this.player.getContext(), "Captuire image tapped");

                // Unlike the download branch, capture has no Q shortcut. On M and later it needs
                // hasStoragePermission to be true, or it requests permission with code 786 and
                // does not capture on this tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.player.hasStoragePermission()) {
                    this.player.captureScreenshot();
                } else {

                    String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    this.player.requestPermissions(permissions, REQUEST_CAPTURE_SCREENSHOT);
                }


                return;
            case ACTION_FULLSCREEN_ON:

                this.player.enterFullScreen();
                return;

            case ACTION_FULLSCREEN_OFF:

                this.player.exitFullScreen();
                return;

            case ACTION_PIP_ON:

                Analytics.getInstance().logRawEvent(this.player.getContext(), "Enter pip");

                // If PiP is disabled the tap does nothing more. If it is enabled but not
                // permitted, the system PiP settings screen for this package is opened instead of
                // entering PiP.
                if (!this.player.isPipEnabled()) {
                    return;
                }

                if (!this.player.isPipPermitted()) {
                    Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + this.player.getContext().getPackageName()));
                    this.player.getContext().startActivity(intent);

                    return;
                }

                // Entering PiP goes on only when the host is MainActivity, the device runs O or
                // later (PictureInPictureParams needs O), and the activity holds a video fragment.
                // Otherwise the tap ends here.
                if (this.player.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity)this.player.getActivity();
                    AppOpsManager appOps;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        if (mainActivity.videoStreamFragment != null) {
                            try {
                                // This re-checks the activity's own fragment. When that fragment
                                // has PiP disabled or not permitted, the PiP app-op is queried and
                                // the method returns. An exception here is recorded, and the code
                                // still goes on to try entering PiP.
                                if (!mainActivity.videoStreamFragment.isPipEnabled() || !mainActivity.videoStreamFragment.isPipPermitted()) {
                                    final String ACTION_PICTURE_IN_PICTURE_SETTINGS = "android:picture_in_picture";
                                    appOps = (AppOpsManager) mainActivity.getSystemService(Context.APP_OPS_SERVICE);
                                    appOps.checkOpNoThrow(ACTION_PICTURE_IN_PICTURE_SETTINGS, android.os.Process.myUid(),
                                            mainActivity.getPackageName());
                                    return;
                                }
                            } catch (Exception e) {
                                CrashReporter.getInstance().recordException(e);
                            }

                            try {
                                // The aspect ratio is fixed at 1280:720, which is 16:9 whatever
                                // the stream's real size, and the source rect hint comes from the
                                // activity's crop rectangle.
                                Rational pipAspect = new Rational(1280, 720);
                                mainActivity.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                                        .setAspectRatio(pipAspect)
                                        .setSourceRectHint(mainActivity.computeCropRect())
                                        .build());

                                mainActivity.applyPipLayout();

                                FrameLayout fLayout = mainActivity.findViewById(R.id.frameB);

                                // The flag is set only after enterPictureInPictureMode and
                                // applyPipLayout return without throwing. On failure it keeps its
                                // old value, the video view size is logged, and a
                                // feature-unavailable toast is shown.
                                IssHdLiveApplication.inPictureInPicture = true;

                            } catch (Exception e2) {
                                CrashReporter.getInstance().recordException(e2);

                                CrashReporter.getInstance().logMessage("Pip resolution", "Pip failed. Width: " + mainActivity.videoStreamFragment.videoView.getWidth() + " Height: " + mainActivity.videoStreamFragment.videoView.getHeight());

                                Toast.makeText(mainActivity, mainActivity.getString(R.string.feature_unavailable), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }

                return;
            case ACTION_PLAY:

                Analytics.getInstance().logRawEvent(this.player.getContext(), "Play tapped");

                // Play reloads the last selected channel from preferences rather than resuming a
                // paused stream. It then swaps the play and pause buttons and clears
                // resumeBlocked.
                this.player.loadChannel(AppPreferences.getLastMenuSelection(this.player.getContext()));
                this.player.pauseButton.setVisibility(View.VISIBLE);
                this.player.playButton.setVisibility(View.GONE);
                this.player.resumeBlocked = false;
                return;
            case ACTION_PAUSE:
                Analytics.getInstance().logRawEvent(this.player.getContext(), "Pause tapped");
                // resumeBlocked is set before stopPlayback, so it is already true while playback
                // is being stopped.
                this.player.resumeBlocked = true;


                this.player.stopPlayback();
                return;
            case ACTION_VOLUME_ON:
                Analytics.getInstance().logRawEvent(this.player.getContext(), "Volume on tapped");


                // Tapping the volume-on button mutes. The volume-off preference is saved as true,
                // the buttons are swapped, and the volume is set to 0 if a video view exists. The
                // preference is saved even when videoView is null.
                AppPreferences.setMediaPlayerVolumeOff(this.player.getContext(), true);
                this.player.volumeOnButton.setVisibility(View.GONE);
                this.player.volumeOffButton.setVisibility(View.VISIBLE);

                if (this.player.videoView != null) {
                    this.player.videoView.setVolume(0f);
                }

                return;
            default:
                // The default branch is the reverse of ACTION_VOLUME_ON. It saves the volume-off
                // preference as false, shows the volume-on button, and sets the volume to 100 if a
                // video view exists.
                Analytics.getInstance().logRawEvent(this.player.getContext(), "Volume off tapped");


                AppPreferences.setMediaPlayerVolumeOff(this.player.getContext(), false);
                this.player.volumeOnButton.setVisibility(View.VISIBLE);
                this.player.volumeOffButton.setVisibility(View.GONE);

                if (this.player.videoView != null) {
                    this.player.videoView.setVolume(100f);
                }

                return;

        }

    }
}

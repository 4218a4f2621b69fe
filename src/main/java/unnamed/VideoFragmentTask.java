/*
 * Runnable that carries out one of several UI or playback actions on a VideoStreamFragment. The
 * action is chosen by the integer mode set at construction. Modes cover spinner, pause and overlay
 * state, interstitial requests, configuration refresh, starting the colour-detection task and
 * replaying the current URL. Every case reads and writes the fragment's fields directly, so it
 * must run on the thread that owns the fragment's views.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;

import java.lang.ref.WeakReference;

public final class VideoFragmentTask implements Runnable {
    public final int mode;
    public final VideoStreamFragment fragment;

    public VideoFragmentTask(final VideoStreamFragment videoFragment, final int n) {
        super();
        this.mode = n;
        this.fragment = videoFragment;
    }

    /**
     * The second argument is not stored; this constructor always selects mode 1.
     */
    public VideoFragmentTask(final VideoStreamFragment videoFragment, final VideoFragmentTask videoFragmentTask) {
        this.mode = 1;
        this.fragment = videoFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Shows the loading spinner only while nothing is playing and resume is not blocked.
            case 0: {
                VideoStreamFragment videoStreamFragment = this.fragment;
                if (videoStreamFragment.isVideoPlaying() || videoStreamFragment.resumeBlocked) {
                    return;
                }
                videoStreamFragment.spinner.setVisibility(View.VISIBLE);
                return;
            }
            // Mode 1 returns without doing anything.
            case 1: {
                return;
            }
            case 2: {
                this.fragment.showNoInternet();
                return;
            }
            // Starts the colour-detection cycle for the selected camera. new Handler() binds to
            // the calling thread's Looper, so this must run on a thread that has one.
            case 3: {
                VideoStreamFragment videoFragment = this.fragment;
                ColorDetector colorDetector = videoFragment.sessionHelper;
                int cameraIndex = videoFragment.selectedCameraIndex;
                VideoView videoView = videoFragment.videoView;
                colorDetector.handler = new Handler();
                MultiTaskRunnable task = new MultiTaskRunnable();
                // The task holds the detector and the video view only through weak references, so
                // a pending task does not keep either of them alive.
                task.dialogRef = new WeakReference<>(colorDetector);
                task.arg = cameraIndex;
                task.viewRef = new WeakReference<>(videoView);
                // The delay is 10000 ms; the task is stored on the detector and run once
                // immediately.
                task.delay = 10000;
                colorDetector.task = task;
                task.run();
                return;
            }
            // Switches the UI to the paused state: play visible, pause and spinner hidden, and the
            // detector stopped.
            case 4: {
                VideoStreamFragment ref = this.fragment;
                ref.pauseButton.setVisibility(View.GONE);
                ref.playButton.setVisibility(View.VISIBLE);
                ref.spinner.setVisibility(View.GONE);
                // When resume is blocked, the live label becomes a visible "paused" badge;
                // otherwise it is hidden.
                if (ref.resumeBlocked) {
                    ref.liveLabel.setVisibility(View.VISIBLE);
                    ref.liveLabel.setBackgroundColor(ResourcesCompat.getColor(ref.getHostResources(), R.color.colorPrimaryDark, null));
                    ref.liveLabel.setText(ref.getStringResource(R.string.nav_drawer_status_paused));
                } else {
                    ref.liveLabel.setVisibility(View.INVISIBLE);
                }
                ref.sessionHelper.stop();
                // A prepared capture state drops back to NOT_PREPARED so the capture button
                // reflects that playback stopped.
                if (ref.downloadState == PlaybackState2.PREPARED) {
                    ref.downloadState = PlaybackState2.NOT_PREPARED;
                    ref.updateCaptureButton();
                }
                // For Xpc the live label ends up hidden even when the blocked branch above showed
                // it.
                if (AppPreferences.isXpc(ref.getHostContext())) {
                    ref.liveLabel.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
            case 5: {
                VideoStreamFragment videoFragment = this.fragment;
                final InterstitialAdManager interstitial = videoFragment.interstitial;
                // An interstitial is requested only when a manager exists and wasShown2 reports
                // false for the host activity.
                if (interstitial != null && !interstitial.wasShown2(videoFragment.getHostActivity())) {
                    videoFragment.interstitial.requestInterstitial(videoFragment.getHostActivity());
                    IssLiveUtils.logDebug("LynxDebug", "Interstitial requested in VideoFragment, full screen");
                }
                return;
            }
            case 6: {
                // Re-applies the host's current configuration through MainActivity; other host
                // types are left alone.
                final VideoStreamFragment fragment = this.fragment;
                if (fragment.getHostActivity() instanceof MainActivity) {
                    ((MainActivity)fragment.getHostActivity()).onConfigurationChanged(fragment.getHostResources().getConfiguration());
                }
                return;
            }
            // Modes 7 and 9 and every mode without its own case restart playback of currentUrl.
            case 7: {
                VideoStreamFragment videoFragment = this.fragment;
                videoFragment.playUrlWhenConnected(videoFragment.currentUrl);
                return;
            }
            case 8: {
                // Clears the player and UI, then shows the "feed unavailable" overlay. Any
                // exception is reported to the crash reporter and the error log instead of
                // propagating.
                VideoStreamFragment videoFragment = this.fragment;
                try {
                    videoFragment.zoomLayout.setVisibility(View.GONE);
                    videoFragment.setMessageVisible(false);
                    videoFragment.spinner.setVisibility(View.GONE);
                    videoFragment.resetPlayer();
                    videoFragment.sessionHelper.stop();
                    // The overlay is inflated and wired only once; later runs reuse the stored
                    // overlayView and just make it visible.
                    if (videoFragment.overlayView == null) {
                        final LayoutInflater from = LayoutInflater.from(videoFragment.getHostContext());
                        final View g = videoFragment.rootView;
                        if (g != null && g instanceof ViewGroup) {
                            // Inflated with attachToRoot false and then added explicitly, so the
                            // created view itself is stored in overlayView.
                            videoFragment.overlayView = from.inflate(R.layout.feed_unavailable_message, (ViewGroup)g, false);
                            ((ViewGroup)g).addView(videoFragment.overlayView);
                        }
                        final Button button = (Button)videoFragment.overlayView.findViewById(R.id.feed_unavailable_button_watch_4k);
                        if (button != null) {
                            // Listener index 0 is for the 4K button and index 1 is for the
                            // learn-more button.
                            button.setOnClickListener((View.OnClickListener)new FeedUnavailableClickListener(this, 0));
                        }
                        final Button button2 = (Button)videoFragment.overlayView.findViewById(R.id.feed_unavailable_button_learn_more);
                        if (button2 != null) {
                            button2.setOnClickListener((View.OnClickListener)new FeedUnavailableClickListener(this, 1));
                        }
                    }
                    final View overlayView = videoFragment.overlayView;
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception ex) {
                    CrashReporter.getInstance().recordException(ex);
                    ErrorLogger.logException(ex, new StringBuilder("Error showing feed unavailable message: "), "FeedUnavailable");
                }
                return;
            }
            case 9: {
                final VideoStreamFragment fragment2 = this.fragment;
                fragment2.playUrlWhenConnected(fragment2.currentUrl);
                return;
            }
            case 10: {
                VideoStreamFragment videoFragment = this.fragment;
                try {
                    // Skipped once the fragment is destroyed; the cast overlay is created lazily
                    // on first use and then reused.
                    if (!videoFragment.destroyed) {
                        if (videoFragment.castOverlay == null) {
                            videoFragment.castOverlay = new ViewPresenter(videoFragment.getHostActivity(), (View)videoFragment.frameRef.get(), videoFragment);
                        }
                        videoFragment.castOverlay.show();
                    }
                }
                catch (Exception ex2) {
                    CrashReporter.getInstance().recordException(ex2);
                }
                return;
            }
            default: {
                VideoStreamFragment videoFragment = this.fragment;
                videoFragment.playUrlWhenConnected(videoFragment.currentUrl);
            }
        }
    }
}

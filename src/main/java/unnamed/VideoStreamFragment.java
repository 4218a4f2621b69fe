/*
 * Runs the main live-video screen. onViewCreated binds the player controls, onActivityCreated
 * builds the per-camera cast entries and status helpers, and onStart either shows the casting
 * state or loads the selected camera. Loading goes loadChannel, then playUrlWhenConnected, then
 * startPlayerWithUrl, then retrieveStreamUrl. There a ChannelRegistry resolves the camera's
 * configured input, and its result comes back through the listener object set on it; startPlayback
 * then wires the player callbacks and sets the URI, through a proxy source when one is needed.
 * While a cast session is connected, retrieveUrl sends the camera to the cast path instead of the
 * local player. Download, screenshot and fullscreen actions share downloadState and the lifecycle
 * flags destroyed, paused and resumeBlocked, which the network, error and UI methods check before
 * they touch the player.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.exoplayer2.source.MediaSource;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.talnotor.iss_free.cast.CastSessionListener;
import com.talnotor.iss_free.cast.CastUtil;
import com.talnotor.iss_free.receivers.ConnectivityReceiver;
import com.talnotor.iss_free.util.ShimmerFrameLayout;
import com.talnotor.iss_free.util.ZoomLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main Video Fragment
 */
public class VideoStreamFragment extends Fragment implements Toggleable {
    /**
     * Holds the camera input URL last passed to startPlayerWithUrl or read in loadChannel.
     * showContentUnavailable looks in it for a geo marker, and onPlaybackCompleted replays it when
     * the automatic resolution is selected.
     */
    public String currentUrl;
    public final String emptyString = "";
    /**
     * onStop cancels this task when it is non-null.
     */
    public MediaActionTask loadTask;
    /**
     * resetPlayer cancels this task when it is non-null.
     */
    public BackgroundTask urlTask;
    /**
     * Built in onActivityCreated. onStart attaches its source listener to the "rate-channel"
     * database node, and onStop removes that listener again.
     */
    public MixedServiceHelper rateHelper;
    public CastStateListener sessionListener;
    /**
     * Cast descriptions that onActivityCreated fills in channel order, so a camera index from
     * preferences picks the matching entry. It stays null until onActivityCreated has run, and
     * showCastingState and castYoutubeStream index into it directly.
     */
    public ArrayList cameraItems;
    /**
     * The ChannelRegistry that is currently resolving a stream URL. retrieveStreamUrl and
     * retryWithProxy replace it, and resetPlayer and onStop cancel it.
     */
    public ChannelRegistry urlRetriever;
    /**
     * Index of the camera that was last loaded. loadChannel compares the requested index against
     * it to decide whether an automatic resolution falls back to 720p, and updateLiveLabel and
     * showCastingState read their entries at this index.
     */
    public int selectedCameraIndex;
    /**
     * Kept only so that onDestroyView can remove sessionListener. It stays null in TV mode or when
     * cast setup throws before it is assigned.
     */
    public CastContext castContext;
    public int pendingAction;
    public Map urlCache = new HashMap<>();
    /**
     * Maps a resolution label to its stream URL. onPlaybackCompleted looks up the selected label
     * here whenever that label is not the automatic one.
     */
    public Map urlsByResolution;
    /**
     * Starts true, so the first setEnabled(true) call returns before any reload or replay. The
     * no-network path of setEnabled also clears it.
     */
    public boolean skipNextCheck = true;
    /**
     * Set by onPlaybackCompleted once the player reports that the stream has ended.
     */
    public boolean completionCalled = false;
    /**
     * Localized label of the automatic resolution, set in onViewCreated. It is compared by equals
     * against selectedResolution, so the two strings must match exactly.
     */
    public String autoResolutionLabel;
    /**
     * viewCreated is set in onViewCreated; if onStart runs while it is still false, the activity
     * is rebuilt instead of playing. remoteConfigChanged is set when the camera URL is still
     * empty, and refreshUi consumes it to retry the load.
     */
    public boolean viewCreated, remoteConfigChanged, errorShown, labelOverridden;
    /**
     * destroyed is true from onStop until onStart gets past its view check, and most entry points
     * return early while it is set. paused spans onPause to onResume and silences showNoInternet.
     * resumeBlocked makes onStart skip autoplay and makes setEnabled show the play button instead
     * of reloading. loadSuppressed makes loadChannel skip playback.
     */
    public boolean destroyed = false, paused = false, resumeBlocked = false, loadSuppressed =
            false;
    /**
     * Read from the "play_in_hd" preference, which defaults to true.
     */
    public boolean playInHd;
    public boolean autoRetry = true;
    /** Proxy rotations tried after HTTP 403 playback errors (MultiHandler2); at most 3. */
    public int proxyRotationAttempts;
    /** The player URI goes into the session reports only on the first start. */
    public boolean firstStart = true;
    /**
     * selectedResolution starts from the "selected_resolution" preference and defaults to the 720p
     * value.
     */
    public String selectedResolution, pendingUrl;
    public Spinner resolutionSpinner;
    public ArrayAdapter resolutionAdapter;
    public InterstitialAdManager interstitial;
    public TextView liveLabel;
    /**
     * A weak reference, so this fragment does not keep the activity's frame view alive after that
     * view is detached.
     */
    public WeakReference frameRef;
    public CastUtil castUtil;
    /**
     * Last camera index that updateResolutionButton applied. The starting value of -1 means none,
     * so the first call with a non-negative index always updates the rotate button.
     */
    public int lastResolution = -1;

    public ShimmerFrameLayout shimmerView;

    public final ListSupplier requestQueue = new ListSupplier(21);
    public FrameLayout videoUiLayout, videoUiTopLayout, captureFlashLayout;
    public ZoomLayout zoomLayout;
    public TextView messageText, castMessageText, predictionText, predictionCastText;

    /**
     * Hook that toggleControls calls right after it starts the fade-in; it is empty here.
     */
    public void onControlsShown() {}

    public View rootView;
    public View messageContainer, topActionsView;
    public View overlayView;
    public RelativeLayout castLayer;
    public VideoView videoView;
    public ImageButton volumeOnButton, volumeOffButton, playButton, pauseButton,
            captureButton, fullscreenButton, exitFullscreenButton, rotateButton, startDownloadButton, pipButton;
    public SegmentVideoDownloader downloader;

    public MediaRouteButton mediaRouteButton;
    public ProgressBar spinner, downloadProgress;
    /**
     * Drives updateDownloadUi. startDownloadVideo moves it to INITIALIZING and its failure path to
     * PREPARED, cancelDownload moves it to FINISHING, and setEnabled drops PREPARED back to
     * NOT_PREPARED when resume is blocked. onStop cancels a download only while it is DOWNLOADING.
     */
    public PlaybackState2 downloadState;

    /**
     * Hook that toggleControls calls right after it starts the fade-out; it is empty here.
     */
    public void onControlsHidden() {}

    public FrameLayout downloadTextLayer;

    /**
     * Created in onViewCreated. onStart runs a BackgroundTask on it, and both onDestroyView and
     * onStop cancel and clear its countdown timer.
     */
    public ActivityMonitor predictionHelper;
    /**
     * Status detector created in onActivityCreated. onStop and onLowMemory stop it.
     */
    public ColorDetector sessionHelper;
    public CustomSnackbar snackbar;
    public StatusTooltip tooltip;
    /**
     * Cast-side presenter created in onActivityCreated. hideVideoUi dismisses it, and
     * setControlsVisible toggles its snackbar together with the local one.
     */
    public ViewPresenter castOverlay;
    /**
     * loadChannel clears this queue and zeroes retryCount before every fresh playback, so retries
     * never carry over from one camera load to the next.
     */
    public final ArrayList urlQueue = new ArrayList<>();
    public int retryCount = 0;
    public int errorCount = 0;
    /**
     * Per-camera live flags, indexed by camera. updateLiveLabel reads the entry at
     * selectedCameraIndex and hides the label while the list is empty.
     */
    public List liveStates = new ArrayList<>();
    /**
     * shouldIgnoreStatus reads lastStatus, and a null value counts as a status that cannot be
     * ignored.
     */
    public CameraStatus lastStatus;
    public CameraStatus currentStatus = CameraStatus.LIVE;

    /**
     * Reads a semicolon-separated list as key/value pairs. For example "a;b;c;d" gives {a=b, c=d},
     * "a;b;c" drops the unpaired "c", and an empty string gives an empty map. A repeated key keeps
     * its last value.
     */
    public static HashMap parseUrlMap(String response) {
        HashMap map = new HashMap<>();
        String[] urls = response.split(";");
        for (int i = 0; i < urls.length; i++) {
            // Only index pairs that are complete are stored, and i is advanced one extra step so
            // that each value is never read as a key.
            if (i + 1 < urls.length) {
                map.put(urls[i], urls[i + 1]);
                i++;
            }
        }
        return map;
    }

    /**
     * Static, so the error and retry handlers can call it with the fragment passed in. It hides
     * the overlay and cast layer, registers the prepare, error, buffer and completion callbacks,
     * strips any seek marker, picks a proxied or direct source, and seeks after setting the URI.
     */
    public static void startPlayback(VideoStreamFragment self, String retrievedUrl) {
        self.hideOverlay();

        if (self.castLayer != null)
            self.castLayer.setVisibility(View.GONE);
        self.zoomLayout.setVisibility(View.VISIBLE);
        self.videoView.setOnPreparedListener(new AppCallbacks(self, 18));

        // The error handler receives the full retrieved URL, seek marker included, so it can
        // restart this same stream.
        self.videoView.setOnErrorListener(new MultiHandler2(self, retrievedUrl));

        self.videoView.setOnBufferUpdateListener(new CallbackAdapter4(self));

        self.videoView.setOnCompletionListener(new ButtonRevealCallback(self, 18));

        String netUrl = retrievedUrl;
        long startTimeInSeconds = 0;
        // A "#seekTo" suffix carries the start point: the part before it is played, and the number
        // after it is multiplied by 1000 for seekTo. For example, "x#seekTo90" plays "x" and seeks
        // to 90000.
        if (retrievedUrl.contains("#seekTo")) {
            String[] parts = retrievedUrl.split("#seekTo");
            netUrl = parts[0];
            startTimeInSeconds = Long.parseLong(parts[1]) * 1000;
        }
        MediaSource proxy = null;
        // The proxied source is used only when the location check asks for a proxy and the URL
        // does not contain "vimeo"; the seek marker has already been removed from netUrl.
        if (LocationUtils.isProxyNeeded(self.getContext()) && !retrievedUrl.contains("vimeo")) {
            proxy = ProfileUtil.getSourceForUrl(netUrl);
            ErrorLogger.logAppended(new StringBuilder("Using proxy: "), ProxyConfig.currentProxy, "UrlRetriever");
        }
        // Every setVideoURI call in this class comes right after this same assignment.
        AdRegistry.current = ListenerAdapter.instance;
        if (proxy == null) {
            self.videoView.setVideoURI(Uri.parse(netUrl));
        } else {
            // The view shows its loading state while the proxied source prepares.
            self.videoView.setVideoURI(Uri.parse(netUrl), proxy);
        }
        // The seek happens only for a positive offset, so "#seekTo0" or no marker starts at the
        // beginning.
        if (startTimeInSeconds > 0) {
            self.videoView.getDuration();
            self.videoView.seekTo(startTimeInSeconds);
        }
    }

    /**
     * Returns true when the camera's configured input contains the "<div>pl" marker. loadChannel,
     * retrieveUrl and updateDownloadUi use it to treat playlist channels separately.
     */
    public static boolean isPlaylistChannel(Context context, int index) {
        String url = AppPreferences.getInputUrlForCamera(context, index);

        if (url.contains("<div>pl")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With true it hides the local and cast snackbars. With false it shows them again and, when
     * ads are visible, fades the activity's ad frame out over 500 ms before VisibilityRunnable
     * runs at the end.
     */
    public final void setControlsVisible(boolean show) {
        if (show) {
            if (snackbar != null) {
                snackbar.getView().setVisibility(View.GONE);
            }
            if (castOverlay != null && castOverlay.snackbar != null) {
                castOverlay.snackbar.getView().setVisibility(View.GONE);
            }
        } else {
            if (snackbar != null) {
                snackbar.getView().setVisibility(View.VISIBLE);
            }
            if (castOverlay != null && castOverlay.snackbar != null) {
                castOverlay.snackbar.getView().setVisibility(View.VISIBLE);
            }
            if (NasaPlusSorter.adsVisible) {
                View view = getActivity().findViewById(R.id.frameAds);
                view.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .withEndAction(new VisibilityRunnable(view, 1))
                        .start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so fields such as downloadState and
        // the helpers outlive a rotation while the views are re-bound in onViewCreated.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_stream, container, false);
    }

    public void onChannelSelected(int channelIndex) {
    }

    /**
     * Hook that onViewCreated calls after the video view is bound and before zoom and resolution
     * setup; it is empty here.
     */
    public void onViewReady(View view) {
    }

    /**
     * Removes the cast state listener that onViewCreated added, and drops both references so a
     * later view does not reuse them. It then cancels the prediction countdown and resets the
     * player. It relies on predictionHelper, which onViewCreated assigns.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (castContext != null && sessionListener != null) {
            try {
                castContext.removeCastStateListener(sessionListener);
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
        sessionListener = null;
        castContext = null;
        ActivityMonitor ph = predictionHelper;
        CountDownTimer timer = ph.countDownTimer;
        if (timer != null) {
            timer.cancel();
            ph.countDownTimer = null;
        }
        resetPlayer();
    }

    /**
     * Hook for playback errors; it is empty here.
     */
    public void onPlaybackError(int errorCode, String errorMessage) {
    }

    /**
     * Binds every view and click handler, sets up the cast button, reads the playback preferences
     * and may request an interstitial. The fields it assigns are used by nearly every other
     * method, so none of them can run before it has.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        // The "use_alternative_player" preference is forced off when the device check fails and
        // also in TV mode.
        if (!LocationUtils.isNotAmazonDevice(getContext())) {
            AppPreferences.putBoolean(getContext(), "use_alternative_player", false);
        }
        if (AppPreferences.isTvMode(getContext())) {
            AppPreferences.putBoolean(getContext(), "use_alternative_player", false);
        }
        viewCreated = true;
        AppPreferences.getInt(getContext(), "number_of_launches", 0);
        try {
            Integer.parseInt(AppPreferences.getConfigString(getContext(), "show_video_ads_freq", "4"));
        } catch (Exception e) {
            // an invalid frequency value is ignored
        }
        zoomLayout = (ZoomLayout) view.findViewById(R.id.video_container);
        messageText = (TextView) view.findViewById(R.id.text_message_in_video_id);
        messageContainer = view.findViewById(R.id.text_message_in_video_container);
        castLayer = (RelativeLayout) view.findViewById(R.id.cast_video_layer_id);
        castMessageText = (TextView) view.findViewById(R.id.text_message_cast_in_video_id);
        predictionText = (TextView) view.findViewById(R.id.prediction_ui_text);
        predictionCastText = (TextView) view.findViewById(R.id.prediction_cast_ui_text);
        videoUiLayout = (FrameLayout) view.findViewById(R.id.video_ui_layout);
        videoUiTopLayout = (FrameLayout) view.findViewById(R.id.video_ui_layout_top);
        captureFlashLayout = (FrameLayout) view.findViewById(R.id.video_capture_flash);
        spinner = (ProgressBar) view.findViewById(R.id.video_spinner);
        downloadProgress = (ProgressBar) view.findViewById(R.id.progrssBarDownload);
        // Tints the indeterminate download spinner white, because -1 as an ARGB int is 0xFFFFFFFF.
        downloadProgress.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
        captureButton = (ImageButton) view.findViewById(R.id.button_video_capture);
        // Each control gets the same listener class with its own action index, and that listener
        // class chooses the behaviour from the index.
        captureButton.setOnClickListener(new VideoControlClickListener(this, 4));
        fullscreenButton = (ImageButton) view.findViewById(R.id.button_fullscreen);
        fullscreenButton.setOnClickListener(new VideoControlClickListener(this, 5));
        exitFullscreenButton = (ImageButton) view.findViewById(R.id.button_full_screen_exit);
        exitFullscreenButton.setOnClickListener(new VideoControlClickListener(this, 6));
        topActionsView = view.findViewById(R.id.video_top_end_actions);
        mediaRouteButton = (MediaRouteButton) view.findViewById(R.id.media_route_button);
        // In TV mode the cast button stays hidden. Otherwise it is wired to the cast framework,
        // hidden at first, and then shown or hidden by updateMediaRouteButton from the current
        // cast state and every later state change. Any failure is recorded and leaves the button
        // hidden.
        if (mediaRouteButton != null && getContext() != null) {
            if (AppPreferences.isTvMode(getContext())) {
                mediaRouteButton.setVisibility(View.GONE);
            } else {
                try {
                    Context applicationContext = getContext().getApplicationContext();
                    CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton);
                    mediaRouteButton.setVisibility(View.GONE);
                    castContext = CastContext.getSharedInstance(applicationContext);
                    sessionListener = this::updateMediaRouteButton;
                    castContext.addCastStateListener(sessionListener);
                    updateMediaRouteButton(castContext.getCastState());
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                    mediaRouteButton.setVisibility(View.GONE);
                }
            }
        }
        pipButton = (ImageButton) view.findViewById(R.id.button_pip);
        pipButton.setOnClickListener(new VideoControlClickListener(this, 7));
        updatePipButton();
        playButton = (ImageButton) view.findViewById(R.id.button_video_play);
        playButton.setOnClickListener(new VideoControlClickListener(this, 8));
        pauseButton = (ImageButton) view.findViewById(R.id.button_video_pause);
        pauseButton.setOnClickListener(new VideoControlClickListener(this, 9));
        volumeOnButton = (ImageButton) view.findViewById(R.id.button_volume_on);
        volumeOnButton.setOnClickListener(new VideoControlClickListener(this, 10));
        volumeOffButton = (ImageButton) view.findViewById(R.id.button_volume_off);
        volumeOffButton.setOnClickListener(new VideoControlClickListener(this, 11));
        // No download has started when the view is first created.
        downloadState = PlaybackState2.NOT_PREPARED;
        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        startDownloadButton = (ImageButton) view.findViewById(R.id.button_video_start_download);
        startDownloadButton.setOnClickListener(new VideoControlClickListener(this, 0));
        rotateButton = (ImageButton) rootView.findViewById(R.id.button_rotate_video);
        rotateButton.setOnClickListener(new VideoControlClickListener(this, 1));
        updateRotateButton();
        downloadTextLayer = (FrameLayout) view.findViewById(R.id.text_download_in_video_id);
        downloadTextLayer.setOnClickListener(new VideoControlClickListener(this, 2));
        selectedCameraIndex = AppPreferences.getSelectedCamera(getContext());
        predictionHelper = new ActivityMonitor(getActivity(), predictionText, predictionCastText);
        playInHd = AppPreferences.getBoolean(getActivity(), "play_in_hd", true);
        selectedResolution = AppPreferences.getString(getContext(), "selected_resolution", VideoResolution.RESOLUTION_720p.getValue());
        videoView = (VideoView) view.findViewById(R.id.video_view_exo);
        // The player-library view is used for playback, and the plain TextureView in the same
        // layout is hidden.
        videoView.setVisibility(View.VISIBLE);
        ((TextureView) view.findViewById(R.id.video_view)).setVisibility(View.GONE);
        zoomLayout.setOnClickListener(new VideoControlClickListener(this, 3));
        onViewReady(view);
        zoomLayout.setChild(1);
        zoomLayout.setOnZoomModeListener(new ZoomModeCallback(this, 18));
        autoResolutionLabel = getString(R.string.resolution_auto);
        resolutionSpinner = (Spinner) view.findViewById(R.id.spinner_resolution);
        String[] resolutions = {""};
        new ArrayList<>(Arrays.asList(resolutions));
        // The adapter starts without entries, so the spinner is empty until items are added to it
        // elsewhere.
        resolutionAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_value);
        resolutionAdapter.setDropDownViewResource(R.layout.spinner_list_item_value);
        resolutionSpinner.setAdapter(resolutionAdapter);
        resolutionSpinner.setOnItemSelectedListener(new ItemSelectedListener(this, 5));
        if (AppPreferences.isResolutionHidden(getContext())) {
            resolutionSpinner.setVisibility(View.INVISIBLE);
        }
        liveLabel = (TextView) view.findViewById(R.id.live_label);
        frameRef = new WeakReference<>((FrameLayout) getActivity().findViewById(R.id.frameB));
        AppPreferences.getInt(getContext(), "number_of_launches", 0);
        // An interstitial is requested here only when "count_before_show_interstitial_menu" equals
        // 1 and no ad has been shown yet. The context is cast to Activity for that check.
        if (AppPreferences.getInt(getContext(), "count_before_show_interstitial_menu", 2) == 1) {
            Context context = getContext();
            if (!InterstitialAdManager.getInstance().wasShown2((Activity) context)) {
                InterstitialAdManager.getInstance().requestInterstitial(getActivity());
                IssLiveUtils.logDebug("LynxDebug", "Interstitial requested in VideoFragment, getCountBeforeShowInterstitialMenu == 1");
            }
        }
    }

    /**
     * An empty result array, which is what a cancelled request gives, returns without touching the
     * stored permission flag. A grant (0 is PERMISSION_GRANTED) for a known code stores true and
     * resumes that action. A denial or an unknown code stores false.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            return;
        }
        // 786: screen capture, 787: video download, 788: media list
        if (requestCode == 786 && grantResults[0] == 0) {
            AppPreferences.setStoragePermissionGranted(getContext(), true);
            captureScreenshot();
            return;
        }
        if (requestCode == 787 && grantResults[0] == 0) {
            AppPreferences.setStoragePermissionGranted(getContext(), true);
            startDownloadVideo();
            return;
        }
        if (requestCode == 788 && grantResults[0] == 0) {
            AppPreferences.setStoragePermissionGranted(getContext(), true);
            // The shared EventRegistry is created lazily on the first media-list request.
            if (EventRegistry.instance == null) {
                EventRegistry.instance = new EventRegistry(13, false);
            }
            EventRegistry helper = EventRegistry.instance;
            FragmentActivity activity = getActivity();
            // A modal progress dialog is shown on the activity and handed to the background task
            // together with the activity.
            ProgressDialog dialog = ProgressDialog.show(activity, "", "Loading...", true);
            AsyncTask.execute(new PendingTask2(helper, activity, dialog, 21));
            return;
        }
        AppPreferences.setStoragePermissionGranted(getContext(), false);
    }

    /**
     * With true on a started, attached fragment, it skips the first call, then rebuilds the
     * activity when it is not portrait. If resume is blocked it shows the play state; otherwise it
     * posts VideoFragmentTask 7 after two seconds. With false, or after onStop, it only checks the
     * network and shows the no-internet message.
     */
    @Override
    public final void setEnabled(boolean isEnabled) {
        if (isEnabled) {
            boolean stopped = destroyed;
            if (!stopped) {
                if (!stopped && getActivity() != null) {
                    // Because skipNextCheck starts true, the first enabled call after creation
                    // does nothing.
                    if (skipNextCheck) {
                        skipNextCheck = false;
                        return;
                    }
                    AdSizeHelper.update(getContext());
                    try {
                        boolean isPortrait = AppPreferences.isPortrait(getActivity());
                        if (!isPortrait) {

                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).reloadActivity();
                            } else if (getActivity() != null) {
                                getActivity().recreate();
                            }

                        }
                    } catch (Exception e) {
                        // a failed recreate is ignored
                    }
                    // When resume is blocked, the controls return to a stopped state with the play
                    // button. A PREPARED download state drops back to NOT_PREPARED, so the
                    // download button hides until playback is prepared again.
                    if (resumeBlocked) {
                        zoomLayout.setVisibility(View.VISIBLE);
                        setMessageVisible(false);
                        pauseButton.setVisibility(View.GONE);
                        playButton.setVisibility(View.VISIBLE);
                        spinner.setVisibility(View.GONE);
                        if (downloadState == PlaybackState2.PREPARED) {
                            downloadState = PlaybackState2.NOT_PREPARED;
                            updateCaptureButton();
                        }
                        return;
                    }
                    new Handler().postDelayed(new VideoFragmentTask(this, 7), 2000);
                }
                return;
            }
        }

        if (!HttpUtils.isNetworkAvailable(getContext())) {
            showNoInternet();
            skipNextCheck = false;
        }
    }

    /**
     * Posts the message to the UI thread through FragmentTaskRunnable. With no activity attached,
     * the message is dropped.
     */
    public final void showMessageOnUi(final String s) {

        try {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new FragmentTaskRunnable(this, s, 1));

            }
        } catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);

        }
    }

    /**
     * When the container exists, the container carries the visibility and the text is forced
     * visible, so it shows whenever the container does. Without a container, the text view itself
     * is toggled.
     */
    public final void setMessageVisible(boolean show) {
        int v = show ? View.VISIBLE : View.GONE;
        if (messageContainer != null) {
            messageContainer.setVisibility(v);
            if (messageText != null) messageText.setVisibility(View.VISIBLE);
        } else if (messageText != null) {
            messageText.setVisibility(v);
        }
    }

    /**
     * Mode 300 stops the current playback first. Every mode except 302 cancels the retriever
     * already running, so the download request from startDownloadVideo leaves a running retrieval
     * alone. The new retriever reports through a MenuCallback that carries the mode.
     */
    public final void retrieveStreamUrl(int resolutionMode) {
        final VideoStreamFragment fragment = this;

        if (resolutionMode == 300) {

            try {
                if (fragment.videoView != null) {
                    fragment.videoView.stopPlayback(true);
                }
            } catch (Exception e) {

                CrashReporter.getInstance().recordException(e);
            }
        }
        if (resolutionMode != 302 && urlRetriever != null) urlRetriever.cancelProcessing();

        urlRetriever = new ChannelRegistry(getActivity());
        urlRetriever.listener = new MenuCallback(resolutionMode, 18, fragment);
        urlRetriever.loadChannel(AppPreferences.getSelectedCamera(getContext()), resolutionMode);
    }

    /**
     * Posts the message and its error type tag to the UI thread through PendingTask2; any
     * exception is recorded instead of thrown.
     */
    public final void showErrorMessage(final String s, String errorType) {

        try {
            getActivity().runOnUiThread(new PendingTask2(this, s, errorType, 26));
        } catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Runs only while attached, started and not paused. The player is reset before the message so
     * that no half-loaded stream stays behind it.
     */
    public final void showNoInternet() {
        try {
            if (getActivity() != null && !destroyed && !paused) {
                resetPlayer();
                showErrorMessage(getString(R.string.message_no_internet_connection), "no_internet");
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("Exception", "DebugException: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            String error = e.getMessage();
        }

    }

    public final void showWifiOnlyMessage() {
        try {

            if (getActivity() != null) {
                resetPlayer();
                showErrorMessage(getString(R.string.message_play_only_in_wifi), "wifi_only");
            }
        } catch (Exception e) {

            ErrorLogger.logException(e, new StringBuilder("DebugException: "), "Exception", e);
        }
    }

    /**
     * A "geoLock" marker in currentUrl selects the area message with type "geo_lock"; otherwise
     * the content-offline message with type "content_offline" is shown. A null currentUrl counts
     * as offline.
     */
    public final void showContentUnavailable() {
        try {
            if (getActivity() != null) {
                resetPlayer();
                boolean isGeoError = currentUrl != null && currentUrl.contains("geoLock");
                String message = isGeoError ? getString(R.string.video_not_available_area)
                        : getString(R.string.message_content_offline);
                String errorType = isGeoError ? "geo_lock" : "content_offline";
                showErrorMessage(message, errorType);
            }
        } catch (Exception e) {
            IssLiveUtils.logDebug("Exception", "DebugException: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            String error = e.getMessage();
        }

    }

    /**
     * Restarts the same stream when the player reports completion. With the automatic resolution
     * it replays currentUrl; otherwise it uses the URL stored for the selected label. If the map
     * is null or lacks that label, the exception path reloads the whole channel.
     */
    public final void onPlaybackCompleted() {
        IssLiveUtils.logDebug("UrlRetriever", "Warning! onCompletionCalled");
        completionCalled = true;
        try {
            String url;
            if (selectedResolution.equals(autoResolutionLabel)) {
                url = currentUrl;
            } else {
                url = (String) urlsByResolution.get(selectedResolution);
            }

            AdRegistry.current = ListenerAdapter.instance;
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        } catch (Exception ex) {
            loadChannel(AppPreferences.getSelectedCamera(getActivity()));
            CrashReporter.getInstance().recordException(ex);
        }
    }

    /**
     * Hides the rotate button in landscape. In portrait it shows the button for cameras 0 and 1
     * and leaves it as it was for the others; updateResolutionButton is what hides it for those
     * cameras.
     */
    public void updateRotateButton() {
        if (rotateButton == null) return;


        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotateButton.setVisibility(View.GONE);
            return;
        }

        int a = AppPreferences.getSelectedCamera(getContext());

        if (a == 0 || a == 1) {
            rotateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The top actions stay visible while casting, which keeps this method consistent with
     * setControlsAlpha.
     */
    public final void hideVideoUi() {
        videoUiTopLayout.setVisibility(View.GONE);
        videoUiLayout.setVisibility(View.GONE);
        if (!isCasting() && topActionsView != null) {
            topActionsView.setVisibility(View.GONE);
            topActionsView.setAlpha(0f);
        }
        if (snackbar != null) {
            snackbar.dismiss();
        }
        if (castOverlay != null) {
            castOverlay.dismiss();
        }
    }

    /** Brings back the controls hideVideoUi took away (zoomed back out, picture-in-picture ended). */
    public final void showVideoUi() {
        videoUiLayout.setVisibility(View.VISIBLE);
        videoUiTopLayout.setVisibility(View.VISIBLE);
        setControlsAlpha(true);
    }

    /**
     * Capture is enabled only while the player reports that it is playing. The method always
     * finishes with updateDownloadUi, so the capture and download controls are refreshed together.
     */
    public final void updateCaptureButton() {

        if (captureButton != null) {
            try {
                if (isVideoPlaying()) {
                    captureButton.setEnabled(true);

                } else {
                    captureButton.setEnabled(false);
                }
            } catch (Exception e) {

                CrashReporter.getInstance().recordException(e);

            }
        }

        updateDownloadUi();
    }


    /**
     * Shows a one-time warning dialog but does not wait for it. It then saves a cover image (the
     * current frame with a play icon) and an unmarked thumbnail, hands the thumbnail path to a new
     * downloader, and requests a stream URL in mode 302.
     */
    public final void startDownloadVideo() {

        try {
            if (AppPreferences.getBoolean(getContext(), "first_time_downloading_video", true)) {
                InsetAlertDialog builder = new InsetAlertDialog(getContext(), 0);
                String title = getString(R.string.before_download_warning_title);
                DialogParams params = (DialogParams) builder.params;
                params.title = title;
                params.message = getString(R.string.before_download_information);
                builder.setPositiveButton(getString(R.string.ok), new ActionClickListener2(this, 8));
                builder.show();
            }

            Context context = getContext();
            File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file2 = new File(externalStorageDirectory.toString());
            long freeSpace = file2.getFreeSpace();
            IssLiveUtils.logDebug("FreeSpace", Formatter.formatFileSize(context, freeSpace));
            Formatter.formatFileSize(context, file2.getFreeSpace());

            // The play icon is drawn at the centre of the frame. For a 1280x720 frame and a
            // 128x128 icon, it lands at (576, 296).
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.play_icon);

            Bitmap finalBmp;

            if (videoView != null) {
                finalBmp = videoView.getBitmap();
            } else {
                finalBmp = null;
            }
            // With no frame there is nothing to build a cover from, so the method returns with
            // downloadState unchanged.
            if (finalBmp == null) {
                IssLiveUtils.logDebug("VideoStreamFragment", "startDownloadVideo: cover bitmap unavailable");
                return;
            }
            Bitmap thumbnailBitmap = finalBmp.copy(finalBmp.getConfig(), true);

            int width = finalBmp.getWidth();
            int height = finalBmp.getHeight();
            Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(finalBmp, 0f, 0f, null);
            canvas.drawBitmap(decodeResource, (width - decodeResource.getWidth()) / 2f, (height - decodeResource
                    .getHeight()) / 2f, null);

            HttpUtils.saveBitmap(getContext(), newBitmap, "temp_image", Bitmap.CompressFormat.JPEG);
            // Save thumbnail
            String finalBmpPath = HttpUtils.saveBitmap(getContext(), thumbnailBitmap, "temp_thumbnail", Bitmap.CompressFormat.JPEG);
            downloader = new SegmentVideoDownloader(getActivity());
            downloader.remuxTask = new MultiRoleHolder(13, this, finalBmpPath);
            retrieveStreamUrl(302);

            // An active download keeps DOWNLOADING; otherwise the state becomes INITIALIZING and
            // the progress bar shows.
            if (downloadState != PlaybackState2.DOWNLOADING) {
                downloadState = PlaybackState2.INITIALIZING;
                updateCaptureButton();
            }
        } catch (Exception exception) {
            downloadState = PlaybackState2.PREPARED;
            CustomSnackbar errorSnackbar = CustomSnackbar.make(rootView, getString(R.string._download_error), 0);
            NasaPlusSorter.styleSnackbar(getActivity(), errorSnackbar);
            errorSnackbar.show();
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Saves the current frame on the shared thread pool through MediaActionTask. When there is no
     * frame, nothing is saved, but the capture event is still logged.
     */
    public final void captureScreenshot() {
        final Bitmap finalBmp = videoView.getBitmap();

        if (finalBmp != null) {
            new MediaActionTask(this, 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{finalBmp});
        }
        Analytics.getInstance().logRawEvent(getContext(), "Capture screen");
    }

    /**
     * From API 29 (Android 10) on it returns true without checking; below that it requires
     * WRITE_EXTERNAL_STORAGE to be granted.
     */
    public final boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Sets the stop flag, cancels any in-flight call, then cancels the task. finalizeRecording
     * runs here when there is no task, when cancel fails, or when the task is no longer running. A
     * successfully cancelled running task is not finalized here. The state becomes FINISHING even
     * when no downloader exists.
     */
    public final void cancelDownload() {
        if (downloader != null) {
            downloader.stopRequested = true;
            IssLiveUtils.logDebug("VideoDownloader", "Cancel requested");
            if (downloader.activeCall != null) {
                downloader.activeCall.cancel();
            }
            if (downloader.downloadTask != null) {
                boolean cancelled = downloader.downloadTask.cancel(true);
                if (!cancelled || downloader.downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    downloader.finalizeRecording();

                }
            } else {
                downloader.finalizeRecording();

            }
        }
        downloadState = PlaybackState2.FINISHING;
        updateCaptureButton();
    }

    /**
     * Maps downloadState onto the download views. NOT_PREPARED hides the button. PREPARED shows it
     * only while playing. DOWNLOADING shows the text layer with a shimmer and hides the resolution
     * spinner. FINISHING and INITIALIZING show the progress bar. PREPARED while not playing leaves
     * the views as they are.
     */
    public void updateDownloadUi() {
        if (startDownloadButton == null) {
            return;
        }

        try {
            if (downloadState == PlaybackState2.NOT_PREPARED) {
                downloadTextLayer.setVisibility(View.GONE);
                resolutionSpinner.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                shimmerView.stopShimmerAnimation();
                startDownloadButton.setVisibility(View.GONE);
            } else if (downloadState == PlaybackState2.PREPARED && isVideoPlaying()) {
                downloadTextLayer.setVisibility(View.GONE);
                resolutionSpinner.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.GONE);
                shimmerView.stopShimmerAnimation();
                startDownloadButton.setVisibility(View.VISIBLE);
                startDownloadButton.setEnabled(true);
            } else if (downloadState == PlaybackState2.DOWNLOADING) {
                downloadTextLayer.setVisibility(View.VISIBLE);
                resolutionSpinner.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                startDownloadButton.setVisibility(View.VISIBLE);
                startDownloadButton.setEnabled(true);
                shimmerView.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
                shimmerView.startShimmerAnimation();
            } else if (downloadState == PlaybackState2.FINISHING || downloadState == PlaybackState2.INITIALIZING) {
                downloadTextLayer.setVisibility(View.GONE);
                resolutionSpinner.setVisibility(View.VISIBLE);
                downloadProgress.setVisibility(View.VISIBLE);
                shimmerView.stopShimmerAnimation();
                startDownloadButton.setVisibility(View.GONE);
            }


            // These two checks run after the state mapping, so playlist channels and the
            // "r_version_790" flag hide the button whatever the state.
            if (isPlaylistChannel(getContext(), AppPreferences.getSelectedCamera(getContext()))) {
                startDownloadButton.setVisibility(View.GONE);
            }

            if (AppPreferences.getBoolean(getContext(), "r_version_790", false)) {
                startDownloadButton.setVisibility(View.GONE);

            }

        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Stops and resets the local player, then shows the casting message with the selected camera's
     * title and the cast prediction text. It needs cameraItems to be built and selectedCameraIndex
     * to be within range.
     */
    public final void showCastingState() {
        try {
            if (videoView != null) {
                videoView.stopPlayback(true);
            }
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
        if (videoView != null) {
            videoView.reset();
        }
        String deviceName = ((CastDevice) cameraItems.get(selectedCameraIndex)).title;
        showMessageOnUi(getString(R.string.message_chromecast_casting) + " " + deviceName);
        View castText = VideoStreamFragment.this.predictionCastText;
        if (castText != null) {
            castText.setVisibility(View.VISIBLE);
        }
        updatePipButton();
        setControlsAlpha(true);
    }

    /**
     * Loads a camera when the fragment is started. It may stop early for an unavailable HD or SD
     * feed, loads the proxy list when needed, adjusts the resolution on a camera change and waits
     * for remote config when the URL is empty. Otherwise it resets retry state and plays.
     */
    public void loadChannel(int channelIndex) {

        if (destroyed) return;
        // When the "feed_unavailable" flag is set, the HD and SD cameras post VideoFragmentTask 8
        // to the UI thread instead of playing.
        if (AppPreferences.getBoolean(getContext(), "feed_unavailable", false) && (channelIndex == CameraType.CAMERA_HD.getValue() || channelIndex == CameraType.CAMERA_SD.getValue())
        ) {
            try {
                if (destroyed || getActivity() == null) return;
                getActivity().runOnUiThread(new VideoFragmentTask(this, 8));

            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            return;
        }

        // The proxy list is loaded only while no proxy has been chosen yet, and only for inputs
        // with the "<div>l" marker or for playlist channels.
        if (LocationUtils.isProxyNeeded(getContext())
                && (AppPreferences.getInputUrlForCamera(getContext(), channelIndex).contains("<div>l") || isPlaylistChannel(getContext(), channelIndex)) &&
                ProxyConfig.currentProxy.isEmpty()) {

            IssLiveUtils.logDebug("UrlRetriever", "Proxy server data parsed from Video Fragment ");
            CacheManager.getInstance().loadProxyList(getContext(), AppPreferences.getProxyList(getContext()));

        }


        // An automatic resolution resets to 720p only when the camera changes. For example, auto
        // on camera 0 followed by loading camera 3 stores 720p, while reloading camera 0 keeps
        // auto.
        if (selectedResolution.equals(autoResolutionLabel) && selectedCameraIndex != channelIndex) {
            selectedResolution = VideoResolution.RESOLUTION_720p.getValue();
            AppPreferences.setSelectedResolution(getContext(), selectedResolution);
        }

        int numResolutions;

        // The value passed on is the selected camera index read from preferences, not the
        // channelIndex argument.
        numResolutions = AppPreferences.getSelectedCamera(getContext());

        updateResolutionButton(numResolutions);

        String url = AppPreferences.getInputUrlForCamera(getActivity(), channelIndex);

        // An empty URL means the remote config has not arrived yet. The spinner stays up and
        // refreshUi reloads once remoteConfigChanged has been set.
        if (url == null || url.isEmpty()) {
            spinner.setVisibility(View.VISIBLE);
            IssLiveUtils.logDebug("UrlRetriever", "Waiting remote config");
            remoteConfigChanged = true;

            return;
        }

        currentUrl = AppPreferences.getInputUrlForCamera(getActivity(), channelIndex);
        selectedCameraIndex = channelIndex;

        if (!loadSuppressed) {
            retryCount = 0;
            urlQueue.clear();

            playUrlWhenConnected(currentUrl);
            loadSuppressed = false;
            resumeBlocked = false;
        }
    }

    /**
     * Starts right away when the network is up. Otherwise it posts a FragmentTaskRunnable with the
     * same URL after 200 ms.
     */
    public final void playUrlWhenConnected(String url) {
        boolean NetworkAvailable = HttpUtils.isNetworkAvailable(getContext());
        if (NetworkAvailable) {
            startPlayerWithUrl(url);
            return;
        }

        new Handler().postDelayed(new FragmentTaskRunnable(this, url, 0), 200);
    }

    /**
     * Cast-side loading. Inputs with the "<div>l" marker and playlist channels go to
     * castYoutubeStream, entries that ChannelRegistry reports as Vimeo are resolved on a new
     * thread by TaskRunnable8, and all other inputs go through retrieveStreamUrl(301).
     */
    public final void retrieveUrl() {
        int currentCameraIndex = AppPreferences.getSelectedCamera(getContext());
        String inputUrl = AppPreferences.getInputUrlForCamera(getContext(), currentCameraIndex);
        if (inputUrl.contains("<div>l") || isPlaylistChannel(getContext(), currentCameraIndex)) {
            castYoutubeStream(currentCameraIndex);
        } else if (ChannelRegistry.isVimeoEntry(getContext(), currentCameraIndex)) {
            final Context context = getContext();
            final FragmentActivity act = getActivity();
            if (context != null && act != null) {
                new Thread(new TaskRunnable8(this, context, currentCameraIndex, act)).start();
            }
        } else {
            retrieveStreamUrl(301);
        }
    }

    /**
     * parseChannelLink returns the video id in data and the start offset in bits. The id must be
     * six or more word characters or hyphens; for example "abc-12_x" passes and "abc" fails. A
     * missing or failing id, or any exception, leads to showContentUnavailable.
     */
    public final void castYoutubeStream(int currentCameraIndex) {
        try {

            BitSetNode string = ChannelRegistry.parseChannelLink(getContext(), currentCameraIndex);
            String string1 = string != null ? ((String) string.data) : null;
            if (TextUtils.isEmpty(string1)) {
            } else if (!string1.matches("[\\w-]{6,}")) {
            } else {

                // The other source fields are cleared so that the cast item carries only the video
                // id and start point. A negative offset is clamped to 0.
                CastDevice mediaItem = (CastDevice) cameraItems.get(currentCameraIndex);
                mediaItem.streamUrl = null;

                long watchPoint = string.bits;
                mediaItem.vimeoVideoId = null;
                mediaItem.youtubeVideoId = string1;
                mediaItem.startSeconds = Math.max(0L, watchPoint);

                String deviceName = mediaItem.title;
                String message = getString(R.string.message_chromecast_casting) + " " + deviceName;

                castUtil.loadMedia(mediaItem);
                showMessageOnUi(message);
                Analytics.getInstance().logCastMediaLoaded(getContext(), currentCameraIndex, "youtube", AppPreferences.getBoolean(getContext(), "play_in_hd", true));

                return;
            }

            showContentUnavailable();
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
            showContentUnavailable();
        }
    }

    /**
     * In TV mode the rotate button is always hidden. A repeated value returns early through
     * lastResolution. Cameras 0 and 1 show the button; any other camera resets the video rotation
     * to 0 and hides it.
     */
    public void updateResolutionButton(int resValue) {

        if (AppPreferences.isTvMode(getContext())) {
            rotateButton.setVisibility(View.GONE);
            return;
        }

        if (lastResolution == resValue) return;
        lastResolution = resValue;

        boolean rotate = (resValue == 0 || resValue == 1);
        if (rotate) {
            rotateButton.setVisibility(View.VISIBLE);
        } else {
            videoView.animate().withLayer().rotation(0);
            rotateButton.setVisibility(View.GONE);

        }

    }

    /**
     * The label is turned on per camera by preference, and only for cameras 0 and 1; both flags
     * default to false.
     */
    public final boolean shouldShowLiveLabel() {
        if ((AppPreferences.getBoolean(getContext(), "should_show_live_label_camera_1", false) && AppPreferences.getSelectedCamera(getContext()) == 0) ||
                (AppPreferences.getBoolean(getContext(), "should_show_live_label_camera_2", false) && AppPreferences.getSelectedCamera(getContext()) == 1)) {
            return true;
        }


        return false;
    }

    /**
     * Outside camera 1, with "should_ignore_status_camera_1" on (the default), the status is
     * ignored exactly while video plays. Otherwise a null, NIGHT, NO_SIGNAL or RECORDED status, or
     * a hidden live label, gives false; any other status follows isVideoPlaying.
     */
    public final boolean shouldIgnoreStatus() {
        if (AppPreferences.getSelectedCamera(getContext()) != 1 && AppPreferences.getBoolean(getContext(), "should_ignore_status_camera_1", true)) {
            return isVideoPlaying();
        }

        if (lastStatus == null || lastStatus.equals(CameraStatus.NIGHT) || lastStatus.equals(CameraStatus.NO_SIGNAL) || lastStatus.equals(CameraStatus.RECORDED) || !shouldShowLiveLabel()) {
            return false;
        }

        return isVideoPlaying();
    }

    /**
     * The label is hidden in TV mode. When the selected camera's live flag is true it shows the
     * live text on the live colour. Any exception, such as an index beyond the list, is recorded.
     */
    public final void updateLiveLabel() {
        try {
            if (AppPreferences.isTvMode(getContext())) {
                liveLabel.setVisibility(View.INVISIBLE);
                return;
            }
            if (liveStates.size() > 0 &&
                    (boolean) liveStates.get(selectedCameraIndex)) {
                liveLabel.setVisibility(View.VISIBLE);

                String status = getString(R.string.nav_drawer_status_live);

                int color = ResourcesCompat.getColor(getResources(), R.color.colorNavVideoStatusLive, null);

                liveLabel.setText(status);
                liveLabel.setBackgroundColor(color);
            } else if (selectedCameraIndex != CameraType.CAMERA_HD.getValue() ||
                    selectedCameraIndex != CameraType.CAMERA_SD.getValue()) {
                liveLabel.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Thin wrappers over the Fragment getters, giving other classes access to the host activity,
     * context, resources and strings.
     */
    public final FragmentActivity getHostActivity() { return getActivity(); }

    public final Context getHostContext() { return getContext(); }

    public final Resources getHostResources() { return getResources(); }

    public final String getStringResource(int resId) { return getString(resId); }

    /** The ready step of a prepared stream, at once for cameras other than HD and SD. */
    public final void onStreamReady() {
        new VideoFragmentTask(this, 3).run();
    }

    /**
     * Exceptions are recorded, so hiding the overlay never interrupts the playback start that
     * calls it.
     */
    public final void hideOverlay() {
        try {
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * Returns false when there is no video view or when the player throws while it is queried.
     */
    public final boolean isVideoPlaying() {
        boolean isPlaying = false;

        try {
            if (videoView != null) {
                boolean expectedIsPlaying = videoView.isPlaying();
                isPlaying = expectedIsPlaying;
            }
        } catch (Exception e) {

            IssLiveUtils.logDebug("Exception", "DebugException: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
            String error = e.getMessage();
        }


        return isPlaying;
    }

    /**
     * Returns false without a CastUtil or when the session check throws, so a failing cast
     * framework is treated as local playback.
     */
    public final boolean isCasting() {
        boolean expectedIsCasting;

        try {
            expectedIsCasting = castUtil != null && castUtil.hasConnectedSession();

        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            return false;
        }

        return expectedIsCasting;
    }

    /**
     * Locks sensor landscape and sets the global fullscreen flag before the configuration is
     * pushed to MainActivity, so the layout it builds sees fullscreen. VideoFragmentTask 6 runs
     * after the decor view's next pass, and task 5 runs after 200 ms.
     */
    public void enterFullScreen() {

        fullscreenButton.setVisibility(View.GONE);
        exitFullscreenButton.setVisibility(View.VISIBLE);
        if (pipButton != null) pipButton.setVisibility(View.GONE);

        IssHdLiveApplication.isFullscreenActive = true;
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.onConfigurationChanged(getResources().getConfiguration());
            mainActivity.getWindow().getDecorView().post(new VideoFragmentTask(this, 6));
        }
        Analytics.getInstance().logRawEvent(getContext(), "Enter full screen");
        new Handler().postDelayed(new VideoFragmentTask(this, 5), 200);
    }

    /**
     * Old interstitial listeners are removed first. If an ad is ready and none has been shown yet,
     * the ad is shown with close, failure and display listeners attached; otherwise the exit runs
     * at once.
     */
    public void exitFullScreen() {
        if (interstitial != null) {
            interstitial.removeListeners();
        }

        if (interstitial != null && !interstitial.wasShown2(getActivity()) &&
                interstitial.isAdReady()) {

            interstitial.closeListener =
                    new DispatchHolder(this, 18);
            interstitial.failureListener =
                    new EventCallbackHandler(this, 18);
            interstitial.displayListener = new CallbackAdapter(this,
                    18);
            interstitial.showAd();

        } else {
            exitFullScreenAfterAd();
        }
    }

    /**
     * Restores the fullscreen button and the PiP state and unlocks the orientation to FULL_USER.
     * It clears the global flag before onConfigurationChanged, so MainActivity lays out in normal
     * mode, then posts VideoFragmentTask 6 just as entering does.
     */
    public final void exitFullScreenAfterAd() {
        IssLiveUtils.logDebug("InterstitialTrack", "exitFullScreenAfterAd called - starting fullscreen exit process");

        fullscreenButton.setVisibility(View.VISIBLE);
        exitFullscreenButton.setVisibility(View.GONE);
        updatePipButton();
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();

            IssLiveUtils.logDebug("InterstitialTrack", "Setting orientation to FULL_USER");
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

            IssLiveUtils.logDebug("InterstitialTrack", "Calling IssHdLiveApplication.exitFullScreen()");
            IssHdLiveApplication.isFullscreenActive = false;

            IssLiveUtils.logDebug("InterstitialTrack", "Calling onConfigurationChanged");
            activity.onConfigurationChanged(getResources().getConfiguration());

            activity.getWindow().getDecorView().post(new VideoFragmentTask(this, 6));

            IssLiveUtils.logDebug("InterstitialTrack", "Fullscreen exit process completed successfully");
        } else {
            if (getActivity() == null) {
                IssLiveUtils.logDebug("InterstitialTrack", "ERROR: Activity is null in exitFullScreenAfterAd");
            }
        }

        Context context = getContext();
        if (context != null) {
            Analytics.getInstance().logRawEvent(context, "Exit full screen");
        }

    }

    /**
     * resetPlayer already stops the player; the second stop runs here on the calling thread before
     * the controls switch to the play button.
     */
    public final void stopPlayback() {
        resetPlayer();
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
    }

    /**
     * Below API 26 it returns false. From API 26 on it checks the picture-in-picture app-op for
     * this app's uid and package and returns false if that check throws.
     */
    public final boolean isPipPermitted() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
            AppOpsManager ops = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
            return ops.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(), getContext().getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
        return false;
    }

    /**
     * The button is visible only when PiP is enabled and no cast session is connected.
     */
    public final void updatePipButton() {
        if (pipButton == null) return;
        if (!isPipEnabled() || isCasting()) {
            pipButton.setVisibility(View.GONE);
        } else {
            pipButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Falls back from the chosen resolution to the spinner's selected item and then to the
     * automatic label. For example, an empty selectedResolution and an empty spinner give
     * autoResolutionLabel.
     */
    public final String getCurrentResolution() {
        String s = selectedResolution;
        if (s != null && !s.isEmpty()) return selectedResolution;
        if (resolutionSpinner != null && resolutionSpinner.getSelectedItem() != null) {
            return resolutionSpinner.getSelectedItem().toString();
        }
        return autoResolutionLabel;
    }

    /**
     * Builds ten cast entries whose positions match channelList indexes 0 to 9. It wires CastUtil
     * with its session listener and callbacks, creates the cast presenter and the status and rate
     * helpers, and stores LIVE as the last camera status. castContext or castSession stays null if
     * the cast framework throws.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdRegistry.current = ListenerAdapter.instance;

        // Apply initial state from preferences
        updateVolume();

        // Initialize cast-related helpers and models
        cameraItems = new ArrayList<>();
        final String imageUrl = getString(R.string.cast_media_artwork_url);
        String appName = null;
        String subtitle = null;

        // The preference changes only the HD and SD subtitles; the other eight entries are the
        // same in both cases.
        if (AppPreferences.useNewCameraNames(getContext())) {
            appName = getString(R.string.app_name);
            subtitle = getString(R.string.navigation_drawer_camera_hd_new);
            cameraItems.add(new CastDevice(ChannelRegistry.channelList[0].url, appName, subtitle,
                            imageUrl, imageUrl));
            subtitle = getString(R.string.navigation_drawer_camera_sd_new);
            cameraItems.add(new CastDevice(ChannelRegistry.channelList[1].url, appName, subtitle,
                            imageUrl, imageUrl));
        } else {
            appName = getString(R.string.app_name);
            subtitle = getString(R.string.navigation_drawer_camera_hd);
            cameraItems.add(new CastDevice(ChannelRegistry.channelList[0].url, appName, subtitle,
                            imageUrl, imageUrl));
            subtitle = getString(R.string.navigation_drawer_camera_sd);
            cameraItems.add(new CastDevice(ChannelRegistry.channelList[1].url, appName, subtitle,
                            imageUrl, imageUrl));
        }

        subtitle = getString(R.string.navigation_drawer_nasa_tv);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[2].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_nasa_tv_media);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[3].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_spacewalk_recorded);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[4].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_earth_night);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[5].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_inside_the_iss);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[6].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_eventual);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[7].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_esa_tv);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[8].url, appName, subtitle,
                        imageUrl, imageUrl));
        subtitle = getString(R.string.navigation_drawer_launch_pad_cameras);
        cameraItems.add(new CastDevice(ChannelRegistry.channelList[9].url, appName, subtitle,
                        imageUrl, imageUrl));

        CastUtil util = new CastUtil();
        util.context = getContext().getApplicationContext();
        try {
            util.castContext = CastContext.getSharedInstance(util.context);
            util.castSession = util.castContext.getSessionManager().getCurrentCastSession();
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
        util.sessionListener = new CastSessionListener(util);
        castUtil = util;
        util.playerCallback = new CastPlayerCallback(this);
        util.mediaCallback = new CastMediaCallback(this);
        castOverlay = new ViewPresenter(getActivity(), rootView, this);

        Context appContext = getActivity();
        ColorDetector helper = new ColorDetector();
        AppPreferences.putString(appContext.getApplicationContext(), "last_camera_status", CameraStatus.LIVE.toString());
        sessionHelper = helper;
        helper.callback = new MultiCallbackAdapter(this, 16);
        MixedServiceHelper rateHelper = new MixedServiceHelper();
        rateHelper.source = new MultiTypeCallback(rateHelper);
        this.rateHelper = rateHelper;
        rateHelper.cache = new ListenerAdapter(this, 16);
        MultiTypeCallback callback = new MultiTypeCallback(0);
        new ButtonRevealCallback(callback, 0);
        callback.target = new MultiRoleListener(this, 18);
    }

    /**
     * Hides / Shows UI controls
     */
    public final void toggleControls() {
        if (destroyed) {
            return;
        }

        if (IssHdLiveApplication.inPictureInPicture) {
            hideVideoUi();
            return;
        }

        FadeListener animatorListener = new FadeListener(this, 1);

        if (videoUiLayout.getAlpha() == 0f) {
            videoUiLayout.animate().alpha(1f).setListener(animatorListener);
            videoUiTopLayout.animate().alpha(1f).setListener(animatorListener);
            setControlsAlpha(true);
            onControlsShown();
        } else {
            videoUiLayout.animate().alpha(0f).setListener(animatorListener);
            videoUiTopLayout.animate().alpha(0f).setListener(animatorListener);
            setControlsAlpha(false);
            onControlsHidden();
        }
    }

    /**
     * Needs the "pip_enabled" preference, API 26 or later, the system picture-in-picture feature
     * and a non-TV device.
     */
    public boolean isPipEnabled() {
        if (AppPreferences.getBoolean(getContext(), "pip_enabled", false)) {
            PackageManager pm = getContext().getPackageManager();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    if (!AppPreferences.isTvMode(getContext())) {
                        return true;
                    }
            }


        }
        return false;
    }

    /**
     * Stores the URL before any check, then stops without network and hands over to the cast path
     * while casting. It then resets the player, enforces the Wi-Fi-only preference and shows a
     * loading state: pause button, capture and download disabled, live label hidden.
     * VideoFragmentTask 0 is posted after 2744 ms, and a mode 300 retrieval follows.
     */
    public final void startPlayerWithUrl(String url) {
        currentUrl = url;
        if (destroyed) {
            return;
        }

        boolean networkAvailable = HttpUtils.isNetworkAvailable(getContext());

        if (!networkAvailable) {
            showNoInternet();
            return;
        }

        if (isCasting()) {
            retrieveUrl();
            return;
        }
        videoView.reset();
        videoView.setHandleAudioFocus(false);

        if (AppPreferences.getBoolean(getContext(),
                "play_only_with_wifi", false)) {
            ConnectivityManager cm =
                    (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            // The Wi-Fi check looks at the Wi-Fi network itself rather than the active network, so
            // a connected Wi-Fi counts even when another network is the active one.
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (activeNetwork == null || !activeNetwork.isConnected()) {
                showWifiOnlyMessage();
                return;
            }
        }

        hideOverlay();
        zoomLayout.setVisibility(View.VISIBLE);

        if (castLayer != null) {
            castLayer.setVisibility(View.GONE);
        }

        setMessageVisible(false);

        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        startDownloadButton.setEnabled(false);
        captureButton.setEnabled(false);
        liveLabel.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new VideoFragmentTask(this, 0), 2744);

        retrieveStreamUrl(300);
    }

    /**
     * Applies the "media_player_volume_off" preference: muted sets the volume to 0 and shows the
     * volume-off button; otherwise it passes 100 and shows the volume-on button.
     */
    public final void updateVolume() {
        if (AppPreferences.getBoolean(getContext(), "media_player_volume_off", false)) {
            volumeOffButton.setVisibility(View.VISIBLE);
            volumeOnButton.setVisibility(View.GONE);

            if (videoView != null) {
                videoView.setVolume(0f);
            }
        } else {
            if (videoView != null) {
                videoView.setVolume(100f);
            }

            volumeOffButton.setVisibility(View.GONE);
            volumeOnButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives a cast state. State 1, the Cast framework's no-devices state, hides the button;
     * every other state shows it, except in TV mode, where it stays hidden.
     */
    public final void updateMediaRouteButton(int index) {
        if (mediaRouteButton == null) {
            return;
        }
        if (getContext() != null && AppPreferences.isTvMode(getContext())) {
            mediaRouteButton.setVisibility(View.GONE);
            return;
        }

        if (index == 1) {
            mediaRouteButton.setVisibility(View.GONE);
        } else {
            mediaRouteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the URL task, stops the player and cancels the retriever, then posts
     * VideoFragmentTask 4 to the UI thread. With no activity attached, that post throws and is
     * recorded.
     */
    public final void resetPlayer() {
        if (urlTask != null) {
            urlTask.cancel(true);
        }
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        if (urlRetriever != null) {
            urlRetriever.cancelProcessing();
        }
        try {

            getActivity().runOnUiThread(new VideoFragmentTask(this, 4));

        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
    }

    /**
     * With true the top actions become visible and fade in; with false they fade out, and
     * FadeListener 0 handles the end of the fade.
     */
    public final void setControlsAlpha(boolean setAlpha) {
        if (topActionsView == null) return;
        // During casting, always keep overlay visible
        if (isCasting()) {
            topActionsView.setVisibility(View.VISIBLE);
            topActionsView.setAlpha(1f);
            updatePipButton();
            return;
        }
        if (setAlpha) {
            topActionsView.setVisibility(View.VISIBLE);
            topActionsView.animate().alpha(1f).setListener(null);
        } else {
            topActionsView.animate().alpha(0f).setListener(new FadeListener(this, 0));
        }
    }

    /**
     * Cancels any running retriever and starts a new mode 300 retrieval with the CallbackAdapter2
     * listener. Unlike retrieveStreamUrl it does not stop the current playback first.
     */
    public final void retryWithProxy() {
        try {
            // cancel any in-flight request and retry
            if (urlRetriever != null) urlRetriever.cancelProcessing();
            urlRetriever = new ChannelRegistry(getActivity());
            urlRetriever.listener = new CallbackAdapter2(this, 18);
            urlRetriever.loadChannel(AppPreferences.getSelectedCamera(getContext()), 300);
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder().append("Exception during URL retrieval with proxy rotation: "), "ExoPlayerError", e);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        // Register for connectivity changes
        ConnectivityReceiver.listener = this;
        if (AppPreferences.getBoolean(getContext(), "show_prediction_text", true)) {
            predictionText.setVisibility(View.VISIBLE);
        } else {
            predictionText.setVisibility(View.GONE);
        }
        // If onStop ran and onStart did not clear the flag, onStart is run again from here so
        // playback can resume.
        if (destroyed) {
            onStart();
        }
    }

    /**
     * Starts the prediction task and re-adds the cast session listener. If the view was never
     * created, it rebuilds the activity and stops. Otherwise it clears destroyed, then shows the
     * casting state or loads the camera when "auto_play" is on (the default) and resume is not
     * blocked. It finishes by attaching the rate listener.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ActivityMonitor monitor = predictionHelper;
        if (monitor != null) {
            new BackgroundTask(monitor).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        CastUtil util = castUtil;
        if (util != null) {
            try {
                CastContext provider = util.castContext;
                if (provider != null && util.sessionListener != null) {
                    provider.getSessionManager().addSessionManagerListener(util.sessionListener);
                }
                // both states resolve to local playback
                if (util.hasConnectedSession()) {
                    CastUtil.PlaybackLocation location = CastUtil.PlaybackLocation.LOCAL;
                } else {
                    CastUtil.PlaybackLocation location = CastUtil.PlaybackLocation.LOCAL;
                }
            } catch (Exception e) {
                // cast state is optional
            }
        }
        // Without a created view there are no controls to drive, so the activity is rebuilt and
        // the rest of onStart is skipped.
        if (!viewCreated) {
            viewCreated = true;
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).reloadActivity();
            } else if (getActivity() != null) {
                getActivity().recreate();
            }
            return;
        }
        IssLiveUtils.logDebug("DebugTest", "onStart called");
        destroyed = false;
        if (isCasting()) {
            showCastingState();
            updateCaptureButton();
            updatePipButton();
            return;
        }
        if (!resumeBlocked) {
            if (AppPreferences.getBoolean(getContext(), "auto_play", true)) {
                IssLiveUtils.logDebug("DuplicatedPlayBackDebug", "playChannel() onStart");
                loadChannel(AppPreferences.getSelectedCamera(getContext()));
            } else {
                stopPlayback();
            }
        }
        updateCaptureButton();
        MixedServiceHelper helper = this.rateHelper;
        if (helper != null) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            helper.loaded = true;
            DatabaseReference channel = database.getReference("rate-channel");
            helper.target = channel;
            // keepSynced keeps the "rate-channel" node cached locally, and onStop removes the
            // listener added on the next line.
            channel.keepSynced(true);
            ((DatabaseReference) helper.target).addValueEventListener((MultiTypeCallback) helper.source);
        }
        updatePipButton();
    }

    /**
     * Refreshes the capture and PiP buttons, and reloads the camera once when loadChannel was
     * waiting for remote config.
     */
    public final void refreshUi() {
        if (destroyed) return;

        updateCaptureButton();
        updatePipButton();

        if (remoteConfigChanged) {
            remoteConfigChanged = false;
            IssLiveUtils.logDebug("DuplicatedPlayBackDebug", "Remote Config changed");
            loadChannel(AppPreferences.getSelectedCamera(getContext()));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Sets destroyed first so later callbacks see the fragment as stopped. It then removes the
     * cast session listener, cancels tasks, resets the player, cancels an active download, stops
     * the status detector and the rate listener, and clears the prediction timer. sessionHelper
     * must already exist from onActivityCreated.
     */
    @Override
    public final void onStop() {
        super.onStop();
        destroyed = true;

        if (castUtil != null) {
            try {
                if (castUtil.castContext != null && castUtil.sessionListener != null) {
                    castUtil.castContext.getSessionManager().removeSessionManagerListener(castUtil.sessionListener);
                }
            } catch (Exception e) {
                // cast state is optional
            }
        }

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        resetPlayer();

        if (downloadState == PlaybackState2.DOWNLOADING) {
            cancelDownload();
        }

        sessionHelper.stop();

        if (rateHelper != null) {
            DatabaseReference channel = ((DatabaseReference) rateHelper.target);
            if (channel != null) {
                channel
                        .removeEventListener((MultiTypeCallback) rateHelper.source);
            }
        }

        if (videoView != null) {
            videoView.stopPlayback(true);
        }

        if (urlRetriever != null) {
            urlRetriever.cancelProcessing();
        }
        ActivityMonitor ph = predictionHelper;
        if (ph != null) {
            CountDownTimer timer = ph.countDownTimer;
            if (timer != null) {
                timer.cancel();
                ph.countDownTimer = null;
            }
        }
    }

    /**
     * Stops the status detector when memory runs low and hides the live label, which that detector
     * feeds.
     */
    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        ColorDetector detector = sessionHelper;
        if (detector != null) {
            detector.stop();
            liveLabel.setVisibility(View.GONE);
        }
    }
}

/*
 * Drives MainActivity's video fragment through channel selection, full screen, rotation after
 * another player, zoom, picture in picture, failed streams, frame capture and recording. Each test
 * gets a started MockWebServer reached through LocalHttp and a freshly set-up MainActivity held in
 * screen and main. Keeping the controller lets a test later pause, restart or rotate that same
 * activity. A channel is configured by writing its "input_url_camera_N" preference as URL, "<div>"
 * and a type tag before selecting the drawer item. Work on other threads is awaited with waitFor;
 * the recording test also needs ffmpeg.
 */
package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.tv.TvVideoPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.PlaybackState2;
import unnamed.VideoStreamFragment;

/** A drawer channel resolves its configured stream and plays it in the video fragment. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {
    /**
     * Its default queue is left empty, so app requests wait on it unless a test makes it fail fast
     * or installs a dispatcher.
     */
    private final MockWebServer server = new MockWebServer();
    private SharedPreferences prefs;
    /**
     * Kept so tests can drive the lifecycle of this same activity: pause, restart and
     * configuration change.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server.start();
        LocalHttp.routeTo(server);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("first_time_welcome", false).commit();
        // As in a new process: screens of earlier tests in this JVM leave the static set.
        IssHdLiveApplication.isFullscreenActive = false;
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        LocalHttp.stop();
        server.shutdown();
    }

    @Test
    public void drawerChannelPlaysItsDirectStream() {
        // A real server URL, so the direct link points at the local server.
        String stream = server.url("/nasa/live.m3u8").toString();
        // Channel 2 (NASA TV), a direct ("d") link.
        prefs.edit().putString("input_url_camera_2", stream + "<div>d").commit();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.navigationView.getMenu().findItem(R.id.nav_nasa_tv).isChecked());
        // The selection is stored as channel number 2; the -1 default tells a missing write apart
        // from a real value.
        assertEquals(2, prefs.getInt("selected_camera", -1));
        assertEquals(Uri.parse(stream), main.videoStreamFragment.videoView.getVideoUri());
    }

    @Test
    public void channelWithoutConfiguredStreamWaitsForTheConfiguration() {
        // An empty entry means channel 5 has no configured stream.
        prefs.edit().putString("input_url_camera_5", "").commit();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_earth_night, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // With no URL, the fragment must flag that it is waiting for a configuration change and
        // must give the player no URI.
        assertTrue(main.videoStreamFragment.remoteConfigChanged);
        assertEquals(null, main.videoStreamFragment.videoView.getVideoUri());
    }

    @Test
    public void mainScreenOpensWhenTheMenuInterstitialIsDueAfterOneScreen() {
        // The remote configuration's count of screens before the menu interstitial, set to 1.
        prefs.edit().putInt("count_before_show_interstitial_menu", 1).commit();
        // A second screen is built with the counter at 1; the test passes if its video fragment
        // still has a view, meaning the due interstitial did not stop the screen from opening.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(again.videoStreamFragment.getView() != null);
    }

    /** Channel 2 (NASA TV) with a direct link on the local server, chosen in the drawer. */
    private VideoStreamFragment playNasaTv() {
        // The "<div>d" suffix marks a direct link, so the player gets the server URL itself.
        prefs.edit().putString("input_url_camera_2", server.url("/nasa/live.m3u8") + "<div>d").commit();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main.videoStreamFragment;
    }

    @Test
    public void fullScreenButtonGivesTheVideoTheScreenAndExitGivesItBack() {
        VideoStreamFragment fragment = playNasaTv();
        View video = main.findViewById(R.id.frameB);
        assertEquals(View.GONE, fragment.exitFullscreenButton.getVisibility());

        fragment.fullscreenButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.toolbar.getVisibility());
        // In full screen the video frame is as tall as its parent.
        assertEquals(((View) video.getParent()).getHeight(), video.getHeight());
        assertEquals(View.VISIBLE, fragment.exitFullscreenButton.getVisibility());

        fragment.exitFullscreenButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        // Out of full screen, the frame returns to the main_video_height dimension.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.main_video_height), video.getHeight());
        assertEquals(View.GONE, fragment.exitFullscreenButton.getVisibility());
    }

    /** A NASA+ episode plays full screen in TvVideoPlayerActivity; back on the main screen, turning the phone leaves it as it was: with the toolbar, or in its own full screen. */
    @Test
    public void turningThePhoneAfterANasaPlusEpisodeKeepsTheMainScreenAsItWas() {
        VideoStreamFragment fragment = playNasaTv();
        View video = main.findViewById(R.id.frameB);
        // First round, from the normal layout: after the episode and a turn to landscape, the
        // toolbar and the normal height must remain.
        watchAnEpisodeAndTurnThePhone();
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.main_video_height), video.getHeight());
        assertEquals(View.VISIBLE, fragment.fullscreenButton.getVisibility());

        // Second round, from the main screen's own full screen, which must survive the same steps.
        fragment.fullscreenButton.performClick();
        watchAnEpisodeAndTurnThePhone();
        assertEquals(View.GONE, main.toolbar.getVisibility());
        assertEquals(((View) video.getParent()).getHeight(), video.getHeight());
    }

    private void watchAnEpisodeAndTurnThePhone() {
        // The main screen is paused and stopped, as when another activity covers it.
        screen.pause().stop();
        Intent episode = new Intent(main, TvVideoPlayerActivity.class).putExtra("video_url", server.url("/nasa/episode.m3u8").toString());
        ActivityController<TvVideoPlayerActivity> player = Robolectric.buildActivity(TvVideoPlayerActivity.class, episode).setup();
        // Back is pressed in the player, then the return runs in Android's order: player paused,
        // main screen restarted and resumed, player stopped and destroyed.
        player.get().onBackPressed();
        player.pause();
        screen.restart().resume();
        player.stop().destroy();

        // setQualifiers changes the configuration, and configurationChange delivers it to the kept
        // activity.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The controls are the app's shapes (full screen a square ring, not a magnifier) on a dark ground over the picture. */
    @Test
    public void controlsShowTheirShapesOnADarkGround() {
        VideoStreamFragment fragment = playNasaTv();
        // getCreatedFromResId gives the drawable resource that the button's image was loaded from.
        assertEquals(R.drawable.ic_artemis_pause, shadowOf(fragment.pauseButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_artemis_fullscreen, shadowOf(fragment.fullscreenButton.getDrawable()).getCreatedFromResId());
        for (View button : new View[] {fragment.pauseButton, fragment.volumeOnButton, fragment.captureButton, fragment.startDownloadButton, fragment.fullscreenButton}) {
            // All five controls share one background color; the cast to ColorDrawable also fails
            // if a background is some other kind of drawable.
            assertEquals(0x99000000, ((ColorDrawable) button.getBackground()).getColor());
        }
    }

    /** A double tap on the picture, as ZoomTouchListener reads it: two presses within 300 ms. */
    private static void doubleTap(View view) {
        // Both presses use the same down time, so the second starts 0 ms after the first, well
        // inside the 300 ms window.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void controlsReturnWhenThePictureIsZoomedBackOut() {
        VideoStreamFragment fragment = playNasaTv();

        doubleTap(fragment.zoomLayout);
        // The first double tap must hide the controls; the second must bring back both the bottom
        // and the top control layers.
        assertEquals(View.GONE, fragment.videoUiLayout.getVisibility());
        doubleTap(fragment.zoomLayout);
        assertEquals(View.VISIBLE, fragment.videoUiLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.videoUiTopLayout.getVisibility());
    }

    @Test
    public void pictureInPictureShowsTheWholeVideoAloneUntilItEndsBackOnTheChat() {
        // PiP has to be enabled in preferences, and the device has to report the PiP feature,
        // before the button is pressed.
        prefs.edit().putBoolean("pip_enabled", true).commit();
        VideoStreamFragment fragment = playNasaTv();
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        main.openChatFragment(); // what the map's chat button does (the map is not ready here)
        View video = main.findViewById(R.id.frameB);

        fragment.pipButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.videoUiLayout.getVisibility());
        assertEquals(((View) video.getParent()).getHeight(), video.getHeight());
        // Robolectric never leaves PiP by itself, so the change back is delivered by hand.
        main.onPictureInPictureModeChanged(false, main.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.videoUiLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.videoUiTopLayout.getVisibility());
        // On leaving PiP, the chat that was open before is shown again and the video returns to
        // its normal height.
        assertEquals(View.VISIBLE, main.findViewById(R.id.chatContainer).getVisibility());
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.main_video_height), video.getHeight());
    }

    /**
     * Makes the default queue dispatcher answer every request with a 404 at once instead of
     * waiting for queued responses.
     */
    private void streamIsGone() {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setResponseCode(404));
    }

    /**
     * Up to 200 rounds of 20 ms of real sleep plus 100 ms of main-looper time; it returns quietly
     * on timeout, so the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void missingStreamShowsTheUnavailableMessage() throws Exception {
        // Channel 2 as an HLS master ("h") whose playlist is gone: the resolution lookup fails on
        // its worker thread, is retried once, then reports the content unavailable from there.
        streamIsGone();
        // The "h" tag marks an HLS master, which the fragment resolves before playing.
        prefs.edit().putString("input_url_camera_2", server.url("/nasa/master.m3u8") + "<div>h").commit();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        VideoStreamFragment fragment = main.videoStreamFragment;
        // Waits for any message text, because the failure is reported from a worker thread.
        waitFor(() -> fragment.messageText.getText().length() > 0);

        int lookups = 0;
        // Takes every recorded request and counts only those for the master playlist; a count of
        // two means the first lookup plus one retry.
        for (int i = server.getRequestCount(); i > 0; i--) {
            lookups += server.takeRequest().getPath().endsWith("/nasa/master.m3u8") ? 1 : 0;
        }
        assertEquals(2, lookups);
        assertEquals(View.VISIBLE, fragment.messageText.getVisibility());
        assertEquals(main.getString(R.string.message_content_offline), fragment.messageText.getText().toString());
    }

    @Test
    public void failedDirectStreamIsRetriedByItsUrlNotTheChannelEntry() throws Exception {
        streamIsGone();
        String stream = server.url("/nasa/index.m3u8").toString();
        prefs.edit().putString("input_url_camera_2", stream + "<div>d").commit();

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        VideoStreamFragment fragment = main.videoStreamFragment;
        // The player's first error replays the stream once (auto retry).
        waitFor(() -> !fragment.autoRetry);

        // autoRetry being false means the single retry has been used; the player must still point
        // at the stream URL itself, not at the raw "<url><div>d" entry.
        assertTrue(!fragment.autoRetry);
        assertEquals(stream, fragment.currentUrl);
        assertEquals(Uri.parse(stream), fragment.videoView.getVideoUri());
    }

    /** Plays channel 2 and presses its capture button until the frame is saved. */
    private void captureAFrame() throws InterruptedException {
        VideoStreamFragment fragment = playNasaTv();
        // The capture copies a frame from the player's texture view, so the view needs a surface
        // first.
        giveThePlayerASurface(fragment);

        fragment.captureButton.performClick();
        List<?> saved = shadowOf(main.getContentResolver()).getInsertStatements();
        // Done when the gallery insert is recorded and the button is enabled again.
        waitFor(() -> !saved.isEmpty() && fragment.captureButton.isEnabled());
    }

    @Test
    public void captureButtonSavesTheFrameToTheGallery() throws Exception {
        captureAFrame();

        assertEquals(1, shadowOf(main.getContentResolver()).getInsertStatements().size());
        ContentValues image = shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The saved image's display name must start with "ISS_".
        assertTrue(image.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("ISS_"));
    }

    @Test
    public void captureNotificationOpensAndSharesTheSavedImage() throws Exception {
        captureAFrame();

        NotificationManager manager = main.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.drawable.ic_stat_default_notification_icon, notification.getSmallIcon().getResId());
        assertEquals(2, notification.actions.length);
        // The first action opens the image. Sending it must clear the notification and start an
        // ACTION_VIEW for a JPEG on a MediaStore images URI, with read permission granted.
        notification.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("image/jpeg", opened.getType());
        assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = opened.getData();
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // The second action shares that same URI through a chooser wrapping ACTION_SEND.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * As on a device, the public Pictures dir lies under the external storage root that the
     * FileProvider's paths name; FileProvider keeps an authority's roots for the JVM, while
     * Robolectric gives each test new dirs.
     */
    private static void externalStorageAsOnADevice() throws ReflectiveOperationException {
        // Points external storage at the public-directory root so that Pictures lies beneath it,
        // as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        // Clearing FileProvider's static cache of roots makes the next lookup rebuild them from
        // this test's directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The display surface a device gives the player's texture view, so it has a frame to copy. */
    private static void giveThePlayerASurface(VideoStreamFragment fragment) {
        ViewGroup player = fragment.videoView;
        for (int i = 0; i < player.getChildCount(); i++) {
            // Only TextureView children get a surface; any other children are left alone.
            if (player.getChildAt(i) instanceof TextureView) {
                ((TextureView) player.getChildAt(i)).setSurfaceTexture(new SurfaceTexture(0));
            }
        }
    }

    @Test
    public void downloadButtonRecordsTheDirectStream() throws Exception {
        // A live HLS stream made by ffmpeg: a master playlist naming one 180p media playlist.
        File hls = Files.createTempDirectory("hls").toFile();
        // Six seconds at 10 fps, with a keyframe every 10 frames and 2-second segments, gives
        // three segments. That matches the three downloaded segments awaited below, and
        // -hls_list_size 0 keeps all of them in the playlist.
        new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x180:rate=10",
                "-t", "6", "-c:v", "libx264", "-g", "10", "-f", "hls", "-hls_time", "2", "-hls_list_size", "0",
                new File(hls, "live.m3u8").getPath()).inheritIO().start().waitFor();
        String base = server.url("/hls/").toString();
        server.getDispatcher().shutdown(); // answers the app's requests that wait on the queue
        // Serves files by their last path segment: master.m3u8 is written on the spot, other names
        // are read from the ffmpeg output, and a missing file gives a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String name = request.getPath().substring(request.getPath().lastIndexOf('/') + 1);
                try {
                    if (name.equals("master.m3u8")) {
                        // The master names one 320x180 variant by an absolute URL on this server.
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=300000,RESOLUTION=320x180\n" + base + "live.m3u8\n");
                    }
                    byte[] body = Files.readAllBytes(new File(hls, name).toPath());
                    // In playlists each "live" is replaced by the absolute base, which turns
                    // relative segment names into full server URLs; segments are sent as raw
                    // bytes.
                    return name.endsWith(".m3u8")
                            ? new MockResponse().setBody(new String(body).replace("live", base + "live"))
                            : new MockResponse().setBody(new Buffer().write(body));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        // The entry points at the HLS master but is tagged "d", so the player opens the master URL
        // itself.
        prefs.edit().putString("input_url_camera_2", base + "master.m3u8<div>d").commit();
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_nasa_tv, 0);
        VideoStreamFragment fragment = main.videoStreamFragment;
        // Recording starts only once the player has reached PREPARED.
        waitFor(() -> fragment.downloadState == PlaybackState2.PREPARED);
        giveThePlayerASurface(fragment);

        fragment.startDownloadButton.performClick();
        // Waits until recording is under way and all three segments have been fetched.
        waitFor(() -> fragment.downloadState == PlaybackState2.DOWNLOADING && fragment.downloader.downloadedSegments.size() == 3);
        // The final file's name is the temporary name without "_temp".
        String recording = fragment.downloader.tempFilePath.replace("_temp", "");
        assertTrue(fragment.downloadTextLayer.isShown());
        assertEquals(main.getString(R.string.video_recording_tap_to_stop), ((TextView) fragment.downloadTextLayer.getChildAt(0)).getText().toString());
        // Tapping the recording layer stops the recording; the test then waits for the final file
        // to appear.
        fragment.downloadTextLayer.performClick();
        waitFor(() -> new File(recording).exists());

        assertTrue(new File(recording).length() > 0);
        // Once the final file exists, the temporary file must be gone.
        assertTrue(!new File(recording.replace(".mp4", "_temp.mp4")).exists());

        // The name dialog's OK saves the recording, whose notification hands it on by content URI.
        externalStorageAsOnADevice();
        // OK in the name dialog saves the recording; the notification's first action carries a
        // content URI whose bytes must match the file's length.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_input_name_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent view = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals("video/mp4", view.getType());
        try (InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            assertEquals(new File(recording).length(), in.readAllBytes().length);
        }
    }
}

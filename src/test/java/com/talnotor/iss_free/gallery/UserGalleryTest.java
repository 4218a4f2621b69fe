/*
 * Covers the user gallery screen against an in-memory database that is seeded before each test
 * with three items under the owner's key. The three items are a map with a URL, a thumbnail, a
 * timestamp and one like; an archived map; and a bare URL string. Each test sets who is signed in
 * through the last_login_on_device preference and may change the privacy flag or contacts, then
 * opens the gallery and idles the main looper so listener callbacks land. Later steps reach the
 * full-screen viewer and the archive through the intents the gallery starts. They check that
 * changes made there, a like or a restore, are written back to the same images node.
 */
package com.talnotor.iss_free.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageReference;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.FullScreenImageActivity;
import com.talnotor.iss_free.activies.UserArchivedGalleryActivity;
import com.talnotor.iss_free.activies.UserGalleryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppPreferences;
import unnamed.GalleryViewHolder;

/**
 * The owner's gallery lists her unarchived media from user_images, newest first; a signed-out
 * visitor gets the no-access message instead, and so does one outside her contacts when the gallery
 * is contacts-only, while a visitor in her contacts (chatContacts/ana/visitor) sees it. Tapping a photo opens the full-screen viewer on
 * it, and the like button adds her like. A short clip she picks is uploaded whole.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGalleryTest {
    /**
     * RuntimeEnvironment gives each test a fresh application, so preferences set here do not leak
     * between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The key is the owner's email with its dot written as a comma, the form every user key takes
     * in these tests, since database keys cannot hold a dot.
     */
    private final DatabaseReference images = FirebaseDatabase.getInstance().getReference("user_images/ana@x,com");

    /**
     * Runs before every test. The owner is signed in by default, and tests that need another
     * visitor overwrite the preference before opening the gallery.
     */
    @Before
    public void ownerSignedInWithThreeItems() {
        AppPreferences.setStringPreference(app, "last_login_on_device", "ana@x.com");
        Map<String, Object> liked = new HashMap<>();
        liked.put("url", "https://img/a.jpg");
        liked.put("thumbnailUrl", "https://img/thumb_a.jpg");
        liked.put("timestamp", 1_700_000_000_000L);
        // One existing like, keyed by another user, is why the viewer later starts at "1 like".
        liked.put("likes", new HashMap<>(Map.of("bob@x,com", Map.of("name", "Bob"))));
        images.child("k1").setValue(liked);
        // k2 is archived and must be missing from the main grid, but it is the only item in the
        // archive.
        images.child("k2").setValue(new HashMap<>(Map.of("url", "https://img/b.jpg", "archived", true)));
        // k3 is stored as a plain URL string rather than a map, so the gallery must accept both
        // shapes.
        images.child("k3").setValue("https://img/c.jpg");
    }

    /**
     * The email extra names whose gallery is shown, independently of who is signed in. The final
     * idle delivers the database reads the activity starts in its setup.
     */
    private UserGalleryActivity openGallery() {
        Intent intent = new Intent(app, UserGalleryActivity.class)
                .putExtra("user_id", "u1").putExtra("name", "Ana").putExtra("photo_url", "")
                .putExtra("email", "ana@x.com").putExtra("is_admin", false);
        UserGalleryActivity activity = Robolectric.buildActivity(UserGalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void ownerSeesUnarchivedMediaNewestFirst() {
        UserGalleryActivity activity = openGallery();

        // Expected order is k3 then k1; k2 is left out because it is archived.
        assertEquals(Arrays.asList("k3", "k1"), activity.imageKeys);
        assertEquals(2, activity.galleryView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        // The count text counts only the shown items, so it reads 2 of the 3 stored.
        assertEquals("2", activity.photoCountText.getText().toString());
    }

    @Test
    public void signedOutVisitorGetsTheNoAccessMessageInsteadOfTheGrid() {
        // An empty login string counts as signed out; it must be set before openGallery, because
        // access is decided when the gallery opens.
        AppPreferences.setStringPreference(app, "last_login_on_device", "");
        UserGalleryActivity activity = openGallery();

        assertTrue(activity.imageKeys.isEmpty());
        assertEquals(View.GONE, activity.galleryView.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // The action button is hidden too, so a signed-out visitor cannot add media.
        assertEquals(View.GONE, activity.actionFab.getVisibility());
    }

    @Test
    public void visitorInTheOwnersContactsSeesHerContactsOnlyGallery() {
        // Turns the owner's gallery contacts-only before it opens.
        FirebaseDatabase.getInstance().getReference("user_photos_privacy/ana@x,com/visibleToContactsOnly").setValue(true);
        // The visitor appears under the owner's chatContacts node, keyed by the visitor's comma
        // form, which is what grants access.
        FirebaseDatabase.getInstance().getReference("chatContacts/ana@x,com/bob@x,com")
                .setValue(new HashMap<>(Map.of("email", "bob@x.com", "name", "Bob")));
        AppPreferences.setStringPreference(app, "last_login_on_device", "bob@x.com");
        UserGalleryActivity activity = openGallery();

        assertEquals(Arrays.asList("k3", "k1"), activity.imageKeys);
        assertEquals(View.VISIBLE, activity.galleryView.getVisibility());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void visitorOutsideTheContactsIsRefusedOnceTheGalleryTurnsContactsOnly() {
        // A visitor who is not in the owner's contacts still sees the gallery while it is public.
        AppPreferences.setStringPreference(app, "last_login_on_device", "carl@x.com");
        UserGalleryActivity activity = openGallery();
        assertEquals(Arrays.asList("k3", "k1"), activity.imageKeys);

        // The flag changes after the gallery is open, so this checks that the screen listens for
        // privacy changes rather than reading them once.
        FirebaseDatabase.getInstance().getReference("user_photos_privacy/ana@x,com/visibleToContactsOnly").setValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.galleryView.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void tappedPhotoOpensInTheViewerAndTheLikeIsSaved() {
        UserGalleryActivity gallery = openGallery();
        RecyclerView grid = gallery.galleryView;
        // Without an explicit measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ((GalleryViewHolder) grid.findViewHolderForAdapterPosition(1)).galleryImage.performClick();

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), opened.getComponent().getClassName());
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView likeCount = viewer.findViewById(R.id.like_count);
        // The viewer reads the like count from the item's likes node, where one like was seeded.
        assertEquals("1 like", likeCount.getText().toString());

        viewer.findViewById(R.id.like_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 likes", likeCount.getText().toString());
        // The new like is stored under the signed-in owner's own key inside k1's likes.
        assertTrue(images.child("k1/likes/ana@x,com").get().getResult().exists());
    }

    /** The owner's archived photo, opened from her archive, offers Restore, which un-archives it. */
    @Test
    public void archivedPhotoIsRestoredFromTheViewer() {
        UserGalleryActivity gallery = openGallery();
        // The archived menu item starts the archive screen, and its intent is taken from the
        // gallery's started activities.
        shadowOf(gallery).clickMenuItem(R.id.gallery_archived);
        UserArchivedGalleryActivity archive = Robolectric.buildActivity(UserArchivedGalleryActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = archive.galleryView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ((GalleryViewHolder) grid.findViewHolderForAdapterPosition(0)).galleryImage.performClick();
        FullScreenImageActivity viewer = Robolectric.buildActivity(FullScreenImageActivity.class,
                shadowOf(archive).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Restore is only offered for an archived photo, so it must be visible here.
        assertTrue(((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_restore_image).isVisible());
        shadowOf(viewer).clickMenuItem(R.id.action_restore_image);
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery opened at the start still listens, so the restored k2 appears in its keys
        // without reopening it.
        assertTrue(gallery.imageKeys.contains("k2"));
    }

    @Test
    public void pickedClipThatNeedsNoCompressionIsUploadedWhole() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // Makes a real one-second, 64 by 48, 10 fps clip, so the test needs ffmpeg on the PATH.
        new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10",
                "-t", "1", "-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start().waitFor();
        // FileProvider keeps an authority's roots for the JVM, while Robolectric gives each test new dirs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map inside FileProvider, so reflection is the only way to
        // empty it.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // This URI is what the picker result hands to the gallery.
        Uri uri = FileProvider.getUriForFile(app, "com.talnotor.iss_free.provider", clip);
        // Robolectric reads no media: the clip's one H.264 track and its length are registered.
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 64, 48);
        // The frame rate matches the rate=10 given to ffmpeg.
        video.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
        video.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
        // The shadow returns this format for the URI's data source; the empty sample array means
        // no frames are read.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri), video, new byte[0]);
        // A duration of 1000 ms matches the clip's -t 1 length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The upload's blocked-account check keys the device by its ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        UserGalleryActivity gallery = openGallery();

        // The action button starts the picker, whose request is answered with the clip URI on the
        // next line.
        gallery.actionFab.performClick();
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // The upload runs off the main thread, so the loop polls for the success toast for up to
        // 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && !app.getString(R.string.video_upload_success).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(app.getString(R.string.video_upload_success), ShadowToast.getTextOfLatestToast());
        // The video count rises to 1 on success.
        assertEquals("1", gallery.videoCountText.getText().toString());
        // The file is stored under the owner's key in storage, and it is the only item there.
        StorageReference stored = gallery.storageRef.child("ana@x,com").listAll().getResult().getItems().get(0);
        // Byte equality with the ffmpeg output shows the clip was uploaded unchanged rather than
        // re-encoded.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), stored.getBytes(Long.MAX_VALUE).getResult());
    }
}

/*
 * Exercises the avatar crop screen end to end in two tests. The first writes a non-square PNG into
 * the app cache and launches the activity with that file's URI. It pumps the main looper until
 * loading ends, taps Done and waits for the activity to finish. It then reads the returned content
 * URI back through the content resolver and checks the bytes. The second launches with no extras
 * at all and expects the screen to close at once. The NoEgl shadow applies to every test in the
 * class.
 */
package com.talnotor.iss_free.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ChatAvatarCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The crop screen returns a square JPEG under cache/chat_avatar_crop as a FileProvider content URI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChatAvatarCropTest.NoEgl.class)
public class ChatAvatarCropTest {

    /**
     * The cropper probes the GL texture size through EGL, which the JVM cannot load (android-all
     * is on the class path, so the probe dies with UnsatisfiedLinkError on the worker thread and
     * the load never completes). The shadow returns the cropper's own no-GL fallback instead.
     */
    @Implements(className = "com.canhub.cropper.BitmapUtils")
    public static class NoEgl {
        /**
         * Replaces the cropper's texture-size probe for the whole test class, so no native EGL
         * code is ever reached.
         */
        @Implementation
        protected int getMaxTextureSize() {
            return 2048;
        }
    }

    /**
     * Pumps the main looper every 10 ms for at most 500 rounds, about five seconds. It returns
     * silently on timeout, so the assertions after each call are what fail when the condition
     * never comes true.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs the main-thread callbacks the activity posts from its worker, without
            // which the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void cropReturnsASquareJpegThroughTheContentUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 300 by 200 is deliberately not square, so the later width-equals-height check shows the
        // output was really cropped.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, ChatAvatarCropActivity.class)
                .putExtra("source_uri", Uri.fromFile(file).toString());
        ChatAvatarCropActivity activity = Robolectric.buildActivity(ChatAvatarCropActivity.class, intent).setup().get();

        // busy goes false once loading ends, whether it succeeded or not; the next assertion tells
        // the two apart by whether Done was enabled.
        waitFor(() -> !activity.busy);
        assertTrue("image did not load", activity.doneButton.isEnabled());
        activity.findViewById(R.id.crop_done).performClick();
        // Tapping Done crops and saves asynchronously, so the result is only readable once the
        // activity marks itself finishing.
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result comes back as a URI string under result_uri, not as the result intent's data.
        Uri result = Uri.parse(shadow.getResultIntent().getStringExtra("result_uri"));
        assertEquals("content", result.getScheme());
        assertEquals("com.talnotor.iss_free.fileprovider", result.getAuthority());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reading through the content resolver checks that the FileProvider authority actually
        // resolves the returned URI.
        try (InputStream in = context.getContentResolver().openInputStream(result)) {
            assertNotNull(in);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] jpeg = bytes.toByteArray();
        // Every JPEG starts with the start-of-image marker 0xFF 0xD8, so these two bytes confirm
        // the format without relying on the file name.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(new File(context.getCacheDir(), "chat_avatar_crop").isDirectory());
    }

    @Test
    public void closesWithoutASource() {
        // No intent means no source_uri, and setup alone must already leave the activity
        // finishing.
        ChatAvatarCropActivity activity = Robolectric.buildActivity(ChatAvatarCropActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}

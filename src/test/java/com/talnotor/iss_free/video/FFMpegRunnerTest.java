/*
 * Exercises FFMpegRunner against real media files made by the ffmpeg binary on the PATH. The mux
 * helper starts the asynchronous job, then alternates short sleeps with draining the main looper
 * until the callback delivers its result code. The tests read that code as 1 for success and -1
 * for failure. Each test works inside its own TemporaryFolder.
 */
package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.dramevio.encoder.FFMpegRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FFMpegRunner muxes a local video file and a local audio file (made here with ffmpeg's lavfi
 * sources) into the output file and reports 1; a missing input reports -1.
 */
@RunWith(RobolectricTestRunner.class)
public class FFMpegRunnerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void ffmpeg(String... args) throws Exception {
        // -y overwrites existing outputs and the log flags limit stderr to errors; inheritIO sends
        // that output to the test log, and any non-zero exit fails the test before FFMpegRunner
        // runs.
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-hide_banner", "-loglevel", "error", "-y"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private static int mux(String video, String audio, String out) throws Exception {
        List<Integer> results = new ArrayList<>();
        // The callback's Message carries the outcome in arg1.
        new FFMpegRunner().executeAsync(RuntimeEnvironment.getApplication(), video, audio, out,
                (Message m) -> results.add(m.arg1));
        // Up to 600 rounds of 50 ms give the job about 30 seconds; each round idles the main
        // looper so that a result posted there gets delivered.
        for (int i = 0; i < 600 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one result is required, so a timeout (empty list) or a callback that fires twice
        // both fail here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void muxWritesTheOutputFile() throws Exception {
        String video = new File(folder.getRoot(), "video.mp4").getPath();
        String audio = new File(folder.getRoot(), "audio.m4a").getPath();
        // One second of a 64x48 test pattern at 10 fps in yuv420p, and one second of sine tone
        // encoded as AAC, make small valid inputs.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-t", "1", "-pix_fmt", "yuv420p", video);
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", audio);
        File out = new File(folder.getRoot(), "out.mp4");

        assertEquals(1, mux(video, audio, out.getPath()));
        assertTrue(out.length() > 0);
    }

    @Test
    public void audioOnlyWithoutVideoWritesTheOutputFile() throws Exception {
        String audio = new File(folder.getRoot(), "audio.m4a").getPath();
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", "-c:a", "aac", audio);
        File out = new File(folder.getRoot(), "audio-out.mp4");

        // With a null video path, the runner must still write an output file from the audio alone.
        assertEquals(1, mux(null, audio, out.getPath()));
        assertTrue(out.length() > 0);
    }

    @Test
    public void missingInputReportsFailure() throws Exception {
        File out = new File(folder.getRoot(), "none.mp4");
        // The video path names a file that was never created and the audio path is empty; the
        // failure must also leave no output file behind.
        assertEquals(-1, mux(new File(folder.getRoot(), "absent.mp4").getPath(), "", out.getPath()));
        assertTrue(!out.exists());
    }
}

package com.talnotor.iss_free.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.dramevio.encoder.FFMpegRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J55: a mux through FFMpegRunner reports its outcome to the caller's callback. This build has no
 * ffmpeg binary (mobile-ffmpeg stand-in), so the command fails and arg1 is -1.
 */
@RunWith(RobolectricTestRunner.class)
public class FFMpegRunnerTest {
    @Test
    public void failedMuxReportsMinusOne() {
        List<Integer> results = new ArrayList<>();
        new FFMpegRunner().executeAsync(RuntimeEnvironment.getApplication(), "https://v/video.mp4",
                "https://v/audio.m4a", "/tmp/out.mp4", (Message m) -> results.add(m.arg1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(-1, (int) results.get(0));
    }
}

// Stand-in for com.arthenica.mobileffmpeg.FFmpeg (mobile-ffmpeg, not served here): no ffmpeg binary is
// in this build, so every command fails with return code 1 (reported to the callback on the main looper).
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final int RETURN_CODE_NOT_AVAILABLE = 1;
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        Config.lastCommandOutput = "ffmpeg is not available in this build";
        Log.w(Config.TAG, Config.lastCommandOutput);
        return RETURN_CODE_NOT_AVAILABLE;
    }

    public static int execute(String command) {
        return execute(command.split(" "));
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = NEXT_ID.getAndIncrement();
        int rc = execute(arguments);
        new Handler(Looper.getMainLooper()).post(() -> callback.apply(id, rc));
        return id;
    }

    public static long executeAsync(String command, ExecuteCallback callback) {
        return executeAsync(command.split(" "), callback);
    }

    public static void cancel() {
    }

    public static void cancel(long executionId) {
    }
}

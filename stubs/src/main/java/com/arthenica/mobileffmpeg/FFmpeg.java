// Stand-in for com.arthenica.mobileffmpeg.FFmpeg (mobile-ffmpeg, not served here): runs the system's
// ffmpeg (Debian's package `ffmpeg`, on PATH) with the given arguments as a process and returns its exit
// code; its output is kept for Config.getLastCommandOutput. executeAsync runs the command on its own
// thread and reports to the callback on the main looper; cancel stops the running commands (return code 255).
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final int RETURN_CODE_NOT_STARTED = 1;
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);
    private static final Set<Process> RUNNING = ConcurrentHashMap.newKeySet();
    private static final Set<Process> CANCELLED = ConcurrentHashMap.newKeySet();

    private FFmpeg() {
    }

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
        } catch (IOException e) {
            Config.lastCommandOutput = String.valueOf(e.getMessage());
            Log.w(Config.TAG, "ffmpeg could not start", e);
            return RETURN_CODE_NOT_STARTED;
        }
        RUNNING.add(process);
        try (InputStream in = process.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            int rc = process.waitFor();
            Config.lastCommandOutput = out.toString(StandardCharsets.UTF_8.name());
            return CANCELLED.remove(process) ? Config.RETURN_CODE_CANCEL : rc;
        } catch (IOException | InterruptedException e) {
            process.destroy();
            Config.lastCommandOutput = String.valueOf(e.getMessage());
            return CANCELLED.remove(process) ? Config.RETURN_CODE_CANCEL : RETURN_CODE_NOT_STARTED;
        } finally {
            RUNNING.remove(process);
        }
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = NEXT_ID.getAndIncrement();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int rc = execute(arguments);
            main.post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id).start();
        return id;
    }

    public static long executeAsync(String command, ExecuteCallback callback) {
        // The command string is split on every run of whitespace, so a quoted argument that
        // contains spaces becomes several arguments here. mobile-ffmpeg's own parsing keeps a
        // quoted argument together.
        return executeAsync(command.trim().split("\\s+"), callback);
    }

    public static void cancel() {
        for (Process process : RUNNING) {
            CANCELLED.add(process);
            process.destroy();
        }
    }
}

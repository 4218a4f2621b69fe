/*
 * Runs FFmpeg asynchronously through the mobile-ffmpeg library. It can either combine a video URL
 * and an audio URL into one output file by copying streams without re-encoding, or run a
 * caller-supplied command string. Both paths report the outcome to an optional Handler.Callback.
 * The callback's handleMessage is called directly with a Message whose arg1 is 1, 2 or -1. stop
 * cancels a running execution, which then reports 2.
 */
package com.dramevio.encoder;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;


public class FFMpegRunner{

    // Callback message arg1: 1 = success, 2 = cancelled, -1 = failed
    public void executeAsync(Context context , String vURL , String aURL , String outPath , final Handler.Callback callback) {

        String aurl = String.valueOf(aURL);
        // A null video URL becomes empty, which later selects the audio-only command instead of
        // failing.
        String url = vURL == null ? "" : vURL;
        String opt_path = String.valueOf(outPath);

        // Every occurrence of "https" is rewritten, not only the scheme prefix, so both inputs are
        // opened over plain http.
        String aURLAd = aurl.replace("https", "http");
        String vURLAd = url.replace("https", "http");
        String[] ffmcommands;
        // vURLAd cannot be null here because url was defaulted above, so only emptiness decides
        // the branch. Both commands copy streams (-acodec/-vcodec copy), overwrite the output
        // (-y), keep source timestamps (-copyts) and apply the aac_adtstoasc bitstream filter to
        // the AAC audio.
        if(vURLAd !=null && !vURLAd.isEmpty())
        ffmcommands = new String[]{"-i", vURLAd, "-i", aURLAd, "-acodec", "copy", "-vcodec", "copy",
                "-muxdelay", "0", "-copyts", "-y", "-copyinkf", "-absf", "aac_adtstoasc", opt_path};
        else
        ffmcommands = new String[]{"-i", aURLAd, "-acodec", "copy", "-vcodec", "copy",
                "-muxdelay", "0", "-copyts", "-y", "-copyinkf", "-absf", "aac_adtstoasc", opt_path};

        Log.d("FFMpegDebug", "command: +"+TextUtils.join(" ", ffmcommands));

        // Returns immediately; apply runs later when FFmpeg finishes and maps returnCode to the
        // arg1 codes documented above.
        FFmpeg.executeAsync(ffmcommands, new ExecuteCallback() {

            private MediaScannerConnection.MediaScannerConnectionClient client;

            @Override
            public void apply(long executionId, int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Log.i(Config.TAG, "Async command execution completed successfully.");

                    if(callback != null) {

                        // The Message is handed straight to handleMessage rather than sent through
                        // a Handler, so the callback runs on whatever thread invokes apply.
                        Message m = new Message();
                        m.arg1 =1;
                        callback.handleMessage(m);
                    }
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {

                    if(callback != null) {

                        Message m = new Message();
                        m.arg1 =2;
                        callback.handleMessage(m);
                    }
                    Log.i(Config.TAG, "Async command execution cancelled by user.");
                } else {

                    if(callback != null) {

                        Message m = new Message();
                        m.arg1 =-1;
                        callback.handleMessage(m);
                    }
                    Log.i(Config.TAG, String.format("Async command execution failed with returnCode=%d.", returnCode));
                }




            }
        });

    }



    /**
     * The whole command is passed as one string, which the library splits into arguments.
     * Completion is reported with the same arg1 codes as executeAsync.
     */
    public void executeCommand(Context context ,String ffmcommands ,final Handler.Callback callback) {

        Log.d("FFMpegDebug", "command: +"+ffmcommands);

        FFmpeg.executeAsync(ffmcommands, new ExecuteCallback() {

            @Override
            public void apply(long executionId, int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Log.i(Config.TAG, "Async command execution completed successfully.");

                    if(callback != null) {

                        Message m = new Message();
                        m.arg1 =1;
                        callback.handleMessage(m);
                    }
                } else if (returnCode == Config.RETURN_CODE_CANCEL) {

                    if(callback != null) {

                        Message m = new Message();
                        m.arg1 =2;
                        callback.handleMessage(m);
                    }
                    Log.i(Config.TAG, "Async command execution cancelled by user.");
                } else {

                    if(callback != null) {

                        Message m = new Message();
                        m.arg1 =-1;
                        callback.handleMessage(m);
                    }
                    Log.i(Config.TAG, String.format("Async command execution failed with returnCode=%d.", returnCode));
                }




            }
        });

    }

    /**
     * No execution id is passed, so this cancels without targeting a specific run; a cancelled
     * run's callback receives arg1 = 2.
     */
    public void stop() {
        FFmpeg.cancel();
    }
}

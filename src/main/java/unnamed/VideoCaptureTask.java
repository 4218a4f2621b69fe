/*
 * Runs one step of finishing a segmented video capture, chosen by action, on the shared
 * SegmentVideoDownloader, whose tempFilePath each step reads or updates. Action 0 turns the raw
 * capture into the output file, remuxing when possible, then posts action 2 (nothing captured) or
 * action 3 to the activity's UI thread. Action 1 marks the fragment as downloading, action 2 hands
 * the current path to remuxTask, and any other action asks the user for a file name. Action 0 and
 * the naming step pass the path straight to remuxTask when the activity is gone or finishing.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.VdConst;

import java.io.File;

public final class VideoCaptureTask implements Runnable {

    public final int action;
    public final SegmentVideoDownloader downloader;

    public VideoCaptureTask(SegmentVideoDownloader segmentVideoDownloader, int action) {
        this.action = action;
        this.downloader = segmentVideoDownloader;
    }

    @Override
    public final void run() {
        SegmentVideoDownloader segmentVideoDownloader = this.downloader;
        switch (this.action) {
            case 0: {
                try {
                    // The 200 ms pause comes before the existence and size check, so a file that
                    // is still missing or empty after it counts as no captured data.
                    SystemClock.sleep(200L);
                    String path = segmentVideoDownloader.tempFilePath;
                    VdConst vdConst = segmentVideoDownloader.config;
                    File file = new File(path);
                    if (file.exists() && file.length() != 0) {
                        // The output name is the temp path with every TEMP_SUFFIX occurrence
                        // removed. When nothing was removed the two paths would be equal, so
                        // .remux plus FILE_EXTENSION is appended to keep the remux from writing
                        // over its own input.
                        String outputPath = segmentVideoDownloader.tempFilePath.replace(vdConst.TEMP_SUFFIX, "");
                        if (outputPath.equals(segmentVideoDownloader.tempFilePath)) {
                            outputPath = segmentVideoDownloader.tempFilePath + ".remux" + vdConst.FILE_EXTENSION;
                        }
                        // On success the raw file is deleted and tempFilePath moves to the remuxed
                        // file. On failure the raw data is kept, under the output name if the
                        // rename works.
                        if (SegmentVideoDownloader.remuxWithTimeout(segmentVideoDownloader, segmentVideoDownloader.tempFilePath, outputPath)) {
                            file.delete();
                            segmentVideoDownloader.tempFilePath = outputPath;
                            IssLiveUtils.logDebug("VideoDownloader", "Remux ok");
                        } else {
                            File outputFile = new File(outputPath);
                            // Clears any leftover file at the output path so the rename has a free
                            // target. If renameTo still fails, tempFilePath keeps pointing at the
                            // raw file.
                            outputFile.delete();
                            if (!file.renameTo(outputFile)) {
                                segmentVideoDownloader.tempFilePath = file.getAbsolutePath();
                            } else {
                                segmentVideoDownloader.tempFilePath = outputFile.getAbsolutePath();
                            }
                            IssLiveUtils.logDebug("VideoDownloader", "Remux unavailable, kept raw capture");
                        }
                    } else {
                        IssLiveUtils.logDebug("VideoDownloader", "No captured data — finishing without file");
                        // With no data the naming dialog is skipped: action 2 is posted when the
                        // activity is alive, otherwise remuxTask gets the path here. Each branch
                        // returns before the shared tail below.
                        Activity activity = segmentVideoDownloader.activity;
                        try {
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new VideoCaptureTask(segmentVideoDownloader, 2));
                                return;
                            }
                            MultiRoleHolder multiRoleHolder = segmentVideoDownloader.remuxTask;
                            if (multiRoleHolder != null) {
                                multiRoleHolder.captureVideoThumbnail(segmentVideoDownloader.tempFilePath);
                            }
                            return;
                        } catch (Exception e) {
                            CrashReporter.getInstance().recordException(e);
                            return;
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
                // Reached after both a successful and a failed remux. It posts action 3 for the
                // name dialog, or passes the path straight on when there is no usable activity.
                Activity activity = segmentVideoDownloader.activity;
                try {
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new VideoCaptureTask(segmentVideoDownloader, 3));
                    } else {
                        MultiRoleHolder multiRoleHolder = segmentVideoDownloader.remuxTask;
                        if (multiRoleHolder != null) {
                            multiRoleHolder.captureVideoThumbnail(segmentVideoDownloader.tempFilePath);
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
                return;
            }
            case 1: {
                MultiRoleHolder multiRoleHolder = segmentVideoDownloader.remuxTask;
                if (multiRoleHolder != null) {
                    PlaybackState2 state2 = PlaybackState2.DOWNLOADING;
                    multiRoleHolder.getClass();
                    // Assumes remuxTask.second holds the VideoStreamFragment. Its state is set
                    // before updateCaptureButton so the button reflects DOWNLOADING.
                    VideoStreamFragment videoStreamFragment = (VideoStreamFragment) multiRoleHolder.second;
                    videoStreamFragment.downloadState = state2;
                    videoStreamFragment.updateCaptureButton();
                    return;
                }
                return;
            }
            case 2: {
                MultiRoleHolder multiRoleHolder = segmentVideoDownloader.remuxTask;
                if (multiRoleHolder != null) {
                    multiRoleHolder.captureVideoThumbnail(segmentVideoDownloader.tempFilePath);
                    return;
                }
                return;
            }
            default: {
                Activity activity = segmentVideoDownloader.activity;
                if (activity != null && !activity.isFinishing()) {
                    InsetAlertDialog builder = new InsetAlertDialog(activity, 0);
                    View inflate = activity.getLayoutInflater().inflate(R.layout.input_video_name_layout, null);
                    EditText editText = (EditText) inflate.findViewById(R.id.video_input_name_id);
                    Button button = (Button) inflate.findViewById(R.id.video_input_name_ok_button);
                    ((DialogParams) builder.params).view = inflate;
                    String path = segmentVideoDownloader.tempFilePath;
                    // Pre-fills the name without FILE_EXTENSION, though replace removes every
                    // occurrence of it and not only a trailing one.
                    editText.setText(new File(path).getName().replace(segmentVideoDownloader.config.FILE_EXTENSION, ""));
                    editText.requestFocus();
                    AlertDialog createDialog = builder.createDialog();
                    createDialog.setTitle(R.string.output_file_name);
                    // shared by the OK button and the dismiss listener
                    final boolean[] handled = new boolean[1];
                    button.setOnClickListener(new ClickHandler3(segmentVideoDownloader, editText, createDialog, handled, 4));
                    createDialog.setOnDismissListener(new DialogDismissListener(segmentVideoDownloader, handled));
                    createDialog.setCancelable(false);
                    createDialog.show();
                    return;
                }
                // Without a live activity no dialog can be shown, so the current path goes to
                // remuxTask unchanged.
                MultiRoleHolder multiRoleHolder = segmentVideoDownloader.remuxTask;
                if (multiRoleHolder != null) {
                    multiRoleHolder.captureVideoThumbnail(segmentVideoDownloader.tempFilePath);
                    return;
                }
                return;
            }
        }
    }
}

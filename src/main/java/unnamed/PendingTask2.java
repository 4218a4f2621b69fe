/*
 * Runs one of several deferred jobs for the chat, video, map, orbit and log-export screens. Each
 * instance carries a kind code that picks its branch in run(), plus up to three untyped arguments.
 * Their types change from kind to kind, so a caller must store objects matching the casts in that
 * branch. Many branches hand off to further callback objects, built with this instance and another
 * kind code, so results come back through shared argument fields. Kinds without a case fall to the
 * default branch, which records the device's public IP.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.WorkDatabase;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.entity.Xcp2Value;
import com.talnotor.iss_free.fragments.ChatFragment;
import com.talnotor.iss_free.fragments.ChatViolationsDialogFragment;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * A Runnable whose work is chosen by kind; run() casts the three argument fields to whatever that
 * kind expects.
 */
public final class PendingTask2 implements Runnable {
    /**
     * Selects the case in run(); any value not matched by a case runs the default IP-recording
     * branch.
     */
    public final int kind;
    /**
     * The argument each branch casts first, for example the ChatFragment, VideoStreamFragment,
     * MainActivity or EventRegistry the work acts on.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Sets only the kind and leaves all three arguments null, so the caller has to assign them
     * before run() needs them.
     */
    public PendingTask2(int kind) {
        this.kind = kind;
    }

    public PendingTask2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Rotates the arguments: first goes to secondary, second to tertiary and third to primary. The
     * boolean takes no part, and only the different parameter list separates this constructor from
     * the one above.
     */
    public PendingTask2(Object first, Object second, Object third, boolean reordered, int kind) {
        this.kind = kind;
        this.secondary = first;
        this.tertiary = second;
        this.primary = third;
    }

    /**
     * Handles a failed stream by first trying another resolution, and only if none is left,
     * showing the error. When online, the automatic label and the current resolution are moved out
     * of the spinner's adapter into urlQueue. If the adapter still has entries and currentUrl is a
     * real value (not null, empty or "undefined"), the first remaining entry is saved as the
     * preferred resolution and playback is retried through the proxy. For example, with entries
     * auto, 720p and 480p and 720p failing, only 480p remains and becomes the retry choice.
     */
    private final void restoreSelection() {
        if (HttpUtils.isConnected(((VideoStreamFragment) this.primary).getContext())) {
            VideoStreamFragment videoStreamFragment = (VideoStreamFragment) this.primary;
            videoStreamFragment.resolutionAdapter.remove(videoStreamFragment.autoResolutionLabel);
            VideoStreamFragment videoStreamFragment2 = (VideoStreamFragment) this.primary;
            videoStreamFragment2.urlQueue.add(videoStreamFragment2.autoResolutionLabel);
            VideoStreamFragment videoStreamFragment3 = (VideoStreamFragment) this.primary;
            videoStreamFragment3.resolutionAdapter.remove(videoStreamFragment3.selectedResolution);
            VideoStreamFragment videoStreamFragment4 = (VideoStreamFragment) this.primary;
            videoStreamFragment4.urlQueue.add(videoStreamFragment4.selectedResolution);
            ((VideoStreamFragment) this.primary).resolutionAdapter.notifyDataSetChanged();
            // An empty adapter means every resolution has been tried, so the code falls through to
            // the error display below.
            if (((VideoStreamFragment) this.primary).resolutionAdapter.getCount() > 0) {
                VideoStreamFragment videoStreamFragment5 = (VideoStreamFragment) this.primary;
                if (videoStreamFragment5.currentUrl != null && !videoStreamFragment5.currentUrl.isEmpty() && !((VideoStreamFragment) this.primary).currentUrl.equals("undefined")) {
                    ((VideoStreamFragment) this.primary).resolutionSpinner.setSelection(0);
                    VideoStreamFragment videoStreamFragment6 = (VideoStreamFragment) this.primary;
                    String selectedResolution = videoStreamFragment6.resolutionAdapter.getItem(0).toString();
                    AppPreferences.setSelectedResolution(videoStreamFragment6.getContext(), selectedResolution);
                    videoStreamFragment6.selectedResolution = selectedResolution;
                    videoStreamFragment6.retryWithProxy();
                    return;
                }
            }
        }
        ((VideoStreamFragment) this.primary).hideOverlay();
        ((VideoStreamFragment) this.primary).setMessageVisible(true);
        ((VideoStreamFragment) this.primary).messageText.setText((String) this.secondary);
        ((VideoStreamFragment) this.primary).zoomLayout.setVisibility(8);
        ((VideoStreamFragment) this.primary).spinner.setVisibility(8);
        ((VideoStreamFragment) this.primary).sessionHelper.stop();
        ((VideoStreamFragment) this.primary).retryCount = 0;
        // retryCount is reset above, so a later stream starts its retries from zero.
        VideoStreamFragment videoStreamFragment7 = (VideoStreamFragment) this.primary;
        videoStreamFragment7.onPlaybackError(videoStreamFragment7.selectedCameraIndex, (String) this.tertiary);
        // Takes the pending lifecycle event and clears it under the shared lock, so the event is
        // attached to one analytics report only and another thread cannot take it at the same
        // time.
        LifecycleHelper lifecycleHelper;
        synchronized (LifecycleHelper.lock) {
            lifecycleHelper = LifecycleHelper.pendingEvent;
            LifecycleHelper.pendingEvent = null;
        }
        Analytics.getInstance().logVideoError(((VideoStreamFragment) this.primary).getContext(), ((VideoStreamFragment) this.primary).selectedCameraIndex, (String) this.tertiary, ((VideoStreamFragment) this.primary).selectedResolution, (String) this.secondary, ProxyConfig.currentProxy, lifecycleHelper);
        // The follow-up work is queued on AsyncTask's background executor, not run on the calling
        // thread.
        AsyncTask.execute(new DispatchTask(this, 5));
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 forwards to the chat's message-actions menu for the given parent view and
            // message.
            case 0:
                ChatFragment.showMessageActionsMenu((ChatFragment) this.primary, (ViewGroup) this.secondary, (FriendlyMessage) this.tertiary);
                return;
            // Kind 1 expands the reply bar from zero to its natural height. It does so only while
            // the bar exists and is VISIBLE (0).
            case 1:
                ChatFragment chatFragment = (ChatFragment) this.primary;
                if (chatFragment.replyBarView != null && chatFragment.replyBarView.getVisibility() == 0) {
                    View view = (View) this.secondary;
                    int width = view.getWidth();
                    // Before the first layout pass getWidth() is 0, so the measured width stands
                    // in for it.
                    if (width <= 0) {
                        width = view.getMeasuredWidth();
                    }
                    ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) this.tertiary;
                    // With no usable width the bar cannot be measured, so it jumps straight to
                    // WRAP_CONTENT (-2) and is bound without animation.
                    if (width <= 0) {
                        layoutParams.height = -2;
                        chatFragment.replyBarView.setLayoutParams(layoutParams);
                        chatFragment.bindReplyBar(chatFragment.replyBarView);
                        return;
                    }
                    // Measures at the exact known width (MeasureSpec.EXACTLY) with unbounded
                    // height (UNSPECIFIED), which gives the height the content needs at that
                    // width.
                    chatFragment.replyBarView.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                    int measuredHeight = chatFragment.replyBarView.getMeasuredHeight();
                    if (measuredHeight <= 0) {
                        layoutParams.height = -2;
                        chatFragment.replyBarView.setLayoutParams(layoutParams);
                        chatFragment.bindReplyBar(chatFragment.replyBarView);
                        return;
                    }
                    // For example, a bar that measures 96 px is animated from 0 to 96 px over 250
                    // ms. The update listener applies each value, and the end listener carries out
                    // the final step.
                    ValueAnimator animator = ValueAnimator.ofInt(0, measuredHeight);
                    animator.setDuration(250L);
                    animator.setInterpolator(new MotionInterpolator(1));
                    animator.addUpdateListener(new ReplyBarUpdateListener(this, 2));
                    animator.addListener(new ZoomAnimationListener(this, 1));
                    animator.start();
                    return;
                }
                return;
            // Kind 2 sets up the long-message expand toggle after the text view has laid out its
            // lines.
            case 2:
                MessageViewHolder messageViewHolder = (MessageViewHolder) this.secondary;
                int adapterPosition = messageViewHolder.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to an
                // item.
                if (adapterPosition != -1) {
                    ChatFragment chatFragment2 = (ChatFragment) this.primary;
                    FirebaseRecyclerAdapter firebaseRecyclerAdapter = chatFragment2.messageAdapter;
                    if (firebaseRecyclerAdapter != null) {
                        int itemCount = firebaseRecyclerAdapter.getItemCount();
                        if (adapterPosition >= 0 && adapterPosition < itemCount) {
                            FriendlyMessage friendlyMessage = (FriendlyMessage) chatFragment2.messageAdapter.getItem(adapterPosition);
                            if (friendlyMessage != null) {
                                String id = friendlyMessage.getId();
                                String messageId = (String) this.tertiary;
                                // Holders are recycled, so the item now at this position must
                                // still be the message whose id was captured. Otherwise the toggle
                                // would be applied to another message's view.
                                if (messageId.equals(id)) {
                                    int lineCount = messageViewHolder.messageTextView.getLineCount();
                                    boolean contains = chatFragment2.translatedIds.contains(messageId);
                                    // Only texts longer than 13 lines get a toggle; shorter ones
                                    // are left as bound.
                                    if (lineCount > 13) {
                                        // An id found in translatedIds is shown expanded with a
                                        // "read less" toggle. Otherwise the text is capped. A
                                        // 20-line message not in the set shows 13 lines ending in
                                        // an ellipsis and a "read more" toggle.
                                        if (contains) {
                                            messageViewHolder.messageTextView.setMaxLines(Integer.MAX_VALUE);
                                            messageViewHolder.messageTextView.setEllipsize(null);
                                            messageViewHolder.messageExpandToggle.setText(R.string.chat_read_less);
                                            messageViewHolder.messageExpandToggle.setVisibility(0);
                                        } else {
                                            messageViewHolder.messageTextView.setMaxLines(13);
                                            messageViewHolder.messageTextView.setEllipsize(TextUtils.TruncateAt.END);
                                            messageViewHolder.messageExpandToggle.setText(R.string.chat_read_more);
                                            messageViewHolder.messageExpandToggle.setVisibility(0);
                                        }
                                        messageViewHolder.messageExpandToggle.setOnClickListener(new ClickHandler4(this, 5));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Kind 3 checks the per-user photo upload quota before uploading, once the fragment is
            // still attached and has a context.
            case 3:
                ChatFragment chatFragment3 = (ChatFragment) this.primary;
                if (chatFragment3.isAdded() && chatFragment3.getContext() != null) {
                    String userEmail = chatFragment3.userEmail;
                    if (userEmail != null && !userEmail.isEmpty()) {
                        int intPreference = AppPreferences.getIntPreference(chatFragment3.getContext(), "chat_photo_max_per_24h_value", 30);
                        // Clamps the stored daily limit into 1..500, so 0 becomes 1 and 900
                        // becomes 500; the default when none is stored is 30.
                        if (intPreference < 1) {
                            intPreference = 1;
                        } else if (intPreference > 500) {
                            intPreference = 500;
                        }
                        String email = chatFragment3.userEmail;
                        MenuCallback quotaCallback = new MenuCallback(intPreference, 5, this);
                        chatFragment3.unreadCache.getClass();
                        if (intPreference <= 0) {
                            intPreference = 30;
                        }
                        String encodeKey = ManageMessageFragment.emailKey(email);
                        // Without a usable key there is no database node to count against, so the
                        // callback is told the result directly and no transaction runs.
                        if (encodeKey.isEmpty()) {
                            quotaCallback.onQuotaChecked(true, false, false);
                            return;
                        }
                        // The count lives under chat_photo_limits/<key>. A Firebase transaction is
                        // used so that concurrent uploads from several devices update it
                        // atomically, with the capper getting the current time and limit and
                        // reporting to the callback.
                        DatabaseReference child = FirebaseDatabase.getInstance().getReference("chat_photo_limits").child(encodeKey);
                        long currentTimeMillis = System.currentTimeMillis();
                        GeoFrequencyCapper geoFrequencyCapper = new GeoFrequencyCapper();
                        geoFrequencyCapper.timestampMs = currentTimeMillis;
                        geoFrequencyCapper.maxCount = intPreference;
                        geoFrequencyCapper.owner = quotaCallback;
                        child.runTransaction(geoFrequencyCapper);
                        return;
                    }
                    // With no signed-in email the quota check is skipped and the images are
                    // uploaded at once with the secondary string and tertiary Uri.
                    ChatFragment.uploadImages(chatFragment3, (String) this.secondary, (Uri) this.tertiary);
                    return;
                }
                return;
            // Kind 4 sends a new-message push to one recipient device token, using the sender's
            // email from the message and the stored auth token.
            case 4:
                try {
                    HttpUtils.sendPushNotification(AppPreferences.getFirebaseAuthToken(((ChatViolationsDialogFragment) this.primary).getContext()), ((UserDeviceTokenValue) this.secondary).getToken(), "chat_new_message", "chat_new_message", ((FriendlyMessage) this.tertiary).getEmail());
                    return;
                } catch (Exception e) {
                    // Push failures are reported to the crash reporter and otherwise ignored, so
                    // the caller is never told.
                    CrashReporter.getInstance().recordException(e);
                    return;
                }
            // Kind 8 continues with the landscape ad only if the device is still in landscape
            // (orientation 2). The follow-up is posted to the UI thread because it touches views.
            case 8:
                MainActivity mainActivity = (MainActivity) this.primary;
                if (mainActivity.getResources().getConfiguration().orientation == 2) {
                    mainActivity.runOnUiThread(new TaskRunnable5(this, 6));
                    return;
                } else {
                    IssLiveUtils.logDebug("PipMode", "Request to landscape ad cancelled");
                    return;
                }
            // Kind 10 computes a custom pass for the chosen location, then shows that location and
            // reports to the given listener.
            case 10:
                FragmentActivity activity = ((OrbitManager) this.primary).activity;
                LatLng location = (LatLng) this.secondary;
                ((OrbitManager) this.primary).findCustomPass(location);
                LocationHelper.showLocation(activity, location.latitude, location.longitude, (LocationResultListener) this.tertiary);
                return;
            case 21:
                // Rewrites the source file, zips it, then continues on the UI thread
                EventRegistry eventRegistry2 = (EventRegistry) this.primary;
                // Old archive and source files are removed first; failures here are ignored
                // because the writes below replace them anyway.
                try {
                    eventRegistry2.getClass();
                    new File(EventRegistry.getZipPath()).delete();
                    new File(EventRegistry.getSourcePath(eventRegistry2)).delete();
                } catch (Exception ignored) {
                }
                String sourcePath = EventRegistry.getSourcePath(eventRegistry2);
                // The file is always rebuilt from the registry's accumulated StringBuilder
                // content, formatted, not appended to.
                String formatContent = EventRegistry.formatContent(((StringBuilder) eventRegistry2.content).toString());
                FileWriter fileWriter = null;
                BufferedWriter bufferedWriter = null;
                // A write failure is only printed, so the archive step still runs on whatever file
                // exists.
                try {
                    fileWriter = new FileWriter(sourcePath);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(formatContent);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                        if (fileWriter != null) {
                            fileWriter.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
                String[] paths = {EventRegistry.getSourcePath(eventRegistry2)};
                String zipPath = EventRegistry.getZipPath();
                // The zip holds a single entry named after the part of the path after the last
                // "/". Errors are only printed, so the UI-thread continuation on the secondary
                // activity runs even when the archive could not be made.
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(zipPath);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    ZipOutputStream zipOutputStream = new ZipOutputStream(bufferedOutputStream);
                    byte[] buffer = new byte[2048];
                    Log.v("Compress", "Adding: " + paths[0]);
                    FileInputStream fileInputStream = new FileInputStream(paths[0]);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                    zipOutputStream.putNextEntry(new ZipEntry(paths[0].substring(paths[0].lastIndexOf("/") + 1)));
                    // Copies in 2048-byte chunks until read() returns -1 at end of file; only the
                    // count actually read is written.
                    while (true) {
                        int read = bufferedInputStream.read(buffer, 0, 2048);
                        if (read == -1) {
                            break;
                        }
                        zipOutputStream.write(buffer, 0, read);
                    }
                    bufferedInputStream.close();
                    zipOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((FragmentActivity) this.secondary).runOnUiThread(new MainThreadTask(this, 7));
                return;
            // Kind 24 forwards to the unread-messages screen's menu for the given parent view and
            // message.
            case 24:
                UnreadMessagesFragment.showMessageMenu((UnreadMessagesFragment) this.primary, (ViewGroup) this.secondary, (FriendlyMessage) this.tertiary);
                return;
            // Kind 25 starts a fresh channel load for the downloader's activity, passing its
            // failure count. The result comes back through an adapter built on this task with kind
            // 17.
            case 25:
                SegmentVideoDownloader segmentVideoDownloader = (SegmentVideoDownloader) this.primary;
                ChannelRegistry channelRegistry = new ChannelRegistry(segmentVideoDownloader.activity);
                channelRegistry.listener = new AppCallbackAdapter(this, 17);
                channelRegistry.loadChannel(segmentVideoDownloader.failureCount, 302);
                return;
            // Kind 26 runs the resolution fallback and error handling in restoreSelection().
            case 26:
                restoreSelection();
                return;
            // Fetches a JSON response from a public IP-echo service and stores its "ip" field on
            // the value object. The object is then written under the tertiary child key of the
            // database reference held by the primary adapter's payload.
            default:
                Xcp2Value xcp2Value = (Xcp2Value) this.secondary;
                try {
                    String fetchString = HttpUtils.fetchString("https://api.ipify.org/?format=json");
                    xcp2Value.setIp(new JSONObject(fetchString).getString("ip"));
                    ((DatabaseReference) ((AppCallbackAdapter) this.primary).payload).child((String) this.tertiary).setValue(xcp2Value);
                    // Network, JSON or database errors end the branch silently, so nothing is
                    // written when the lookup fails.
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}

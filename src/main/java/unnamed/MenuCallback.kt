/*
 * Sends each callback result back to the object given at construction, cast to the type that
 * result belongs to. A permission result schedules or cancels the custom pass alarm. A quota
 * result updates the chat photo UI, or cleans up when the chat is no longer shown. A retrieved
 * stream URL is played, cast, downloaded or handed to a background task, depending on the casting
 * flag and the request code. The three fields are set only by the constructor and are only read
 * afterwards.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.widget.Toast
import com.talnotor.iss_free.R
import com.talnotor.iss_free.entity.Pass
import com.talnotor.iss_free.fragments.ChatFragment
import java.text.DateFormat

/**
 * One class serves many roles. removedTaskToken records the role, and the type of target and the
 * meaning of closedEmptyToken depend on it: 0 a BannerAdFragment and its load attempt, 5 a
 * PendingTask2 (chat photo) and the daily photo limit, 13 an ActionClickListener2 (pass alarm menu)
 * and the chosen item, 18 a VideoStreamFragment and the request code. Each method casts target to
 * its own type, so a method from another role throws ClassCastException. The roles that only
 * bundled library code starts are in MenuCallbackLib.kt.
 */
class MenuCallback : AdCallback, PermissionListener, UrlListener, UploadQuotaCallback {
    /**
     * Every callback casts this to a non-null type, so a null target makes any callback throw.
     */
    var target: Any? = null
    var removedTaskToken: Int = 0
    var closedEmptyToken: Int = 0

    /**
     * The argument order differs from the field order: count goes to closedEmptyToken and variant
     * to removedTaskToken. For example, MenuCallback(302, 18, fragment) is a download request for
     * a VideoStreamFragment.
     */
    constructor(count: Int, variant: Int, value: Any?) {
        this.removedTaskToken = variant
        this.target = value
        this.closedEmptyToken = count
    }

    /**
     * closedEmptyToken is passed on as the load attempt number.
     */
    override fun onViewReady(view: View) {
        (this.target as BannerAdFragment).showNativeInHouseBanner(view, this.closedEmptyToken, false)
    }

    override fun onPermissionResult(grantResult: Boolean) {
        // The target is the menu listener, and the OrbitManager is reached through that listener's
        // own target.
        val orbitManager = (this.target as ActionClickListener2).target as OrbitManager
        // On denial only a toast is shown. No alarm is scheduled or cancelled.
        if (!grantResult) {
            val activity: Context = orbitManager.activity
            Toast.makeText(activity, activity.getString(R.string.permission_is_needed_to_schedule_alarms), Toast.LENGTH_SHORT).show()
            return
        }

        // After a grant, 0 schedules an alarm, 1 cancels it, and any other value does nothing.
        val action = this.closedEmptyToken
        if (action == 0) {
            // Only the first pass in the list is used.
            val pass = orbitManager.passes.get(0) as Pass
            val now = Clock2.getInstance().getCalendar()
            val startTimeIlumCalendar = pass.startTimeIlumCalendar
            // This is the time left until the pass starts, less 1 ms. For a start at 10:00:00.000
            // and a current time of 09:30:00.000, it is 1,799,999 ms.
            val v10 = startTimeIlumCalendar.timeInMillis - now.timeInMillis - 1L
            AppPreferences.putInt(orbitManager.activity, "pass_alarm_request_code_count", 0)
            try {
                val title = orbitManager.activity.getString(R.string.notification_title_pass)
                val activity: Context = orbitManager.activity
                // Request code 400 is the same one passed to cancelAlarm below, so the cancel path
                // removes exactly this alarm.
                AppUtilities.scheduleAlarm(activity, title, activity.getString(R.string.iss_passing_custom_location), v10, "custom_pass", 400, 1006, false)
                // 3 is DateFormat.SHORT, so the toast shows the start time without seconds.
                Toast.makeText(orbitManager.activity, orbitManager.activity.getString(R.string.alarm_scheduled) + " " + AppUtils2.dayLabel(orbitManager.activity, pass) + " - " + DateFormat.getTimeInstance(3).format(startTimeIlumCalendar.time), Toast.LENGTH_LONG).show()
                AppPreferences.putBoolean(orbitManager.activity, "has_custom_pass_alarm", true)
                Analytics.getInstance().logRawEvent(orbitManager.activity, "Scheduled pass alarm")
                // Returning here skips the cancellation code below.
                return
            } catch (v0_3: Exception) {
                // After this error toast, control falls through to the cancellation code. The user
                // then also sees the alarm-deleted toast, and has_custom_pass_alarm is set to
                // false.
                Toast.makeText(orbitManager.activity, orbitManager.activity.getString(R.string.unknown_error) + " " + AppUtils2.dayLabel(orbitManager.activity, pass) + " - " + DateFormat.getTimeInstance(3).format(startTimeIlumCalendar.time), Toast.LENGTH_LONG).show()
            }
        } else if (action != 1) {
            return
        }

        // Also reached after a failed scheduling attempt
        AppUtilities.cancelAlarm(orbitManager.activity, 400)
        val activity: Context = orbitManager.activity
        Toast.makeText(activity, activity.getString(R.string.alarm_deleted), Toast.LENGTH_SHORT).show()
        AppPreferences.putBoolean(orbitManager.activity, "has_custom_pass_alarm", false)
        Analytics.getInstance()
    }

    /**
     * The failure reasons are checked in order: disabled by admin first, then the rate limit, then
     * a generic failure.
     */
    override fun onQuotaChecked(uploaded: Boolean, rateLimited: Boolean, disabledByAdmin: Boolean) {
        val holder = this.target as PendingTask2
        val chat = holder.primary as ChatFragment

        // The UI is touched only while the fragment is attached and has a host context. Otherwise
        // only cleanup runs.
        if (chat.isAdded() && chat.getHostContext() != null) {
            if (!uploaded) {
                if (disabledByAdmin) {
                    chat.showUploadError(R.string.chat_photo_upload_disabled_by_admin)

                    return
                }

                if (rateLimited) {
                    chat.resetPhotoPreview()
                    chat.photoUploading = false
                    // 0 is View.VISIBLE and 8 is View.GONE. This restores the attach button and
                    // hides the progress view.
                    chat.photoAttachButton?.visibility = 0
                    chat.progressView?.visibility = 8

                    if (chat.statusText != null && chat.getHostContext() != null) {
                        chat.statusText.visibility = 0
                        // In this role, closedEmptyToken is the daily photo limit placed into the
                        // message.
                        chat.statusText.text = chat.getString(R.string.chat_photo_rate_limit_exceeded, this.closedEmptyToken)
                        chat.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(chat.getHostContext(), R.color.deleteButtonRed))
                    }

                    chat.statusContainer?.visibility = 0
                    chat.updateSendButton()
                    chat.updatePhotoAttachButton()

                    return
                }

                chat.showUploadError(R.string.chat_photo_upload_failed)

                return
            }

            // A successful upload sends the photo and returns before photoUploading would be
            // reset.
            chat.photoUploading = true
            // The holder's secondary value must be a String and its tertiary value a Uri, or these
            // casts throw.
            ChatFragment.uploadImages(chat, holder.secondary as String, holder.tertiary as Uri)

            return
        }

        // The fragment is gone, so a successful upload's local copy is deleted instead of being
        // sent.
        if (uploaded) {
            val path = chat.uploadedPhotoPath
            if (path != null && !path.isEmpty()) {
                FFUtils.delete(chat.uploadedPhotoPath)
            }
        }

        // Cleared in every detached case, whether or not the upload succeeded.
        chat.photoUploading = false
    }

    override fun onUrlRetrieved(url: String, casting: Boolean) {
        val fragment = this.target as VideoStreamFragment
        // A destroyed fragment ignores the result entirely.
        if (!fragment.destroyed) {
            // A direct stream asked for a download (302) takes the download path below.
            if (casting && this.closedEmptyToken != 302) {
                // Codes other than 301 cast the resolved URL itself. Code 301 instead decides from
                // the selected channel's type.
                if (this.closedEmptyToken != 301) {
                    if (url.trim().isEmpty()) {
                        // An empty result clears the stored URL, so no stale stream is kept.
                        fragment.currentUrl = ""
                        fragment.showContentUnavailable()
                        return
                    }

                    // The resolved stream replaces the raw channel entry, so a retry replays it.
                    fragment.currentUrl = url
                    // The resolution list is reduced to the automatic entry alone.
                    fragment.resolutionAdapter.clear()
                    fragment.resolutionAdapter.add(fragment.autoResolutionLabel)
                    fragment.resolutionAdapter.notifyDataSetChanged()
                    fragment.resolutionSpinner.setSelection(0)
                    VideoStreamFragment.startPlayback(fragment, url)
                    return
                }

                val protocol = AppPreferences.getSelectedChannel(fragment.getContext())
                // The stored page of the selected channel decides how it is cast.
                val html = AppPreferences.getChannelPage(fragment.getContext(), protocol)

                // A page containing this marker, or a playlist channel, is cast through
                // castYoutubeStream instead of the URL.
                if (html.contains("<div>l") || VideoStreamFragment.isPlaylistChannel(fragment.getContext(), protocol)) {
                    fragment.castYoutubeStream(protocol)
                    return
                }

                // Vimeo entries are resolved on a new thread. If the context or activity is
                // already null, nothing happens.
                if (ChannelRegistry.isVimeoEntry(fragment.getContext(), protocol)) {
                    val context = fragment.getContext()
                    val fragmentActivity = fragment.getActivity()
                    if (context != null && fragmentActivity != null) {
                        Thread(TaskRunnable8(fragment, context, protocol, fragmentActivity)).start()
                        return
                    }
                } else {
                    if (url.trim().isEmpty()) {
                        fragment.showContentUnavailable()
                        return
                    }

                    try {
                        val channel = AppPreferences.getSelectedChannel(fragment.getContext())
                        // The YouTube id and start offset are cleared, so the cast item uses
                        // streamUrl.
                        val item = fragment.cameraItems.get(channel) as CastDevice

                        item.youtubeVideoId = null
                        item.startSeconds = 0L
                        item.streamUrl = url

                        val v3 = fragment.getString(R.string.message_chromecast_casting) + " " + item.title

                        fragment.castUtil.loadMedia(item)
                        fragment.showMessageOnUi(v3)
                        // Logged as "hls", with the HD preference defaulting to true when it is
                        // unset.
                        Analytics.getInstance().logCastMediaLoaded(fragment.getContext(), channel, "hls", AppPreferences.getBoolean(fragment.getContext(), "play_in_hd", true))
                    } catch (e: Exception) {
                        // Any failure, including a missing or mistyped item, is recorded and shown
                        // as unavailable content.
                        CrashReporter.getInstance().recordException(e)
                        fragment.showContentUnavailable()
                    }
                }
            } else {
                // Unlike the casting path, the URL is stored even when it is empty.
                fragment.currentUrl = url

                if (url.trim().isEmpty()) {
                    fragment.showContentUnavailable()
                    return
                }

                val requestCode = this.closedEmptyToken
                if (requestCode == 302) {
                    try {
                        // A restricted download puts downloadState back to PREPARED and shows an
                        // error. An exception from this check is recorded, and the download then
                        // continues.
                        if (AppPreferences.isDownloadRestricted(fragment.getContext())) {
                            fragment.downloadState = PlaybackState2.PREPARED
                            fragment.updateCaptureButton()
                            val view = fragment.rootView
                            if (view != null) {
                                CustomSnackbar.make(view, fragment.getString(R.string._download_error), 0).show()
                            }
                            return
                        }
                    } catch (e: Exception) {
                        CrashReporter.getInstance().recordException(e)
                    }

                    // The downloader's state is reset before a fresh run: the stop flag is
                    // cleared, the segments are emptied, and a new temp file path is made.
                    val a = fragment.downloader
                    val v5 = AppPreferences.getSelectedChannel(fragment.getContext())
                    a.channel = v5
                    a.stopRequested = false
                    a.active = true
                    a.finalizing.set(false)
                    a.downloadedSegments.clear()
                    a.tempFilePath = a.createTempFilePath()

                    val platform = ChannelRegistry(a.activity)
                    platform.listener = SharedListener(a, 17)
                    // The channel is loaded again with request code 302, and the result goes to
                    // the downloader through SharedListener role 17.
                    platform.loadChannel(v5, 302)
                } else if (requestCode == 300) {
                    // Any previous URL task is cancelled first, so only one runs at a time.
                    fragment.urlTask?.cancel(true)
                    fragment.urlTask = BackgroundTask(fragment)
                    fragment.urlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
                } else if (requestCode == 301) {
                    // Both pending tasks are cancelled before the media task starts. For any other
                    // request code, only the URL is stored.
                    fragment.urlTask?.cancel(true)
                    fragment.loadTask?.cancel(true)
                    fragment.loadTask = MediaActionTask(fragment, 1)

                    fragment.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void>(0))
                }
            }
        }
    }

}

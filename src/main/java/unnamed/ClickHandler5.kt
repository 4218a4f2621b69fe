/*
 * Runs one of several click actions, chosen by a kind number and applied to a stored receiver and
 * argument. Each branch casts those two values to the types it needs. The actions fix a
 * diagnostics permission, open an external link, show a photo, open a media item, move a list
 * selection or start the story viewer. The listener keeps nothing between clicks beyond its three
 * constructor values.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.talnotor.iss_free.R
import com.talnotor.iss_free.activies.NasaPlusActivity
import com.talnotor.iss_free.activities.AppDiagnosticsActivity.PermissionKind
import com.talnotor.iss_free.activities.ArtemisLiveActivity
import com.talnotor.iss_free.activities.DiagnosticViewHolder
import com.talnotor.iss_free.activities.StoriesViewerActivity
import com.talnotor.iss_free.entity.ArtemisCrewMember
import com.talnotor.iss_free.entity.NasaPlusData
import com.talnotor.iss_free.entity.Story
import com.talnotor.iss_free.entity.UserStories

// Shared click listener: kind selects which action runs on the two bound objects. Kinds 4, 7 and
// 11, which nothing in the tree starts, are in ClickHandler5Lib.
class ClickHandler5(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * The casts in each branch are unchecked, so a receiver or argument of the wrong type throws
     * ClassCastException on click. A kind with no branch here does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val diagnosticViewHolder = receiver as DiagnosticViewHolder
                val diagnosticEntry = argument as DiagnosticEntry
                val permissionKind = diagnosticEntry.permissionKind
                // A null or NONE permission kind does nothing, not even the tracking event.
                if (permissionKind != null && permissionKind != PermissionKind.NONE) {
                    Analytics.getInstance().logRawEvent(diagnosticViewHolder.owner, "App diagnostics fix: " + permissionKind.name)
                    // The flag is set before the branch below, so even a permission kind that
                    // falls to the else case leaves it set.
                    diagnosticViewHolder.owner.permissionRefreshPending = true
                    when (permissionKind) {
                        PermissionKind.NOTIFICATIONS ->
                            PermissionChecklist.showNotificationSettings(diagnosticViewHolder.owner)
                        PermissionKind.LOCATION ->
                            PermissionChecklist.requestLocationPermission(diagnosticViewHolder.owner)
                        PermissionKind.ALARM ->
                            AppSettingsOpener.requestExactAlarmPermission(diagnosticViewHolder.owner)
                        PermissionKind.BATTERY ->
                            AppSettingsOpener.requestIgnoreBatteryOptimization(diagnosticViewHolder.owner)
                        else -> {}
                    }
                }
            }
            1 -> {
                val multiTypeAdapter3 = receiver as MultiTypeAdapter3
                // A null or empty detailUrl makes the click do nothing.
                val url = (argument as ArtemisCrewMember).detailUrl
                if (url != null && !url.isEmpty()) {
                    // This cast throws if the adapter's activity is not an ArtemisLiveActivity.
                    AdSizeHelper.openExternal(multiTypeAdapter3.activity as ArtemisLiveActivity, url)
                }
            }
            2 -> {
                AdSizeHelper.openExternal(receiver as ArtemisLiveActivity, argument as String)
            }
            5 -> {
                // Falls back to the browser in two cases: when no activity can take the image/jpeg
                // view intent, and when starting that activity throws.
                val intent = Intent("android.intent.action.VIEW")
                val photoUri = argument as Uri
                intent.setDataAndType(photoUri, "image/jpeg")
                intent.addFlags(1)
                val context = receiver as Context
                if (intent.resolveActivity(context.packageManager) != null) {
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        IssLiveUtils.openInBrowser(context, photoUri)
                    }
                } else {
                    IssLiveUtils.openInBrowser(context, photoUri)
                }
            }
            6 -> {
                val multiTypeAdapter3 = receiver as MultiTypeAdapter3
                // Kinds 6 and 9 make the same call, but this kind needs the host to be a
                // NasaPlusActivity, while kind 9 accepts any AppCompatActivity.
                AppPreferences.openNasaPlusItem(multiTypeAdapter3.activity as NasaPlusActivity, argument as NasaPlusData)
            }
            8 -> {
                val selectableAdapter = receiver as SelectableAdapter
                val bindingAdapterPosition = (argument as TextViewHolder).bindingAdapterPosition
                // -1 is RecyclerView's value for a holder with no adapter position, so clicks on
                // detached rows are ignored.
                if (bindingAdapterPosition != -1) {
                    val list = selectableAdapter.items
                    val selectedPosition = selectableAdapter.selectedPosition
                    // Clicking the row that is already selected does nothing. For example, with
                    // row 2 selected, a click on row 5 sets the selection to 5, redraws rows 2 and
                    // 5, then shows section 5.
                    if (bindingAdapterPosition != selectedPosition) {
                        selectableAdapter.selectedPosition = bindingAdapterPosition
                        // The old selection can be -1 or past the end of the list. That old row is
                        // then skipped, and only the new row is redrawn.
                        if (selectedPosition >= 0 && selectedPosition < list.size) {
                            selectableAdapter.notifyItemChanged(selectedPosition)
                        }
                        val i = selectableAdapter.selectedPosition
                        if (i >= 0 && i < list.size) {
                            selectableAdapter.notifyItemChanged(selectableAdapter.selectedPosition)
                        }
                        val videoPlayerListener = selectableAdapter.listener as VideoPlayerListener?
                        if (videoPlayerListener != null) {
                            videoPlayerListener.activity.showSection(bindingAdapterPosition)
                        }
                    }
                }
            }
            9 -> {
                val multiTypeAdapter3 = receiver as MultiTypeAdapter3
                AppPreferences.openNasaPlusItem(multiTypeAdapter3.activity as AppCompatActivity, argument as NasaPlusData)
            }
            10 -> {
                // A null translatedIds cast to StoryUser ends the click without a message.
                val storyUser = (receiver as MultiTypeAdapter2).translatedIds as StoryUser?
                if (storyUser != null) {
                    val userStories = argument as UserStories
                    // Open at the first story the current user has not viewed yet.
                    var startIndex = 0
                    if (userStories.storyList != null) {
                        var i2 = 0
                        while (i2 < userStories.storyList.size) {
                            // Null entries are skipped. If every story has been viewed, startIndex
                            // stays 0. For example, in the list viewed, viewed, unviewed, the
                            // viewer opens at 2.
                            val story = userStories.storyList[i2] as Story?
                            if (story != null && !story.isViewedBy(storyUser.userId)) {
                                startIndex = i2
                                break
                            }
                            i2++
                        }
                    }
                    val context = storyUser.context()
                    val currentUserId = storyUser.userId
                    val currentUserName = storyUser.userName
                    val storyList = userStories.storyList
                    // Null and empty lists are both refused here, after the start index has
                    // already been computed.
                    if (storyList == null || storyList.isEmpty()) {
                        AppHelpers.logError("start: Cannot start StoriesViewerActivity - no stories available")
                        // The toast appears only when StringUtils2.isActive reports the context
                        // active. The error is logged either way.
                        if (StringUtils2.isActive(context)) {
                            Toast.makeText(context, "Nenhum story disponível.", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        AppHelpers.getUptimeLabel()
                        val intent = Intent(context, StoriesViewerActivity::class.java)
                        intent.putExtra("extra_user_stories", userStories)
                        intent.putExtra("extra_current_user_id", currentUserId)
                        intent.putExtra("extra_current_user_name", currentUserName)
                        intent.putExtra("extra_story_position", startIndex)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Builds a kind-10 listener with the adapter as receiver and the user's stories as argument.
     */
    constructor(multiTypeAdapter2: MultiTypeAdapter2, userStories: UserStories, i: Int) : this(10, multiTypeAdapter2, userStories)
}

/*
 * Handles a click according to kind. Kind 4 reports the clicked EmojiView's emoji to its
 * EmojiPickerDialog, records it in the shared variant map, saves that map to preferences and
 * closes the popup. Kind 7 opens a NasaPlusData item through AppPreferences. Kind 11 builds a
 * FriendlyMessage from a ChatUserValue, sends it through the chat fragment's listener and then
 * shows a close snackbar. receiver and argument are untyped and cast for each kind, so a
 * mismatched pair throws ClassCastException. Any other kind does nothing.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import com.talnotor.iss_free.R
import com.talnotor.iss_free.entity.ChatUserValue
import com.talnotor.iss_free.entity.FriendlyMessage
import com.talnotor.iss_free.entity.NasaPlusData

// Holds the kinds of ClickHandler5 that nothing in the tree starts (4 emoji picker variant, 7
// NASA+ screen item, 11 user search tag); stays out of the build.
class ClickHandler5Lib(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            4 -> {
                val emojiPickerDialog = receiver as EmojiPickerDialog
                val popupWindow = argument as PopupWindow
                // The clicked view must be an EmojiView; its emoji is what gets reported and
                // stored.
                val emojiStr = (view as EmojiView).emoji.toString()
                // onEmojiPicked runs before onItemChanged, and both get the dialog plus values
                // built from the same emoji string.
                emojiPickerDialog.onEmojiPicked.invoke(emojiPickerDialog, emojiStr)
                val emojiViewItem = EmojiPickerDialog.createEmojiViewItem(emojiStr)
                emojiPickerDialog.onItemChanged.invoke(emojiPickerDialog, emojiViewItem)
                // The first emoji of the item is the base the sticky variant is keyed by.
                val defaultEmoji = emojiPickerDialog.emojiViewItem.emojis[0]
                val clientHolder = emojiPickerDialog.holder
                @Suppress("UNCHECKED_CAST")
                val map = clientHolder.variantsHolder.value as MutableMap<String, String>
                // Picking the base itself clears the remembered variant; picking any other stores
                // base to chosen, replacing the earlier choice.
                if (defaultEmoji == emojiStr) {
                    map.remove(defaultEmoji)
                } else {
                    map.put(defaultEmoji, emojiStr)
                }
                (clientHolder.prefs as SharedPreferences).edit().putString("pref_key_sticky_variant", map.entries.joinToString("|")).commit()
                popupWindow.dismiss()
                emojiPickerDialog.anchorView.sendAccessibilityEvent(128)
            }
            7 -> {
                val nasaPlusScreen = receiver as NasaPlusScreen
                // argument must be the NasaPlusData to open, and the screen's activity is passed
                // along with it.
                AppPreferences.openNasaPlusItem(nasaPlusScreen.activity, argument as NasaPlusData)
            }
            11 -> {
                // Without a holder value the click does nothing.
                val systemHolder = (receiver as FragmentHolder).value as UserSearchHolder?
                if (systemHolder != null) {
                    val chatFragment = systemHolder.fragment
                    val listener = chatFragment.listener
                    // Without a listener nothing is sent, only an error is logged, and no snackbar
                    // appears.
                    if (listener == null) {
                        Log.e("FullUserSearchDialog", "ChatFragment is null, cannot send message")
                    } else {
                        val userSearchValue = argument as ChatUserValue
                        val userFullName = userSearchValue.name
                        val photoUrl = userSearchValue.photoUrl
                        val userEmail = userSearchValue.email
                        // The tagged user's name, photo URL, e-mail and userId fill the message,
                        // with empty strings in two text slots, an empty list and the sender's
                        // currentUserId last.
                        val msg = FriendlyMessage("", userFullName, photoUrl, userEmail, "", userSearchValue.userId, emptyList(), chatFragment.currentUserId)
                        // The message is sent first, so it goes out even when the confirmation
                        // snackbar cannot be shown.
                        listener.sendMessage(msg, true)
                        val fragmentView = chatFragment.fragmentView
                        // Without a fragment view the snackbar is skipped.
                        if (fragmentView != null) {
                            val msgClose = chatFragment.getString(R.string.user_tagged_close_window)
                            val snackbar = CustomSnackbar.make(fragmentView, msgClose, -1)
                            // The action is a ClickHandler4 bound to this fragment with code 10.
                            snackbar.setActionRes(R.string.action_close, ClickHandler4(chatFragment, 10))
                            // requireActivity throws if the fragment is no longer attached, and by
                            // then the message has already been sent.
                            NasaPlusSorter.showSnackbar(chatFragment.requireActivity(), snackbar)
                            // The accessible timeout is applied after the snackbar is handed to
                            // showSnackbar.
                            snackbar.applyAccessibleTimeout()
                        }
                    }
                }
            }
        }
    }
}

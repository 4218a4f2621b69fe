/*
 * Routes a click on one of the chat screen's controls to the matching ChatFragment action, chosen
 * by the integer actionId fixed at construction. Every branch reads and changes fields of the
 * shared fragment directly, such as the expand and collapse buttons, the emoji panel, the pending
 * photo, the reply targets and the flood counters, so the listener keeps no state of its own. The
 * longest branch, id 7, is the send path. It runs account checks, the emoji limit and blacklist
 * filter, flood and repeat limits and reply-target pruning, then builds a FriendlyMessage, pushes
 * it under "messages" and notifies each reply recipient who is not on the block list.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.ReplyToInfo;
import com.talnotor.iss_free.exceptions.BlackListException;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Any id that no branch in onClick matches ends up showing the report dialog, so a new action
 * needs its own branch placed before that final fallback.
 */
public final class ChatActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch taken in onClick; it is set once per instance and never changes.
     */
    public final int actionId;
    public final ChatFragment chatFragment;

    public ChatActionClickListener(ChatFragment chatFragment, int actionId) {
        this.actionId = actionId;
        this.chatFragment = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatFragment chatFragment = this.chatFragment;
        int id = this.actionId;
        // Ids 11 and 15 are tested first and handled in the trailing else blocks; every other id
        // is dispatched inside the nested chain below.
        if (id != 11) {
            if (id != 15) {
                if (id == 17) {
                    // Sign-in starts only when HttpUtils reports a connection; an offline tap does
                    // nothing and shows no message.
                    if (HttpUtils.isConnected(chatFragment.getContext())) {
                        chatFragment.startSignIn();
                    }
                    return;
                }
                // The host activity must be a MainActivity or the cast throws; after entering
                // fullscreen, the expand button is set to GONE (8) and the collapse button to
                // VISIBLE (0).
                if (id == 1) {
                    ((MainActivity) chatFragment.getActivity()).enterChatFullscreen();
                    chatFragment.expandChatButton.setVisibility(8);
                    chatFragment.collapseChatButton.setVisibility(0);
                    return;
                }
                // Mirror of id 1: leaves fullscreen and swaps the two buttons back.
                if (id == 0) {
                    ((MainActivity) chatFragment.getActivity()).exitChatFullscreen();
                    chatFragment.collapseChatButton.setVisibility(8);
                    chatFragment.expandChatButton.setVisibility(0);
                    return;
                }
                // Opens the signed-in user's own profile by building a throwaway FriendlyMessage
                // with empty text and no reply targets from the fragment's cached user fields.
                if (id == 16) {
                    ChatFragment.showProfileDialog(chatFragment, new FriendlyMessage("", chatFragment.userName, chatFragment.userPhotoUrl, chatFragment.userEmail, chatFragment.userUid, chatFragment.userRole, Collections.emptyList(), chatFragment.localeCode), chatFragment.profileImageView);
                } else if (id == 12) {
                    // Ids 12, 13 and 14 all open the same violations dialog.
                    chatFragment.showViolationsDialog();
                } else if (id == 13) {
                    chatFragment.showViolationsDialog();
                } else if (id == 14) {
                    chatFragment.showViolationsDialog();
                } else {
                    if (id == 5) {
                        // The reply bar can't be closed while photoUploading is true; the tap is
                        // ignored in that case.
                        if (!chatFragment.photoUploading) {
                            chatFragment.hideReplyBar();
                            return;
                        }
                        return;
                    }
                    if (id == 8) {
                        // Drops the photo preview and refreshes the attach button, again only when
                        // no upload is running.
                        if (!chatFragment.photoUploading) {
                            chatFragment.resetPhotoPreview();
                            chatFragment.updatePhotoAttachButton();
                            return;
                        }
                        return;
                    }
                    if (id == 9) {
                        // An upload starts only when an image has been selected and the fragment
                        // is still attached; it uses the stored pendingImageCaption as caption.
                        if (chatFragment.selectedImageUri != null && chatFragment.getContext() != null) {
                            ChatFragment.startPhotoUpload(chatFragment, chatFragment.pendingImageCaption, chatFragment.selectedImageUri);
                            return;
                        }
                        return;
                    }
                    if (id == 4) {
                        // Toggles the emoji panel and swaps the smiley and keyboard icons to
                        // match; nothing happens if the popup has not been created yet.
                        if (chatFragment.emojiPopup != null) {
                            if (chatFragment.emojiPopup.isPanelVisible()) {
                                IssLiveUtils.swapToFirst(chatFragment.emojiSmileyIcon, chatFragment.emojiKeyboardIcon);
                                chatFragment.emojiPopup.collapsePanel(true, false);
                                return;
                            } else {
                                IssLiveUtils.swapToSecond(chatFragment.emojiSmileyIcon, chatFragment.emojiKeyboardIcon);
                                chatFragment.emojiPopup.showPanel();
                                return;
                            }
                        }
                        return;
                    }
                    if (id == 3) {
                        // Closes an open emoji panel without animation; the icons are swapped even
                        // if the activity is finishing, but the panel views are only touched while
                        // it is not.
                        if (chatFragment.emojiPopup != null && chatFragment.emojiPopup.isPanelVisible()) {
                            IssLiveUtils.swapToFirst(chatFragment.emojiSmileyIcon, chatFragment.emojiKeyboardIcon);
                            if (!((FragmentActivity) chatFragment.emojiPopup.activity).isFinishing()) {
                                // Hide the panel at once, without the collapse animation
                                View panelContainer = (FrameLayout) chatFragment.emojiPopup.panelContainer;
                                // Cancelling a running animation first stops it from changing the
                                // container after it is set GONE, and resetting translationY
                                // leaves the next show starting from the rest position.
                                panelContainer.animate().cancel();
                                panelContainer.setVisibility(8);
                                panelContainer.setTranslationY(0.0f);
                                // Lets the popup update its own record that the panel is hidden,
                                // because the view was changed directly here rather than through
                                // collapsePanel.
                                chatFragment.emojiPopup.onPanelHidden(true, false);
                            }
                            return;
                        }
                        return;
                    }
                    if (id == 7) {
                        boolean hasImage = chatFragment.pendingImageUri != null;
                        // Sending needs non-blank text or a pending image; otherwise the tap does
                        // nothing.
                        if (!chatFragment.messageEditText.getText().toString().trim().isEmpty() || hasImage) {
                            // A missing email logs the user out with reason missing_email instead
                            // of sending.
                            if (chatFragment.userEmail == null) {
                                chatFragment.logout("missing_email");
                                return;
                            }
                            // An empty blacklist blocks sending and asks the user to log in again,
                            // so the filter below always has at least one entry when it runs.
                            if (((ArrayList) chatFragment.blacklistManager.blacklist).isEmpty()) {
                                CustomSnackbar customSnackbar = CustomSnackbar.make(view, chatFragment.getString(R.string.please_login_again), 0);
                                customSnackbar.setActionRes(R.string.ok, null);
                                NasaPlusSorter.showSnack(chatFragment.getActivity(), customSnackbar);
                                customSnackbar.applyAccessibleTimeout();
                                return;
                            }
                            String currentDeviceEmail = AppPreferences.getDeviceMainEmail(chatFragment.getContext());
                            // When the device's stored main email is set and differs from the chat
                            // account, the user is logged out and warned, so only one chat account
                            // is used per device; an empty stored email skips this check.
                            if (!currentDeviceEmail.isEmpty() && !currentDeviceEmail.equals(chatFragment.userEmail)) {
                                chatFragment.logout("unique_account");
                                chatFragment.showDuplicateAccountWarning(currentDeviceEmail);
                                return;
                            }
                            // Sending goes on only when the account is not locked; a locked
                            // account reaches the bare return below.
                            if (!chatFragment.checkAccountLocked()) {
                                // Padding with spaces lets blacklist entries that carry spaces
                                // match whole words at the ends of the text, e.g. entry " bad "
                                // matches "bad idea" because the padded text is " bad idea ".
                                String lowerCase = " " + chatFragment.messageEditText.getText().toString().toLowerCase() + " ";
                                int countEmojis = ChatFragment.countEmojis(chatFragment, lowerCase);
                                // More than 10 counted emojis rejects the message; the snackbar
                                // appends the count, computed again, and links to the chat rules.
                                if (countEmojis > 10) {
                                    CustomSnackbar symbolsSnackbar = CustomSnackbar.make(view, chatFragment.getString(R.string.message_with_too_much_symbols) + " " + ChatFragment.countEmojis(chatFragment, lowerCase), 0);
                                    symbolsSnackbar.setAction(chatFragment.getString(R.string.chat_rules_title), new ClickHandler2(this, 0));
                                    NasaPlusSorter.showSnack(chatFragment.getActivity(), symbolsSnackbar);
                                    symbolsSnackbar.applyAccessibleTimeout();
                                    return;
                                }
                                // Letters and spaces only, with repeated characters collapsed
                                String normalizedText = lowerCase.replaceAll("[^\\p{L}\\p{Z}]", "").replaceAll("(\\S)\\1{1,}", "$1");
                                Iterator blackListIterator = ((ArrayList) chatFragment.blacklistManager.blacklist).iterator();
                                while (blackListIterator.hasNext()) {
                                    ChatBlackListValue chatBlackListValue = (ChatBlackListValue) blackListIterator.next();
                                    String blockedValue = chatBlackListValue.getValue().toLowerCase();
                                    // Each entry is matched three ways: as a substring of the
                                    // padded text, as an exact match once both are trimmed, and,
                                    // when the should_use_extra_validation_chat_black_list
                                    // preference is on, as a substring of the normalized text,
                                    // which also catches entries split up by symbols or stretched
                                    // by repeated letters.
                                    if (lowerCase.contains(blockedValue) || lowerCase.trim().equals(blockedValue.trim()) || (AppPreferences.getBooleanPreference(chatFragment.getContext(), "should_use_extra_validation_chat_black_list", false) && normalizedText.contains(blockedValue))) {
                                        CustomSnackbar notAllowedSnackbar = CustomSnackbar.make(view, chatFragment.getString(R.string.chat_message_not_allowed), 0);
                                        notAllowedSnackbar.setAction(chatFragment.getString(R.string.chat_rules_title), new ClickHandler2(this, 1));
                                        NasaPlusSorter.showSnack(chatFragment.getActivity(), notAllowedSnackbar);
                                        notAllowedSnackbar.applyAccessibleTimeout();
                                        // The first matching entry ends the send: the not-allowed
                                        // snackbar is shown, the fragment's sendBlacklistedMessage
                                        // runs, and a BlackListException is recorded with the
                                        // crash reporter instead of being thrown.
                                        chatFragment.sendBlacklistedMessage();
                                        try {
                                            throw new BlackListException();
                                        } catch (BlackListException e) {
                                            CrashReporter.getInstance().recordException(e);
                                            return;
                                        }
                                    }
                                }
                                // Every check has passed at this point, so the device_blocked flag
                                // is cleared before the photo or text branch runs.
                                AppPreferences.setBooleanPreference(chatFragment.getContext(), "device_blocked", false);
                                if (chatFragment.pendingImageUri != null) {
                                    chatFragment.validateReplyMarkers();
                                    chatFragment.markOnlyEmails.size();
                                    AppPreferences.isDeviceBlocked(chatFragment.getContext());
                                    String trimmedText = chatFragment.messageEditText.getText().toString().trim();
                                    // Runs of three or more newlines shrink to one blank line,
                                    // e.g. "a\n\n\n\nb" becomes "a\n\nb".
                                    String captionText = trimmedText.replaceAll("\n\n\n+", "\n\n");
                                    ChatFragment.logLongString(captionText);
                                    Uri uri = chatFragment.pendingImageUri;
                                    // The pending image moves into selectedImageUri and
                                    // pendingImageUri is cleared before the upload, so a second
                                    // tap finds no pending image and can't send it again.
                                    chatFragment.pendingImageUri = null;
                                    chatFragment.selectedImageUri = uri;
                                    chatFragment.messageEditText.setText("");
                                    if (chatFragment.getContext() != null && chatFragment.messageEditText != null) {
                                        // The hint depends on the device_blocked preference, and
                                        // the attach and send buttons are refreshed to match the
                                        // now empty input.
                                        String hint = AppPreferences.isDeviceBlocked(chatFragment.getContext()) ? chatFragment.getString(R.string.chat_edit_text_message_hint, chatFragment.userName) : chatFragment.getString(R.string.chat_edit_text_write_anything);
                                        chatFragment.messageEditText.setHint(FriendlyMessage.bidiWrap(chatFragment.getContext(), hint));
                                        chatFragment.updatePhotoAttachButton();
                                        chatFragment.updateSendButton();
                                    }
                                    // The local uri copy is passed because the pending field has
                                    // already been cleared.
                                    ChatFragment.startPhotoUpload(chatFragment, captionText, uri);
                                    return;
                                }
                                chatFragment.validateReplyMarkers();
                                AppPreferences.isDeviceBlocked(chatFragment.getContext());
                                AppPreferences.getBooleanPreference(chatFragment.getContext(), "should_enable_flooding_control", true);
                                String rawText = chatFragment.messageEditText.getText().toString();
                                ChatFragment.logLongString(rawText);
                                // Same newline squeeze as the photo caption, applied after
                                // trimming.
                                String messageText = rawText.trim().replaceAll("\n\n\n+", "\n\n");
                                ChatFragment.logLongString(messageText);
                                // When the device is not flagged as blocked, each reply target
                                // with a non-empty name adds a "<name> " prefix, e.g. targets Ann
                                // and Bo turn "hey" into "<Ann> <Bo> hey".
                                if (!AppPreferences.isDeviceBlocked(chatFragment.getContext()) && !chatFragment.replyToMessages.isEmpty()) {
                                    StringBuilder sb = new StringBuilder();
                                    Iterator replyIterator = chatFragment.replyToMessages.iterator();
                                    while (replyIterator.hasNext()) {
                                        FriendlyMessage replyTarget = (FriendlyMessage) replyIterator.next();
                                        if (replyTarget.getName() != null && !replyTarget.getName().isEmpty()) {
                                            sb.append("<").append(replyTarget.getName()).append("> ");
                                        }
                                    }
                                    String mentions = sb.toString();
                                    ChatFragment.truncateText(800, mentions);
                                    messageText = mentions + messageText;
                                    ChatFragment.logLongString(messageText);
                                } else {
                                    AppPreferences.isDeviceBlocked(chatFragment.getContext());
                                    chatFragment.replyToMessages.isEmpty();
                                }
                                // list is the same object as replyToMessages, so the removeAll
                                // below also shrinks list, and with it the targets used for the
                                // message and the notifications.
                                ArrayList list = chatFragment.replyToMessages;
                                // The stripped text is what gets sent; both versions are logged
                                // only when stripping changed something.
                                String strippedText = ChatFragment.stripUnknownMentions(messageText, list);
                                if (!messageText.equals(strippedText)) {
                                    ChatFragment.logLongString(messageText);
                                    ChatFragment.logLongString(strippedText);
                                }
                                // Flood control is on unless should_enable_flooding_control is
                                // false, and admins are never flood-blocked.
                                if (AppPreferences.getBooleanPreference(chatFragment.getContext(), "should_enable_flooding_control", true)) {
                                    boolean floodBlocked;
                                    if (chatFragment.isAdmin) {
                                        floodBlocked = false;
                                    } else {
                                        long lastFloodTimestamp = AppPreferences.getLongPreference(chatFragment.getContext(), "last_flood_timestamp", 0L);
                                        // A penalty stored in last_flood_timestamp blocks every
                                        // send for 60 seconds, e.g. one set 45 s ago still blocks,
                                        // while one set 61 s ago is reset to 0 and normal checking
                                        // resumes.
                                        if (lastFloodTimestamp > 0 && System.currentTimeMillis() - lastFloodTimestamp < 60000) {
                                            CustomSnackbar waitSnackbar = CustomSnackbar.make(chatFragment.rootView, chatFragment.getString(R.string.please_wait_to_send_messages), 0);
                                            NasaPlusSorter.showSnack(chatFragment.getActivity(), waitSnackbar);
                                            waitSnackbar.applyAccessibleTimeout();
                                            floodBlocked = true;
                                        } else {
                                            AppPreferences.setLastFloodTimestamp(chatFragment.getContext(), 0L);
                                            // A send under 3 seconds after the previous one raises
                                            // floodCount, and a slower one resets it, e.g. sends
                                            // at 0, 1, 2 and 3 s give counts 0, 1, 2 and 3, so the
                                            // fourth send starts a penalty and is blocked.
                                            if (chatFragment.lastFloodCheckTime > 0 && System.currentTimeMillis() - chatFragment.lastFloodCheckTime < 3000) {
                                                IssLiveUtils.logDebug("FloodDetection", "Interval: " + String.valueOf(System.currentTimeMillis() - chatFragment.lastFloodCheckTime));
                                                chatFragment.floodCount++;
                                                IssLiveUtils.logDebug("FloodDetection", "Flood count: " + chatFragment.floodCount);
                                            } else {
                                                chatFragment.floodCount = 0;
                                                chatFragment.lastFloodCheckTime = 0L;
                                            }
                                            chatFragment.lastFloodCheckTime = System.currentTimeMillis();
                                            if (chatFragment.floodCount >= 3) {
                                                CustomSnackbar floodSnackbar = CustomSnackbar.make(chatFragment.rootView, chatFragment.getString(R.string.please_wait_to_send_messages), 0);
                                                NasaPlusSorter.showSnack(chatFragment.getActivity(), floodSnackbar);
                                                floodSnackbar.applyAccessibleTimeout();
                                                // The penalty time is saved to preferences, where
                                                // the 60-second check above reads it on later taps.
                                                AppPreferences.setLastFloodTimestamp(chatFragment.getContext(), System.currentTimeMillis());
                                            }
                                            if (chatFragment.floodCount < 3) {
                                                // Dropping the oldest entry while more than 3 are
                                                // held keeps the window at four entries after the
                                                // add, and the count includes the message just
                                                // added.
                                                if (chatFragment.recentMessages.size() > 3) {
                                                    chatFragment.recentMessages.remove(0);
                                                }
                                                chatFragment.recentMessages.add(strippedText);
                                                ArrayList<String> arrayList = chatFragment.recentMessages;
                                                int repeatCount = 0;
                                                if (arrayList != null) {
                                                    for (String recentMessage : arrayList) {
                                                        if (recentMessage.equals(strippedText)) {
                                                            repeatCount++;
                                                        }
                                                    }
                                                }
                                                // The same text three times within the window blocks
                                                // the send and starts a penalty, e.g. "hi", "ok",
                                                // "hi", "hi" blocks the third "hi".
                                                if (repeatCount > 2) {
                                                    CustomSnackbar repeatedSnackbar = CustomSnackbar.make(chatFragment.rootView, chatFragment.getString(R.string.please_avoid_sending_repeated_messages), 0);
                                                    NasaPlusSorter.showSnack(chatFragment.getActivity(), repeatedSnackbar);
                                                    repeatedSnackbar.applyAccessibleTimeout();
                                                    AppPreferences.setLastFloodTimestamp(chatFragment.getContext(), System.currentTimeMillis());
                                                    floodBlocked = true;
                                                } else {
                                                    floodBlocked = false;
                                                }
                                            } else {
                                                floodBlocked = true;
                                            }
                                        }
                                    }
                                    if (floodBlocked) {
                                        return;
                                    }
                                }
                                // For a device flagged as blocked, no "<name>" prefix was added
                                // above, so only targets whose marker appears in the typed text
                                // are kept; the others leave replyToMessages, and therefore list,
                                // and their emails leave markOnlyEmails.
                                if (AppPreferences.isDeviceBlocked(chatFragment.getContext())) {
                                    String currentText = chatFragment.messageEditText.getText().toString();
                                    ChatFragment.truncateText(600, currentText);
                                    ArrayList removedReplies = new ArrayList();
                                    Iterator listIterator = list.iterator();
                                    while (listIterator.hasNext()) {
                                        FriendlyMessage replyTarget = (FriendlyMessage) listIterator.next();
                                        if (!currentText.contains("<" + replyTarget.getName() + ">")) {
                                            removedReplies.add(replyTarget);
                                            chatFragment.markOnlyEmails.remove(replyTarget.getEmail());
                                            IssLiveUtils.logDebug("DebugReply", "Removing reply to " + replyTarget.getName());
                                        }
                                    }
                                    if (!removedReplies.isEmpty()) {
                                        Iterator removedIterator = removedReplies.iterator();
                                        while (removedIterator.hasNext()) {
                                            ((FriendlyMessage) removedIterator.next()).getName();
                                        }
                                        removedReplies.size();
                                    }
                                    chatFragment.replyToMessages.removeAll(removedReplies);
                                }
                                IssLiveUtils.logDebug("DebugReply", "Reply to  " + list.size() + " user(s)");
                                chatFragment.validateReplyMarkers();
                                // The message carries strippedText and the remaining reply
                                // targets, plus the user fields cached on the fragment.
                                FriendlyMessage newMessage = new FriendlyMessage(strippedText, chatFragment.userName, chatFragment.userPhotoUrl, chatFragment.userEmail, chatFragment.userUid, chatFragment.userRole, list, chatFragment.localeCode);
                                if (!list.isEmpty()) {
                                    ArrayList replyInfoList = new ArrayList();
                                    Iterator targetIterator = list.iterator();
                                    while (targetIterator.hasNext()) {
                                        FriendlyMessage replyTarget = (FriendlyMessage) targetIterator.next();
                                        // A target whose email is in markOnlyEmails is stored with
                                        // null quoted text, so only the reference is sent.
                                        String replyTextForSerialization = chatFragment.markOnlyEmails.contains(replyTarget.getEmail()) ? null : replyTarget.getText();
                                        // Quotes longer than 120 characters are cut to 117 plus
                                        // "...", exactly 120 in total, e.g. a 200-character text
                                        // keeps its first 117.
                                        if (replyTextForSerialization != null && replyTextForSerialization.length() > 120) {
                                            replyTextForSerialization = replyTextForSerialization.substring(0, 117) + "...";
                                        }
                                        replyInfoList.add(ReplyToInfo.fromReplyTarget(replyTarget, replyTextForSerialization));
                                    }
                                    newMessage.setReplyToInfoList(replyInfoList);
                                }
                                // push() creates a child with a unique key generated on the
                                // client, so the id can be set on the message before it is
                                // written.
                                DatabaseReference messageRef = chatFragment.databaseReference.child("messages").push();
                                IssLiveUtils.logDebug("ChatMessage", messageRef.toString());
                                newMessage.setId(messageRef.getKey());
                                ChampionBadgeUtil.updateChatChampionsOptOut(chatFragment.getContext(), newMessage);
                                Context context = chatFragment.getContext();
                                // App version and chat style are set only while the fragment is
                                // attached, and chat_style defaults to "new".
                                if (context != null) {
                                    newMessage.setAppVersion("8.7.1");
                                    newMessage.setChatStyle(AppPreferences.getStringPreference(context, "chat_style", "new"));
                                }
                                ChatFragment.logMessageState(newMessage, "send_text_PRE_SETVALUE");
                                // The write is asynchronous: SendCompleteListener gets its result,
                                // and the code below runs without waiting for it.
                                messageRef.setValue(newMessage).addOnCompleteListener(new SendCompleteListener(messageRef, 1));
                                if (!list.isEmpty()) {
                                    Iterator recipientIterator = list.iterator();
                                    while (recipientIterator.hasNext()) {
                                        FriendlyMessage recipient = (FriendlyMessage) recipientIterator.next();
                                        boolean blocked = false;
                                        // A recipient counts as blocked when any entry in
                                        // blockListManager.blocks has the same email.
                                        Iterator blockIterator = ((ArrayList) chatFragment.blockListManager.blocks).iterator();
                                        while (blockIterator.hasNext()) {
                                            if (((MyBlockValue) blockIterator.next()).getEmail().equals(recipient.getEmail())) {
                                                blocked = true;
                                                break;
                                            }
                                        }
                                        if (!blocked) {
                                            // Each unblocked recipient is tracked as having an
                                            // unread message under its encoded email key, and a
                                            // device-token lookup for that recipient is started
                                            // with a CacheManager listener bound to it.
                                            recipient.setId(messageRef.getKey());
                                            newMessage.setUnread(Boolean.TRUE);
                                            chatFragment.unreadMessagesTracker.track(newMessage, ChatFragment.encodeEmailKey(recipient.getEmail()));
                                            chatFragment.userDeviceTokenManager.listener = new CacheManager(9, this, recipient);
                                            chatFragment.userDeviceTokenManager.fetch(recipient.getEmail());
                                        }
                                    }
                                }
                                // After sending, the input, the reply targets, the reply bar and
                                // the saved unsent message, reply list and mark-only-email
                                // preferences are all cleared, so no draft state from this message
                                // remains.
                                chatFragment.messageEditText.setText("");
                                AppPreferences.setStringPreference(chatFragment.getContext(), "LAST_UNSENT_MESSAGE", "");
                                chatFragment.replyToMessages.clear();
                                chatFragment.hideReplyBar();
                                AppPreferences.setStringPreference(chatFragment.getContext(), "last_unsent_reply_to_list", "");
                                AppPreferences.setStringPreference(chatFragment.getContext(), "last_unsent_mark_only_emails", "");
                                Analytics.getInstance().logMessageSent(chatFragment.getContext(), "text");
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    if (id == 2) {
                        try {
                            // A selected position is used once and then reset to -1; within 20
                            // rows of the first visible row the list animates, farther away it
                            // jumps.
                            int position = chatFragment.selectedPosition;
                            if (position >= 0) {
                                chatFragment.selectedPosition = -1;
                                LinearLayoutManager layoutManager = chatFragment.layoutManager;
                                if (layoutManager != null && chatFragment.messageRecyclerView != null) {
                                    if (Math.abs(position - layoutManager.findFirstVisibleItemPosition()) <= 20) {
                                        chatFragment.messageRecyclerView.smoothScrollToPosition(position);
                                    } else {
                                        // Far jumps skip the animation and keep a 56dp offset from the top
                                        int offset = (int) (chatFragment.getResources().getDisplayMetrics().density * 56.0f);
                                        // At display density 2.0 the offset is 112 px; the int
                                        // cast drops any fraction of a pixel.
                                        chatFragment.layoutManager.scrollToPositionWithOffset(position, offset);
                                    }
                                } else {
                                    RecyclerView recyclerView = chatFragment.messageRecyclerView;
                                    if (recyclerView != null) {
                                        recyclerView.scrollToPosition(position);
                                    }
                                }
                            } else if (chatFragment.layoutManager.findLastVisibleItemPosition() > chatFragment.messageAdapter.getItemCount() - 20) {
                                chatFragment.messageRecyclerView.smoothScrollToPosition(chatFragment.messageAdapter.getItemCount() - 1);
                            } else {
                                chatFragment.messageRecyclerView.scrollToPosition(chatFragment.messageAdapter.getItemCount() - 1);
                            }
                        } catch (Exception e) {
                            // Any exception while scrolling, such as a null layoutManager or
                            // adapter in the path with no selection, is reported rather than
                            // thrown.
                            CrashReporter.getInstance().recordException(e);
                        }
                        return;
                    }
                    if (id == 6) {
                        chatFragment.showUnreadMessagesDialog();
                        return;
                    }
                    if (id == 10) {
                        // The camera and gallery menu appears only when the fragment is attached,
                        // photo attach is enabled and chat is available; DelegatingHandler
                        // receives item id 1 for camera and 2 for gallery.
                        if (chatFragment.getContext() != null && AppPreferences.isChatPhotoAttachEnabled(chatFragment.getContext()) && chatFragment.isChatAvailable()) {
                            PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(chatFragment.getContext(), R.style.Theme_AppCompat_Light), view);
                            Menu menu = popupMenu.getMenu();
                            menu.add(0, 1, 0, chatFragment.getString(R.string.chat_photo_camera));
                            menu.add(0, 2, 1, chatFragment.getString(R.string.chat_photo_gallery));
                            popupMenu.setOnMenuItemClickListener(new DelegatingHandler(chatFragment));
                            popupMenu.show();
                        }
                        return;
                    }
                    if (id == 18) {
                        // Ids 18 and 19 show the rules and tips; any id that reaches the last line
                        // shows the report dialog.
                        new ColorQuantizer(chatFragment.getActivity()).showChatRules();
                        return;
                    }
                    if (id == 19) {
                        new ColorQuantizer(chatFragment.getActivity()).showChatTips();
                        return;
                    }
                    new ColorQuantizer(chatFragment.getActivity()).showReportDialog(chatFragment.getActivity());
                }
            } else {
                if (chatFragment.getContext() != null) {
                    String currentEmail = chatFragment.userEmail;
                    // The gamification dialog opens only for a non-empty email on a device not
                    // flagged as blocked, with chat_champions_feature_enabled on (default true)
                    // and participation set; otherwise the tap is ignored.
                    if (currentEmail != null && !currentEmail.isEmpty() && !AppPreferences.isDeviceBlocked(chatFragment.getContext()) && AppPreferences.getBooleanPreference(chatFragment.getContext(), "chat_champions_feature_enabled", true) && AppPreferences.isChatChampionsParticipating(chatFragment.getContext())) {
                        try {
                            FragmentManager fragmentManager = chatFragment.getParentFragmentManager();
                            String email = chatFragment.userEmail;
                            boolean isAdmin = chatFragment.isAdmin;
                            ChatGamificationDialog gamificationDialog = new ChatGamificationDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("userEmail", email != null ? email : "");
                            bundle.putBoolean("isAdmin", isAdmin);
                            gamificationDialog.setArguments(bundle);
                            // The fragment's ranking cache is handed to the dialog directly rather
                            // than passed through the arguments bundle.
                            gamificationDialog.rankingCache = chatFragment.rankingCache;
                            gamificationDialog.show(fragmentManager, "chatGamificationDialog");
                        } catch (Exception e) {
                            // Failures such as getParentFragmentManager on a detached fragment are
                            // reported instead of crashing.
                            CrashReporter.getInstance().recordException(e);
                        }
                    }
                }
                return;
            }
        } else {
            // User search needs a current user and a non-empty email; otherwise a long Toast asks
            // the user to log in.
            if (chatFragment.currentUser == null || chatFragment.userEmail == null || chatFragment.userEmail.isEmpty()) {
                Toast.makeText(chatFragment.getContext(), chatFragment.getString(R.string.please_login_to_search_users), 1).show();
                return;
            }
            try {
                FragmentManager parentFragmentManager = chatFragment.getParentFragmentManager();
                FullUserSearchFragment fullUserSearchFragment = new FullUserSearchFragment();
                String email = chatFragment.userEmail;
                String name = chatFragment.userName;
                String photoUrl = chatFragment.userPhotoUrl;
                String role = chatFragment.userRole;
                Set<String> accountsSet = AppPreferences.getAccountsSet(chatFragment.getContext());
                fullUserSearchFragment.userEmail = email;
                fullUserSearchFragment.userName = name;
                fullUserSearchFragment.userPhotoUrl = photoUrl;
                fullUserSearchFragment.userId = role;
                // Accounts saved on the device go in as excludedUserIds, and the chat fragment
                // itself receives the search result through listener.
                fullUserSearchFragment.excludedUserIds = accountsSet;
                fullUserSearchFragment.listener = chatFragment;
                fullUserSearchFragment.show(parentFragmentManager, "fullUserSearchDialogFragment");
                return;
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
                return;
            }
        }
    }
}

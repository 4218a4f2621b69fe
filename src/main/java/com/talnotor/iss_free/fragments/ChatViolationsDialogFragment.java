/*
 * Shows, in a dialog, the chat messages flagged against the Firebase user set in chatTarget, plus
 * that user's account status, and lets the user post a reply into the shared chat.
 * onActivityCreated binds the views and creates the helpers. loadFlaggedMessages then drives a
 * FirebaseRecyclerAdapter and a value listener that switch between the list and an all-clear view.
 * Sending goes through the static sendMessage, which runs the blacklist, lock, flood and repeat
 * checks before pushing a FriendlyMessage under "messages" and notifying each reply target.
 * onPause and onResume stop and restart the listeners through the listenersPaused flag, and
 * onDestroyView releases every listener and view reference. Rows bound by the adapter collect
 * unread messages, which onDismiss then marks as read.
 */
package com.talnotor.iss_free.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.entity.BlacklistMessageValue;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.exceptions.AccountLockedException;
import com.talnotor.iss_free.exceptions.BlackListException;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.SendCompleteListener;
import unnamed.AppCallbacks;
import unnamed.UrlClickHandler;
import unnamed.AppPreferences;
import unnamed.IssLiveUtils;
import unnamed.CallbackAdapter;
import unnamed.UserDeviceTokenManager;
import unnamed.EventCallbackHandler;
import unnamed.ProfileFragment;
import unnamed.MultiCallbackAdapter;
import unnamed.Clock2;
import unnamed.CallbackAdapter2;
import unnamed.BlacklistMessageSender;
import unnamed.UserDirectory;
import unnamed.MessageStore;
import unnamed.ArrayUtils;
import unnamed.BannerAdFragment;
import unnamed.CallDispatcher;
import unnamed.CacheManager;
import unnamed.ShimmerAdapter;
import unnamed.StreamSessionClient;
import unnamed.EditorActionHandler;
import unnamed.PositionedItem;
import unnamed.LifecycleHelper;
import unnamed.TextWatcherEnabler;
import unnamed.NasaPlusSorter;
import unnamed.ResizeLayoutListener;
import unnamed.MultiHandler2;
import unnamed.HttpUtils;
import unnamed.ClickHandler4;
import unnamed.ViolationsClickListener;
import unnamed.ChampionBadgeUtil;
import unnamed.CallbackAdapter4;
import unnamed.ChatAdapterObserver;
import unnamed.DialogKeyListener;
import unnamed.Analytics;
import unnamed.CrashReporter;
import unnamed.CustomSnackbar;
import unnamed.FragmentTickRunnable;
import unnamed.SlidingPanel;
import unnamed.ChatStatsRepository;

public class ChatViolationsDialogFragment extends DialogFragment {
  /**
   * Runs directly from hideShimmer whenever the shimmer placeholder is visible, so the placeholder
   * is removed on the calling thread.
   */
  public final FragmentTickRunnable hideShimmerRunnable = new FragmentTickRunnable(this, 1);
  public LinearLayout sendChatLayout;
  public String chatRoomId;
  /**
   * Texts of the latest sends, kept to at most four entries by sendMessage, used to detect the
   * same text sent three or more times.
   */
  public ArrayList recentMessages;
  public boolean sendingInProgress;
  public HashSet unreadUserIds;
  public LinearLayout signinChatLayout;
  /**
   * Time of the previous send that passed the flood checks; 0 means none yet, so the next send
   * starts a new count.
   */
  public long lastMessageTimestamp;
  public String avatarUrl;
  public String userName;
  public RecyclerView messageRecyclerView;
  public CircleImageView messengerAvatar;
  public String userEmail;
  public StringBuilder blockedUsersBuilder = new StringBuilder();
  public String deviceId;
  public FirebaseUser chatTarget;
  public ImageButton sendButton;
  public UserDirectory blacklistHolder;
  public DatabaseReference databaseReference;
  public ImageButton expandChatButton;
  public ImageButton scrollDownButton;
  public ChatStatsRepository violationsHolder;
  public boolean deviceLocked;
  public TextWatcherEnabler textWatcher;
  public StreamSessionClient statusPoller;
  public View shimmerContainer;
  public UserDeviceTokenManager emailListener;
  public ImageButton closeChatButton;
  public MessageStore messageSender;
  public ObjectAnimator shimmerAnimator;
  public LinearLayout unreadMessagesLayout;
  public Button closeUnreadButton;
  /**
   * Set by the identity checks in sendMessage; once true, later sends skip straight to
   * showAccountLocked.
   */
  public boolean accountLocked;
  /**
   * Counts sends made less than 3000 ms after the previous one; reaching 3 starts a one-minute
   * block.
   */
  public int floodCount;
  public Button chatRulesButton;
  /**
   * Messages the user is replying to; each must still have its "<name>" marker in the input when
   * sent, or it is dropped.
   */
  public final ArrayList replyMessages = new ArrayList<>();
  public UrlClickHandler urlClickHandler;
  public FirebaseArray<FriendlyMessage> eventListenerHolder;
  public ValueEventListener flaggedListener;
  public CallDispatcher presenceTracker = new CallDispatcher(9);
  public BlacklistMessageSender blacklistRepository;
  public LifecycleHelper messageListener;
  /**
   * Upper bound on the flagged entries the adapter loads, read from a string preference that
   * defaults to "500".
   */
  public int messageLimit;
  public Handler timeHandler;
  /**
   * Query on the user's flagged-messages node; it and flaggedListener are always set and cleared
   * together.
   */
  public Query flaggedQuery;
  public EditText messageEditText;
  public LinearLayout allClearLayout;
  public View emojiFragmentRoot;
  public SlidingPanel emojiPopup;
  public View emojiButton;
  public ImageView smileyIcon;
  public ImageView keyboardIcon;
  public TextView accountStatusText;
  public ImageButton exitUnreadButton;
  public String userNickname;
  public MainActivity mainActivity;
  public LinearLayoutManager layoutManager;
  /**
   * Messages marked read locally that still need their read status written to the database when
   * the dialog is dismissed.
   */
  public HashSet pendingUnreadMessages;
  /**
   * Added to the host activity's pendingActions in onActivityCreated and removed again in
   * onDestroyView, so the activity never keeps a callback to a dead view.
   */
  public PositionedItem backPressCallback;
  public FirebaseRecyclerAdapter flaggedAdapter;
  /**
   * Registered on flaggedAdapter after it starts listening; onDestroyView unregisters it and sets
   * this field to null.
   */
  public ChatAdapterObserver adapterDataObserver = new ChatAdapterObserver(1, this);
  public ChatFragment sessionListener;
  /** The target user has a recorded block time. */
  public boolean userBlocked;
  /** The status poller, message listener and presence tracker were stopped by onPause. */
  private boolean listenersPaused;

  /**
   * Both branches set the text as SPANNABLE so its spans can be changed later. Classic style uses
   * the classic formatter, while the new style formats only the message body.
   */
  public static void bindMessageText(
      final ChatViolationsDialogFragment chatViolationsDialogFragment,
      MessageViewHolder holder,
      FriendlyMessage model) {
    if (AppPreferences.isClassicChatStyle(chatViolationsDialogFragment.getContext())) {
      holder.messageTextView.setText(
          model.getClassicFormattedMessage(chatViolationsDialogFragment.getContext()), TextView.BufferType.SPANNABLE);
    } else {
      String messageBody = model.getTextForNewStyleMessageBody();
      CharSequence formattedMessageBody = model.getFormattedMessageBody(chatViolationsDialogFragment.getContext(),
          messageBody);
      holder.messageTextView.setText(formattedMessageBody,
          TextView.BufferType.SPANNABLE);
    }
  }

  /**
   * Runs the checks in order (blacklist loaded, account lock, per-entry blacklist match, flooding,
   * repeats) and returns at the first failure with a snackbar. Only when all pass does it push the
   * message and notify reply targets. An input that is blank after trimming does nothing at all.
   */
  public static void sendMessage(final ChatViolationsDialogFragment chatViolationsDialogFragment, View view) {
    // An empty blacklist means it has not loaded, so sending is refused and the user is asked to
    // log in again.
    if (!chatViolationsDialogFragment.messageEditText.getText().toString().trim().isEmpty()) if (((ArrayList) chatViolationsDialogFragment
            .blacklistHolder.values).isEmpty()) {
      final CustomSnackbar snackbar = CustomSnackbar.make(
          view, chatViolationsDialogFragment.getString(R.string.please_login_again), 0);
      snackbar.setActionRes(R.string.ok, null);
      NasaPlusSorter.styleSnackbar(chatViolationsDialogFragment.getActivity(), snackbar);
      snackbar.show();
    } else if (chatViolationsDialogFragment.accountLocked) {
      chatViolationsDialogFragment.showAccountLocked(view);
      IssLiveUtils.logDebug("ChatFragment", "Account locked");
    } else {
      // The padding lets an entry written with surrounding spaces match a whole word even at the
      // start or end of the text.
      String paddedText = " " + chatViolationsDialogFragment.messageEditText.getText().toString()
          .toLowerCase() + " ";
      // Strips everything but letters and separators, then collapses runs of one repeated
      // non-space character. With extra validation on, "this is baaad!!" becomes " this is bad ",
      // which contains an entry written as " bad ".
      String cleanedContent = paddedText.replaceAll("[^\\p{L}\\p{Z}]", "");
      String normalized = cleanedContent.replaceAll("(\\S)\\1{1,}", "$1");
      for (ChatBlackListValue value : (ArrayList<ChatBlackListValue>) chatViolationsDialogFragment
              .blacklistHolder.values) {
        String blacklisted = value.getValue().toLowerCase();
        // The message text itself contains a blacklisted entry
        if (paddedText.contains(blacklisted)
            || paddedText.trim().equals(blacklisted.trim())
            || AppPreferences.getBooleanPreference(chatViolationsDialogFragment.getContext(),
                "should_use_extra_validation_chat_black_list", false)
                && normalized.contains(blacklisted)) {
          // The snackbar's action opens the chat rules through ViolationsClickListener mode 3. The
          // attempted text is then reported to the blacklist repository.
          CustomSnackbar snackbar = CustomSnackbar.make(
              view, chatViolationsDialogFragment.getString(R.string.chat_message_not_allowed), 0);
          snackbar.setAction(chatViolationsDialogFragment.getString(R.string.chat_rules_title), new ViolationsClickListener(chatViolationsDialogFragment, 3));
          NasaPlusSorter.styleSnackbar(chatViolationsDialogFragment.getActivity(), snackbar);
          snackbar.show();
          chatViolationsDialogFragment.reportBlacklistedMessage();
          // The exception is thrown only to be caught at once and passed to the crash reporter. The method then
          // returns, and the message is never written.
          try {
            throw new BlackListException();
          } catch (BlackListException e) {
            CrashReporter.getInstance().recordException(e);
            return;
          }
        }
        // The sender's email, nickname or device is blacklisted
        boolean locked;
        if (chatViolationsDialogFragment.userEmail != null
            && chatViolationsDialogFragment.userEmail.toLowerCase().contains(
                value.getValue().toLowerCase())) {
          locked = true;
        } else if (chatViolationsDialogFragment.userNickname != null
            && chatViolationsDialogFragment.userNickname.toLowerCase().equals(
                value.getValue().toLowerCase())) {
          locked = true;
        } else if (BannerAdFragment.getDeviceKey(chatViolationsDialogFragment.getContext()).toLowerCase().equals(
                value.getValue().toLowerCase())) {
          locked = true;
        } else {
          locked = value.getValue().toLowerCase().contains(
              BannerAdFragment.getDeviceId(chatViolationsDialogFragment.getContext())
                  .toLowerCase());
        }
        // Overwritten for every entry checked, so the loop stops and leaves it true as soon as one
        // entry matches. A set sendingInProgress also stops the send at the first entry.
        chatViolationsDialogFragment.accountLocked = locked;
        if (locked || chatViolationsDialogFragment.sendingInProgress) {
          chatViolationsDialogFragment.showAccountLocked(view);
          return;
        }
      }
      // Reached only when no entry matched, which clears the stored device block flag.
      AppPreferences.setBooleanPreference(chatViolationsDialogFragment.getContext(), "device_blocked", false);
      // Runs of three or more newlines shrink to one blank line, so "a\n\n\n\nb" is sent as
      // "a\n\nb".
      String messageText = chatViolationsDialogFragment.messageEditText.getText().toString().trim().replaceAll(
          "\n\n\n+", "\n\n");
      if (AppPreferences.getBooleanPreference(chatViolationsDialogFragment.getContext(),
          "should_enable_flooding_control", true)) {
        long lastFloodTimestamp = AppPreferences.getLongPreference(chatViolationsDialogFragment.getContext(),
            "last_flood_timestamp", 0L);
        boolean blocked;
        // Sending stays blocked for a minute after flooding was detected
        if (lastFloodTimestamp > 0
            && System.currentTimeMillis() - lastFloodTimestamp < 60000) {
          CustomSnackbar snackbar = CustomSnackbar.make(
              chatViolationsDialogFragment.requireView(), chatViolationsDialogFragment.getString(R.string.please_wait_to_send_messages), 0);
          NasaPlusSorter.styleSnackbar(chatViolationsDialogFragment.getActivity(), snackbar);
          snackbar.show();
          blocked = true;
        } else {
          // Once the minute has passed the stored timestamp is cleared. A gap of 3000 ms or more
          // since the last send also resets the count. Sends at 0, 1000, 2000 and 2500 ms give
          // counts 0, 1, 2 and 3, and the fourth starts the block.
          AppPreferences.setLastFloodTimestamp(chatViolationsDialogFragment.getContext(), 0L);
          if (chatViolationsDialogFragment.lastMessageTimestamp <= 0
              || System.currentTimeMillis() - chatViolationsDialogFragment.lastMessageTimestamp
              >= 3000) {
            chatViolationsDialogFragment.floodCount = 0;
            chatViolationsDialogFragment.lastMessageTimestamp = 0L;
          } else {
            IssLiveUtils.logDebug("FloodDetection",
                "Interval: " + String.valueOf(System.currentTimeMillis()
                - chatViolationsDialogFragment.lastMessageTimestamp));
            chatViolationsDialogFragment.floodCount++;
            IssLiveUtils.logDebug("FloodDetection",
                "Flood count: "
                + chatViolationsDialogFragment.floodCount);
          }
          chatViolationsDialogFragment.lastMessageTimestamp =
              System.currentTimeMillis();
          // The third quick send shows the wait snackbar and stores the current time, which blocks
          // sending through the check above for the next minute.
          if (chatViolationsDialogFragment.floodCount >= 3) {
            CustomSnackbar snackbar = CustomSnackbar.make(
                chatViolationsDialogFragment.requireView(), chatViolationsDialogFragment.getString(R.string.please_wait_to_send_messages), 0);
            NasaPlusSorter.styleSnackbar(chatViolationsDialogFragment.getActivity(), snackbar);
            snackbar.show();
            AppPreferences.setLastFloodTimestamp(chatViolationsDialogFragment.getContext(),
                System.currentTimeMillis());
          }
          if (chatViolationsDialogFragment.floodCount < 3) {
            // Removing the oldest entry before adding keeps the list at four entries at most.
            // Sending "hi" three times in a row counts three matches on the third send, which is
            // refused and starts the same one-minute block.
            if (chatViolationsDialogFragment.recentMessages.size() > 3) {
              chatViolationsDialogFragment.recentMessages.remove(0);
            }
            chatViolationsDialogFragment.recentMessages.add(messageText);
            int repeatCount = 0;
            for (Object recent : chatViolationsDialogFragment.recentMessages) {
              if (((String) recent).equals(messageText)) {
                repeatCount++;
              }
            }
            if (repeatCount > 2) {
              CustomSnackbar snackbar = CustomSnackbar.make(
                  chatViolationsDialogFragment.requireView(),
                  chatViolationsDialogFragment.getString(R.string.please_avoid_sending_repeated_messages), 0);
              NasaPlusSorter.styleSnackbar(chatViolationsDialogFragment.getActivity(), snackbar);
              snackbar.show();
              AppPreferences.setLastFloodTimestamp(
                  chatViolationsDialogFragment.getContext(), System.currentTimeMillis());
              blocked = true;
            } else {
              blocked = false;
            }
          } else {
            blocked = true;
          }
        }
        if (blocked) return;
      }
      // Drops reply targets whose "<name>" marker the user deleted from the input, so only replies
      // still named in the text are attached.
      ArrayList repliesToRemove = new ArrayList<>();
      for (Object reply : chatViolationsDialogFragment.replyMessages) {
        FriendlyMessage message = (FriendlyMessage) reply;
        if (!chatViolationsDialogFragment.messageEditText.getText().toString().contains(
            "<" + message.getName() + ">")) {
          repliesToRemove.add(message);
          IssLiveUtils.logDebug(
              "DebugReply", "Removing reply to " + message.getName());
        }
      }
      chatViolationsDialogFragment.replyMessages.removeAll(repliesToRemove);
      IssLiveUtils.logDebug("DebugReply", "Reply to  " + chatViolationsDialogFragment.replyMessages.size() + " user(s)");
      FriendlyMessage friendlyMessage = new FriendlyMessage(messageText,
          chatViolationsDialogFragment.userName,
          chatViolationsDialogFragment.avatarUrl,
          chatViolationsDialogFragment.userEmail,
          chatViolationsDialogFragment.userNickname,
          chatViolationsDialogFragment.chatRoomId,
          chatViolationsDialogFragment.replyMessages,
          chatViolationsDialogFragment.deviceId);
      // push() creates the new child key locally, so the message's id can be set to that key
      // before it is written.
      DatabaseReference reference = chatViolationsDialogFragment.databaseReference.child("messages")
          .push();
      IssLiveUtils.logDebug("ChatMessage", reference.toString());
      friendlyMessage.setId(reference.getKey());
      ChampionBadgeUtil.updateChatChampionsOptOut(chatViolationsDialogFragment.getContext(),
          friendlyMessage);
      // The app version and chat style are stamped only while the fragment still has a context.
      Context context = chatViolationsDialogFragment.getContext();
      if (context != null) {
        friendlyMessage.setAppVersion("8.7.1");
        friendlyMessage.setChatStyle(AppPreferences.getStringPreference(
            context, "chat_style", "new"));
      }
      int length = chatViolationsDialogFragment.messageEditText.getText().length();
      int size = chatViolationsDialogFragment.replyMessages.size();
      ChatFragment.logMessageState(
          friendlyMessage, "violations_PRE_SETVALUE");
      // The write is asynchronous. The input is cleared below without waiting for it, and
      // completion is handled by SendCompleteListener with the reference.
      reference.setValue(friendlyMessage).addOnCompleteListener(new SendCompleteListener(reference, 2));
      // Each reply target gets an unread copy and a device-token lookup, unless their email
      // appears in the block list held by messageListener.
      if (!chatViolationsDialogFragment.replyMessages.isEmpty()) {
        for (Object reply : chatViolationsDialogFragment.replyMessages) {
          final FriendlyMessage replyMessage = (FriendlyMessage) reply;
          // Users who blocked the sender are not notified
          boolean blockedBySender = false;
          for (Object block : (ArrayList) chatViolationsDialogFragment.messageListener.blocks) {
            if (((MyBlockValue) block).getEmail().equals(replyMessage.getEmail())) {
              blockedBySender = true;
              break;
            }
          }
          if (!blockedBySender) {
            replyMessage.setId(reference.getKey());
            friendlyMessage.setUnread(true);
            // Dots in the email become commas because Firebase Realtime Database keys cannot
            // contain '.'.
            String safeKeyEmail = replyMessage.getEmail().replace(".", ",");
            chatViolationsDialogFragment.messageSender.sendUnreadMessage(friendlyMessage,
                safeKeyEmail);
            // The shared token manager gets a new listener for each target before fetching, so
            // each fetch reports to a CacheManager bound to that target's message.
            UserDeviceTokenManager tokenManager = chatViolationsDialogFragment.emailListener;
            tokenManager.listener = new CacheManager(11, chatViolationsDialogFragment, replyMessage);
            tokenManager.fetch(replyMessage.getEmail());
          }
        }
      }
      // Clearing the input and the reply list here prepares the composer for the next message
      // whether or not the write above succeeds.
      chatViolationsDialogFragment.messageEditText.setText("");
      chatViolationsDialogFragment.replyMessages.clear();
      Analytics.getInstance().logMessageSent(chatViolationsDialogFragment.getContext(), "violation_reply");
    }
  }

  /**
   * Both branches hide the shimmer and reapply the background color. Showing the list also
   * restores the alpha that loadFlaggedMessages set to 0 while the shimmer was up.
   */
  public static void setMessagesVisible(ChatViolationsDialogFragment chatViolationsDialogFragment, boolean isShow) {
    if (isShow) {
      chatViolationsDialogFragment.hideShimmer();
      View view = chatViolationsDialogFragment.messageRecyclerView;
      if (view != null) {
        view.setAlpha(1.0F);
      }
      // 8 is View.GONE and 0 is View.VISIBLE, so only one of the all-clear view and the list is
      // shown.
      chatViolationsDialogFragment.allClearLayout.setVisibility(8);
      chatViolationsDialogFragment.messageRecyclerView.setVisibility(0);
      chatViolationsDialogFragment.updateBackgroundColor();
    } else {
      chatViolationsDialogFragment.hideShimmer();
      chatViolationsDialogFragment.allClearLayout.setVisibility(0);
      chatViolationsDialogFragment.messageRecyclerView.setVisibility(8);
      chatViolationsDialogFragment.updateBackgroundColor();
    }
  }

  /**
   * The profile dialog gets a bitmap copied from the tapped avatar plus the viewer's name, avatar,
   * room and unread-user set, and is shown on the parent fragment manager.
   */
  public static void showProfileDialog(ChatViolationsDialogFragment chatViolationsDialogFragment, FriendlyMessage friendlyMessage, CircleImageView avatarImageView) {
    FragmentManager j = chatViolationsDialogFragment.getParentFragmentManager();
    ProfileFragment profileFragment = new ProfileFragment();
    profileFragment.miniAvatarBitmap = HttpUtils.getBitmapFromView(avatarImageView);
    profileFragment.profileUser = friendlyMessage;
    profileFragment.viewerEmail = chatViolationsDialogFragment.userEmail;
    profileFragment.extraText = chatViolationsDialogFragment.userName;
    profileFragment.cachedValue = chatViolationsDialogFragment.avatarUrl;
    profileFragment.cachedState = chatViolationsDialogFragment.chatRoomId;
    profileFragment.cachedSet = chatViolationsDialogFragment.unreadUserIds;
    profileFragment.show(j, "profileDialogFragment");
  }

  /**
   * Does nothing once statusPoller is null, as it is after onDestroyView. Otherwise it shows
   * "available" and overrides that with the first status that applies: device locked, permanently
   * blocked, then temporarily blocked.
   */
  public static void updateStatus(ChatViolationsDialogFragment chatViolationsDialogFragment) {
    if (chatViolationsDialogFragment.statusPoller != null) {
      IssLiveUtils.logDebug(
          "TimeDiff", "updateStatus. Server time: "
              + DateFormat.getDateTimeInstance(2, 3).format(Clock2.getInstance().getCurrentDate()));
      String status = chatViolationsDialogFragment.getString(R.string.account_available_status);
      chatViolationsDialogFragment.accountStatusText.setText(status);
      if (chatViolationsDialogFragment.deviceLocked) {
        status = chatViolationsDialogFragment.getString(R.string.message_device_locked);
        chatViolationsDialogFragment.accountStatusText.setText(status);
      } else {
        ChatViolationsValue violations =
            (ChatViolationsValue) chatViolationsDialogFragment.statusPoller.fifth;
        // A permanent block also drops any pending countdown ticks, since no remaining time
        // applies.
        if (violations != null ? violations.isPermanentBlocked() : false) {
          status =
              chatViolationsDialogFragment.getString(R.string.message_account_permanently_blocked);
          chatViolationsDialogFragment.accountStatusText.setText(status);
          Handler handler = chatViolationsDialogFragment.timeHandler;
          if (handler != null) {
            handler.removeCallbacksAndMessages(null);
          }
        } else if (chatViolationsDialogFragment
            .statusPoller
            .isBlocked()) {
          // The handler is created on first need and reused afterwards. Posting
          // FragmentTickRunnable mode 0 starts the remaining-time countdown.
          if (chatViolationsDialogFragment.timeHandler == null) {
            chatViolationsDialogFragment.timeHandler =
                new Handler();
          }
          IssLiveUtils.logDebug(
              "TimeDiff",
              "calling startTemporarilyBlockedRemainingTimeCounter... "
                  + DateFormat.getDateTimeInstance(2, 3).format(Clock2.getInstance().getCurrentDate()));
          Handler handler = chatViolationsDialogFragment.timeHandler;
          if (handler != null) {
            IssLiveUtils.logDebug("TimeDiff", "updateTimeHandler not null: ");
            handler.post(new FragmentTickRunnable(chatViolationsDialogFragment, 0));
          } else {
            IssLiveUtils.logDebug("TimeDiff", "updateTimeHandler is null: ");
          }
        }
      }
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The same device key that sendMessage compares against blacklist entries.
    this.deviceId =
        BannerAdFragment.getDeviceKey(getContext());
  }

  @Override
  public final View onCreateView(
      LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // The dialog's title bar is removed before any content is set, and the window resizes for the
    // soft keyboard so the input row stays visible.
    requireDialog().getWindow().requestFeature(1);
    requireDialog().getWindow().setSoftInputMode(16);
    // The layout follows the chat style preference. It is inflated with no parent, and the dialog
    // supplies the window.
    return View.inflate(
        getContext(),
        AppPreferences.isClassicChatStyle(getContext())
            ? R.layout.fragment_chat_violations_classic_layout
            : R.layout.fragment_chat_violations_layout,
        null);
  }

  @Override
  public final void onDestroyView() {
    // Tears down in dependency order: data listeners, the activity's back-press entry, popup,
    // timer, shimmer, the flagged listener and adapter, view callbacks, and finally every field
    // that points at a view or helper.
    removeListeners();
    MainActivity mainActivity = this.mainActivity;
    if (mainActivity != null) {
      PositionedItem step = this.backPressCallback;
      if (step != null) {
        ArrayList pendingActions = mainActivity.pendingActions;
        if (pendingActions != null) {
          pendingActions.remove(step);
        }
      }
    }
    this.backPressCallback = null;
    this.mainActivity = null;
    // Collapses without animation, since the views are about to go away.
    hideEmojiPopup(false);
    Handler handler = this.timeHandler;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      this.timeHandler = null;
    }
    stopShimmerAnimation();
    View view = this.shimmerContainer;
    if (view instanceof ViewGroup) {
      NasaPlusSorter.clearViewGroup((ViewGroup) view);
    }
    RecyclerView recyclerView = this.messageRecyclerView;
    if (recyclerView != null) {
      recyclerView.animate().cancel();
    }
    if (this.flaggedQuery != null && this.flaggedListener != null) {
      this.flaggedQuery.removeEventListener(this.flaggedListener);
      this.flaggedListener = null;
      this.flaggedQuery = null;
    }
    if (this.flaggedAdapter != null) {
      // Unregistering can throw if the observer was never registered. The exception is recorded
      // and cleanup continues, so the adapter still stops listening.
      try {
        if (this.adapterDataObserver != null) {
          this.flaggedAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
          this.adapterDataObserver = null;
        }
      } catch (Exception e) {
        CrashReporter.getInstance().recordException(e);
      }
      this.flaggedAdapter.stopListening();
      this.flaggedAdapter = null;
    }
    this.eventListenerHolder = null;
    if (this.messageRecyclerView != null) {
      this.messageRecyclerView.clearOnScrollListeners();
      this.messageRecyclerView.setAdapter(null);
      this.messageRecyclerView.setBackgroundResource(0);
    }
    if (this.emojiFragmentRoot != null) {
      this.emojiFragmentRoot.setBackgroundResource(0);
    }
    if (this.allClearLayout != null) {
      this.allClearLayout.setBackground(null);
    }
    // Glide is cleared only for a live activity, because Glide.with on a destroyed activity
    // throws.
    Activity activity = getActivity();
    if (this.messengerAvatar != null && activity != null
        && !activity.isDestroyed()) {
      try {
        Glide.with(activity).clear(this.messengerAvatar);
      } catch (Exception e) {
        CrashReporter.getInstance().recordException(e);
      }
    }
    if (messageEditText != null) {
      if (this.textWatcher != null) {
        messageEditText.removeTextChangedListener(this.textWatcher);
        this.textWatcher = null;
      }
      messageEditText.setOnEditorActionListener(null);
      messageEditText.setOnClickListener(null);
    }
    if (getDialog() != null) {
      getDialog().setOnKeyListener(null);
    }
    if (scrollDownButton != null) {
      scrollDownButton.setOnClickListener(null);
    }
    if (exitUnreadButton != null) {
      exitUnreadButton.setOnClickListener(null);
    }
    if (closeUnreadButton != null) {
      closeUnreadButton.setOnClickListener(null);
    }
    if (chatRulesButton != null) {
      chatRulesButton.setOnClickListener(null);
    }
    if (emojiButton != null) {
      emojiButton.setOnClickListener(null);
    }
    if (this.messengerAvatar != null) {
      this.messengerAvatar.setOnClickListener(null);
    }
    if (this.sendButton != null) {
      this.sendButton.setOnClickListener(null);
    }
    if (expandChatButton != null) {
      expandChatButton.setOnClickListener(null);
    }
    if (closeChatButton != null) {
      closeChatButton.setOnClickListener(null);
    }
    this.urlClickHandler = null;
    this.messageRecyclerView = null;
    messageEditText = null;
    this.shimmerContainer = null;
    this.emojiFragmentRoot = null;
    sendChatLayout = null;
    signinChatLayout = null;
    unreadMessagesLayout = null;
    this.allClearLayout = null;
    this.messengerAvatar = null;
    this.sendButton = null;
    scrollDownButton = null;
    closeChatButton = null;
    exitUnreadButton = null;
    closeUnreadButton = null;
    chatRulesButton = null;
    accountStatusText = null;
    blacklistHolder = null;
    messageListener = null;
    violationsHolder = null;
    presenceTracker = null;
    blacklistRepository = null;
    statusPoller = null;
    expandChatButton = null;
    emojiButton = null;
    smileyIcon = null;
    keyboardIcon = null;
    sessionListener = null;
    // super.onDestroyView runs last, after all references to the view tree are dropped.
    super.onDestroyView();
  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Reapplies the dialog window layout on every resume.
    ArrayUtils.updateDialogLayout(this);
    // Without a chat target the dialog was already dismissed in onActivityCreated and no helpers
    // exist.
    if (chatTarget == null) {
      return;
    }
    // The listeners stopped in onPause are restarted on resume, only when a chat target exists.
    if (listenersPaused) {
      // removeListeners cleared the callbacks on statusPoller and messageListener, so fresh ones
      // are attached before each listener restarts for the user's email.
      listenersPaused = false;
      this.presenceTracker.callback = new AppCallbacks(this, 4);
      this.presenceTracker.bindUserId(this.userEmail);
      this.statusPoller.fourth = new MultiHandler2(this, 4);
      this.statusPoller.listenForViolations(this.userEmail);
      this.messageListener.callback = new CallbackAdapter4(this);
      this.messageListener.start(this.userEmail);
    }
    // The blacklist is started here rather than in onActivityCreated, so its first load, and with
    // it showReplyRow, happens on the first resume.
    blacklistHolder.start();
    violationsHolder.loadAdminList();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Pausing keeps the time handler itself but drops its queued ticks; updateStatus posts new
    // ones when the status listener reports again.
    stopShimmerAnimation();
    Handler handler = this.timeHandler;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    removeListeners();
    listenersPaused = true;
  }

  public final void updateBackgroundColor() {
    if (getContext() != null && this.messageRecyclerView != null) {
      int color =
          ContextCompat.getColor(getContext(), R.color.colorGray50);
      this.messageRecyclerView.setBackgroundColor(color);
      if (this.emojiFragmentRoot != null) {
        this.emojiFragmentRoot.setBackgroundColor(color);
      }
      if (this.allClearLayout != null) {
        this.allClearLayout.setBackgroundColor(color);
      }
    }
  }

  public final void updateEmojiButtonVisibility() {
    // Orientation 2 is landscape, where the emoji button is hidden.
    if (getResources().getConfiguration().orientation == 2) {
      emojiButton.setVisibility(8);
    } else {
      emojiButton.setVisibility(0);
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    ArrayUtils.updateDialogLayout(this);
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    // The adapter or observer may be null here (for instance after onDestroyView), so the failure
    // is ignored.
    try {
      this.flaggedAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
    } catch (Exception ignored) {}
    if (this.flaggedAdapter != null) {
      this.flaggedAdapter.stopListening();
    }
    if (this.flaggedQuery != null && this.flaggedListener != null) {
      this.flaggedQuery.removeEventListener(this.flaggedListener);
      this.flaggedListener = null;
      this.flaggedQuery = null;
    }
    // Read statuses collected by markAsRead are written once, on dismiss, under the user's email,
    // and only when the user has an email.
    if (this.chatTarget != null && this.chatTarget.getEmail() != null) {
      try {
        if (this.pendingUnreadMessages != null
                && !this.pendingUnreadMessages.isEmpty()) {
          Iterator it =
              this.pendingUnreadMessages.iterator();
          while (it.hasNext()) {
            FriendlyMessage friendlyMessage = (FriendlyMessage) it.next();
            this.messageSender.updateReadStatus(friendlyMessage, this.userEmail);
          }
        }
      } catch (Exception e) {
        CrashReporter.getInstance().recordException(e);
      }
    }
  }

  /**
   * Called from onPause and onDestroyView, so every helper is null-checked. The blacklist is
   * stopped only if it has a reference, meaning it was started.
   */
  public final void removeListeners() {
    if (this.blacklistHolder != null && this.blacklistHolder.reference != null) {
      this.blacklistHolder.stop();
    }
    // Removes the violations holder's value listener from the database reference it was attached
    // to.
    if (this.violationsHolder != null && this.violationsHolder.store != null) {
      ((DatabaseReference) this.violationsHolder.store).removeEventListener((ValueEventListener) this.violationsHolder.endBound);
    }
    if (this.presenceTracker != null) {
      this.presenceTracker.unbindUser();
    }
    if (this.messageListener != null) {
      this.messageListener.callback = null;
      this.messageListener.stop();
    }
    if (this.statusPoller != null) {
      this.statusPoller.fourth = null;
      this.statusPoller.stopListening();
    }
  }

  /**
   * Returns true only when a visible panel was collapsed, so a caller can tell whether anything
   * was closed.
   */
  public final boolean hideEmojiPopup(boolean animated) {
    if (this.emojiPopup != null && this.emojiPopup.isPanelVisible()) {
      if (animated) {
        this.emojiPopup.collapsePanel(false, true);
      } else {
        this.emojiPopup.collapsePanel(false, false);
      }
      return true;
    }
    return false;
  }

  /** The user's block list changed: the flagged messages are shown again with it. */
  public final void refreshBlockedUsers() {
    if (this.flaggedAdapter != null) {
      this.flaggedAdapter.notifyDataSetChanged();
    }
  }

  public final void hideShimmer() {
    if (this.shimmerContainer != null && this.shimmerContainer.getVisibility() == 0) {
      this.hideShimmerRunnable.run();
    }
  }

  public final void loadFlaggedMessages() {
    // Any listener and adapter from an earlier call are removed first, so repeated calls never
    // stack listeners on the same query.
    if (this.flaggedQuery != null && this.flaggedListener != null) {
      this.flaggedQuery.removeEventListener(this.flaggedListener);
      this.flaggedListener = null;
    }
    if (this.flaggedAdapter != null) {
      try {
        if (this.adapterDataObserver != null) {
          this.flaggedAdapter.unregisterAdapterDataObserver(this.adapterDataObserver);
        }
      } catch (Exception e) {
        CrashReporter.getInstance().recordException(e);
      }
      this.flaggedAdapter.stopListening();
      this.flaggedAdapter = null;
    }
    this.eventListenerHolder = null;
    DatabaseReference databaseRef = this.databaseReference = FirebaseDatabase.getInstance().getReference();
    if (this.urlClickHandler == null) {
      this.urlClickHandler = new UrlClickHandler(this);
    }
    // Each flagged entry shows its message; links in it go to the dialog's URL handler.
    final UrlClickHandler urlHandler = this.urlClickHandler;
    // An entry without a message still yields an empty FriendlyMessage, so the adapter never
    // receives null.
    SnapshotParser<FriendlyMessage> callbackListener = snapshot -> {
      FlaggedMessagesValue flagged = snapshot.getValue(FlaggedMessagesValue.class);
      FriendlyMessage message = flagged != null && flagged.getMessage() != null ? flagged.getMessage() : new FriendlyMessage();
      message.setOnUrlClickedListener(urlHandler);
      return message;
    };
    // Flagged messages live under flaggedMessages/<email with dots as commas>/flaggedMessages.
    this.flaggedQuery = databaseRef.child(
        "flaggedMessages/"
            + this.chatTarget.getEmail().replace(".", ",")
            + "/flaggedMessages");
    // The adapter reads at most messageLimit entries ordered by the nested time value. The value
    // listener below watches the unlimited query only to learn whether any entry exists.
    Query query = this.flaggedQuery.limitToLast(this.messageLimit).orderByChild("time/time");
    // With offline persistence enabled, the limited query is kept synced locally.
    if (AppPreferences.isFirebaseOfflineEnabled(getContext())) {
      query.keepSynced(true);
    }
    // The list or the all-clear view shows, depending on whether any flagged message exists.
    this.flaggedListener = new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        if (messageRecyclerView != null && allClearLayout != null) {
          setMessagesVisible(ChatViolationsDialogFragment.this, snapshot.hasChildren());
        }
      }

      @Override
      public void onCancelled(DatabaseError error) {
        IssLiveUtils.logDebug("ChatViolations", "Flagged messages read cancelled: " + error.getMessage());
      }
    };
    this.flaggedQuery.addValueEventListener(this.flaggedListener);
    this.eventListenerHolder = new FirebaseArray<>(query, callbackListener);
    FirebaseRecyclerOptions<FriendlyMessage> onChildEventUp =
        new FirebaseRecyclerOptions.Builder<FriendlyMessage>().setSnapshotArray(this.eventListenerHolder).build();
    this.flaggedAdapter = new FlaggedMessagesAdapter(this, onChildEventUp);
    // Clearing the layout manager and adapter first detaches any previous pair before the new
    // adapter is attached and starts listening.
    this.messageRecyclerView.setLayoutManager(null);
    this.messageRecyclerView.setAdapter(null);
    this.messageRecyclerView.setLayoutManager(this.layoutManager);
    this.messageRecyclerView.setAdapter(this.flaggedAdapter);
    this.flaggedAdapter.startListening();
    try {
      this.flaggedAdapter.registerAdapterDataObserver(this.adapterDataObserver);
    } catch (Exception e) {
      CrashReporter.getInstance().recordException(e);
    }
    // In the new chat style, a shimmer list is shown over a transparent message list until
    // setMessagesVisible restores it. The shimmer adapter is installed only once.
    if (!AppPreferences.isClassicChatStyle(getContext()) && this.shimmerContainer != null
            && !AppPreferences.isClassicChatStyle(getContext())
            && this.shimmerContainer.getVisibility() != 0) {
      RecyclerView recyclerView = (RecyclerView) this.shimmerContainer.findViewById(R.id.chat_shimmer_items_container);
      if (recyclerView != null && recyclerView.getAdapter() == null) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ShimmerAdapter());
      }
      if (this.messageRecyclerView != null) {
        this.messageRecyclerView.setAlpha(0.0F);
      }
      this.shimmerContainer.setVisibility(0);
      this.shimmerContainer.bringToFront();
      this.shimmerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, 4));
    }
  }

  /**
   * Reports the current raw input, untrimmed and with the reply list, to the blacklist repository.
   * Failures are recorded rather than thrown, so the refusal snackbar path always completes.
   */
  public final void reportBlacklistedMessage() {
    try {
      FriendlyMessage friendlyMessage = new FriendlyMessage(
              this.messageEditText.getText().toString(),
              this.userName,
              this.avatarUrl,
              this.userEmail,
              this.userNickname,
              this.chatRoomId,
              this.replyMessages,
              this.deviceId);
      BlacklistMessageValue value =
              new BlacklistMessageValue(friendlyMessage);
      this.blacklistRepository.send(this.userEmail, value);
    } catch (Exception e) {
      CrashReporter.getInstance().recordException(e);
    }
  }

  /**
   * Only unread messages are handled: the flag is cleared locally and the message is queued once
   * per id. A message re-parsed from a new snapshot is a different object with the same id, and
   * the id scan keeps it from being queued twice.
   */
  public final void markAsRead(FriendlyMessage friendlyMessage) {
    boolean alreadyPending = false;
    if (friendlyMessage.isUnread()) {
      friendlyMessage.setUnread(false);
      Iterator it = this.pendingUnreadMessages.iterator();
      while (it.hasNext()) {
        if (friendlyMessage.getId().equals(((FriendlyMessage) it.next()).getId())) {
          alreadyPending = true;
        }
      }
      if (!alreadyPending) {
        this.pendingUnreadMessages.add(friendlyMessage);
      }
    }
  }

  /**
   * The snackbar's action opens the chat rules through ViolationsClickListener mode 2. The attempt
   * is reported, and an AccountLockedException is recorded without being thrown, so callers simply
   * return.
   */
  public final void showAccountLocked(View view) {
    final CustomSnackbar snackbar = CustomSnackbar.make(view, getString(R.string.message_account_locked), 0);
    snackbar.setAction(getString(R.string.chat_rules_title), new ViolationsClickListener(this, 2));
    NasaPlusSorter.styleSnackbar(getActivity(), snackbar);
    snackbar.show();
    reportBlacklistedMessage();
    try {
      throw new AccountLockedException();
    } catch (AccountLockedException e) {
      CrashReporter.getInstance().recordException(e);
    }
  }

  /** The reply row (hidden at first) shows once the user is known and the blacklist that sendMessage checks has loaded. */
  public final void showReplyRow() {
    if (this.sendChatLayout != null && this.userEmail != null && this.blacklistHolder != null
        && !((ArrayList) this.blacklistHolder.values).isEmpty()) {
      this.sendChatLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Cancels the shimmer animation and resets the shimmer list to no hardware layer and full
   * opacity, so it looks normal if shown again.
   */
  public final void stopShimmerAnimation() {
    if (this.shimmerAnimator != null) {
      this.shimmerAnimator.cancel();
      this.shimmerAnimator = null;
    }
    View view = this.shimmerContainer != null
            ? this.shimmerContainer.findViewById(R.id.chat_shimmer_items_container)
            : null;
    if (view != null) {
      view.setLayerType(0, null);
      view.setAlpha(1.0F);
    }
  }

  @Override
  public final void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    // chatTarget must be set before the dialog is shown; without it the dialog closes at once.
    if (this.chatTarget == null) {
      dismiss();
      return;
    }
    this.userName = this.chatTarget.getDisplayName();
    if (this.userName != null) {
      // Keeps only letters and separators in the display name, the same filter sendMessage applies
      // to message text.
      this.userName = this.userName.replaceAll("[^\\p{L}\\p{Z}]", "");
    }
    this.userEmail = this.chatTarget.getEmail();
    if (this.chatTarget.getPhotoUrl() != null) {
      this.avatarUrl = this.chatTarget.getPhotoUrl().toString();
    }
    // Each new view starts with empty flood and repeat state.
    this.lastMessageTimestamp = 0L;
    this.floodCount = 0;
    this.recentMessages = new ArrayList<>();
    View view = requireView();
    ((FloatingActionButton) view.findViewById(R.id.fabUnreadMessages)).setVisibility(8);
    this.unreadMessagesLayout = (LinearLayout) view.findViewById(R.id.unreadMessagesDialgRelativeLayout);
    this.unreadMessagesLayout.setFocusableInTouchMode(true);
    this.shimmerContainer = view.findViewById(R.id.chat_shimmer_include);
    this.emojiFragmentRoot = view.findViewById(R.id.chat_emoji_fragment_root);
    this.messageRecyclerView = (RecyclerView) view.findViewById(R.id.messageRecyclerView);
    View searchUsersButton = view.findViewById(R.id.searchUsersButton);
    if (searchUsersButton != null) {
      searchUsersButton.setVisibility(8);
    }
    View gamificationStarButton = view.findViewById(R.id.chatGamificationStarButton);
    if (gamificationStarButton != null) {
      gamificationStarButton.setVisibility(8);
    }
    this.layoutManager = new LinearLayoutManager(getContext());
    this.layoutManager.setStackFromEnd(false);
    this.scrollDownButton = (ImageButton) view.findViewById(R.id.scrollDownButton);
    this.allClearLayout = (LinearLayout) view.findViewById(R.id.chatViolationsAllClearId);
    this.accountStatusText = (TextView) view.findViewById(R.id.account_status_content_id);
    TextView textView = (TextView) view.findViewById(R.id.chatViolationDescId);
    View helpButton = (ImageButton) view.findViewById(R.id.chat_violations_help_button);
    if (helpButton != null && textView != null) {
      helpButton.setOnClickListener(new ClickHandler4(textView, 7));
    }
    this.exitUnreadButton = (ImageButton) view.findViewById(R.id.exit_unread_messages_button);
    this.exitUnreadButton.setOnClickListener(new ViolationsClickListener(this, 4));
    this.closeUnreadButton = (Button) view.findViewById(R.id.close_unread_messages_button);
    this.closeUnreadButton.setOnClickListener(new ViolationsClickListener(this, 5));
    this.chatRulesButton = (Button) view.findViewById(R.id.chat_rules_button);
    this.chatRulesButton.setOnClickListener(new ViolationsClickListener(this, 6));
    this.expandChatButton = (ImageButton) view.findViewById(R.id.expandChat);
    this.expandChatButton.setVisibility(8);
    this.closeChatButton = (ImageButton) view.findViewById(R.id.closeChat);
    this.closeChatButton.setVisibility(8);
    this.emojiButton = view.findViewById(R.id.main_activity_emoji);
    this.smileyIcon = (ImageView) view.findViewById(R.id.emoji_toggle_icon_smiley);
    this.keyboardIcon = (ImageView) view.findViewById(R.id.emoji_toggle_icon_keyboard);
    this.emojiButton.setOnClickListener(new ViolationsClickListener(this, 7));
    updateEmojiButtonVisibility();
    this.scrollDownButton.setOnClickListener(new ViolationsClickListener(this, 8));
    this.sendChatLayout = (LinearLayout) view.findViewById(R.id.linearLayoutSendChat);
    this.signinChatLayout = (LinearLayout) view.findViewById(R.id.linearLayoutSigninChat);
    this.messengerAvatar = (CircleImageView) view.findViewById(R.id.messengerImageViewChatAs);
    // The send row stays hidden until showReplyRow finds the user and a loaded blacklist.
    this.sendChatLayout.setVisibility(8);
    this.signinChatLayout.setVisibility(8);
    this.messengerAvatar.setClickable(true);
    this.messengerAvatar.setOnClickListener(new ViolationsClickListener(this, 9));
    messageEditText = (EditText) view.findViewById(R.id.messageEditText);
    messageEditText.setHint(getString(R.string.chat_edit_text_message_hint, this.userName));
    // Input is capped at 4000 characters.
    messageEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4000)});
    this.textWatcher = new TextWatcherEnabler(this, 1);
    messageEditText.addTextChangedListener(this.textWatcher);
    messageEditText.setOnClickListener(new ViolationsClickListener(this, 0));
    messageEditText.setOnEditorActionListener(new EditorActionHandler(this, 1));
    this.sendButton = (ImageButton) view.findViewById(R.id.sendButton);
    // The send button starts disabled and half transparent; the text watcher attached above
    // handles it as the user types.
    this.sendButton.setEnabled(false);
    this.sendButton.setAlpha(0.5F);
    this.sendButton.setOnClickListener(new ViolationsClickListener(this, 1));
    FrameLayout frameLayout = (FrameLayout) this.unreadMessagesLayout.findViewById(R.id.emojiPickerContainer);
    if (frameLayout != null) {
      CallbackAdapter callbackAdapter = new CallbackAdapter(this, 4);
      EventCallbackHandler eventHandler = new EventCallbackHandler(this, 4);
      FragmentActivity activity = getActivity();
      EditText text = messageEditText;
      SlidingPanel panel = new SlidingPanel(activity, text, frameLayout);
      panel.callbackAdapter = callbackAdapter;
      panel.eventHandler = eventHandler;
      this.emojiPopup = panel;
    }
    if (getDialog() != null) {
      getDialog().setOnKeyListener(new DialogKeyListener(this));
    }
    // Integer.valueOf parses the stored string, so the stored value must be a decimal number.
    this.messageLimit = Integer.valueOf(AppPreferences.getStringPreference(
        getContext(), "limit_to_last_chat_message", "500"));
    this.pendingUnreadMessages = new HashSet<>();
    this.unreadUserIds = new HashSet<>();
    this.databaseReference = FirebaseDatabase.getInstance().getReference();
    if (this.chatTarget == null) {
      dismiss();
      return;
    }
    FirebaseAnalytics.getInstance(getActivity());
    this.presenceTracker = new CallDispatcher(9);
    this.statusPoller = new StreamSessionClient(3);
    this.presenceTracker.callback = new AppCallbacks(this, 4);
    this.statusPoller.fourth = new MultiHandler2(this, 4);
    this.blacklistRepository = new BlacklistMessageSender();
    this.messageSender = new MessageStore();
    this.emailListener = new UserDeviceTokenManager();
    Glide.with(getActivity()).load(this.avatarUrl).placeholder(R.drawable.profile_avatar).into(this.messengerAvatar);
    // Not started here; onResume starts it. When it loads, onLoaded reveals the reply row.
    this.blacklistHolder = new UserDirectory(2);
    this.blacklistHolder.onLoaded = this::showReplyRow;
    this.violationsHolder = new ChatStatsRepository(1);
    this.sendingInProgress = false;
    this.listenersPaused = false;
    this.presenceTracker.bindUserId(this.userEmail);
    this.statusPoller.listenForViolations(this.userEmail);
    this.messageListener = new LifecycleHelper();
    this.blockedUsersBuilder = new StringBuilder();
    // Seeded from the preference keyed by the last login on this device, defaulting to empty.
    this.blockedUsersBuilder.append(AppPreferences.getStringPreference(
            getContext(), "blocked_users_unread_messages-" + AppPreferences.getLastLoginOnDevice(getContext()),
        ""));
    // Runs after the recycler view, layout manager, message limit and chat target are set, all of
    // which it uses.
    loadFlaggedMessages();
    this.messageListener.callback = new CallbackAdapter4(this);
    this.messageListener.start(this.userEmail);
    // The host must be a MainActivity. Its pendingActions list is created if absent before this
    // dialog's callback is added.
    MainActivity mainActivity = (MainActivity) getActivity();
    if (this.backPressCallback == null) {
      this.backPressCallback = new PositionedItem(1, this);
    }
    this.mainActivity = mainActivity;
    PositionedItem step = this.backPressCallback;
    if (mainActivity.pendingActions == null) {
      mainActivity.pendingActions = new ArrayList<>();
    }
    mainActivity.pendingActions.add(step);
  }

  /** The flagged messages, shown as chat rows (the same row as the chat's messages). */
  public static final class FlaggedMessagesAdapter extends FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> {
    /**
     * Gives rows access to the fragment's reply list, input and profile dialog.
     */
    public final ChatViolationsDialogFragment fragment;

    public FlaggedMessagesAdapter(ChatViolationsDialogFragment fragment, FirebaseRecyclerOptions<FriendlyMessage> options) {
      super(options);
      this.fragment = fragment;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    protected void onBindViewHolder(MessageViewHolder holder, int position, FriendlyMessage model) {
      // Rows bound after the fragment detaches are left as they are.
      if (fragment.getContext() == null) {
        return;
      }
      holder.nameTextView.setText(model.getName());
      bindMessageText(fragment, holder, model);
      Glide.with(fragment).load(model.getPhotoUrl()).placeholder(R.drawable.profile_avatar).into(holder.messengerImageView);
      holder.messengerImageView.setOnClickListener(v -> showProfileDialog(fragment, model, holder.messengerImageView));
      // Reply makes the message's author a reply target and puts the "<name>" marker the send path
      // looks for in the input.
      holder.replyMessageTextView.setOnClickListener(v -> {
        // The contains check stops a second tap from adding the same target or marker twice. The
        // marker goes at the start of the input.
        if (!fragment.replyMessages.contains(model)) {
          fragment.replyMessages.add(model);
          fragment.messageEditText.getText().insert(0, "<" + model.getName() + "> ");
        }
      });
      // Binding a row counts as reading it, so every message that is displayed is queued for the
      // read-status update on dismiss.
      fragment.markAsRead(model);
    }
  }
}

/*
 * Runs the live chat screen: Google and Firebase sign-in, a RecyclerView fed from the newest
 * entries of the Realtime Database "messages" node, and an input that sends text and photos,
 * replies and mentions. onCreateView picks the emoji or plain layout; onActivityCreated wires
 * every view, builds the message adapter and creates the database managers; refreshUserSession
 * fills the user fields that those managers, the send path and the dialogs read. onStart and
 * onStop start and stop the adapter and the managers in pairs, while releaseManagers and onDestroy
 * also drop their listeners. Many public fields are shared state that the listener classes built
 * here (ChatActionClickListener, PendingTask2, MessageClickListener and others) read and write on
 * the fragment. After a successful sign-in, releaseManagers runs before onActivityCreated, so the
 * old managers are quiet before new ones replace them.
 */
package com.talnotor.iss_free.fragments;

import android.accounts.Account;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import unnamed.CallDispatcher;
import unnamed.CrashReporter;
import unnamed.UserLoadListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.MainActivity;
import com.talnotor.iss_free.application.IssHdLiveApplication;
import com.talnotor.iss_free.entity.AdminListValue;
import com.talnotor.iss_free.entity.BlacklistMessageValue;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.MyBlockValue;
import com.talnotor.iss_free.entity.TranslatedText;
import com.talnotor.iss_free.entity.UserDeviceTokenValue;
import com.talnotor.iss_free.exceptions.AccountLockedException;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.util.CounterFab;
import com.talnotor.iss_free.viewholders.MessageViewHolder;
import com.vanniktech.emoji.EmojiEditText;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.AccountUtils;
import unnamed.ActivityCallback;
import unnamed.AdminListManager;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.AppUtils2;
import unnamed.PendingTask2;
import unnamed.UriSuccessListener;
import unnamed.BannerAdFragment;
import unnamed.IssLiveUtils;
import unnamed.BlacklistManager;
import unnamed.BlacklistMessageSender;
import unnamed.LifecycleHelper;
import unnamed.SlidingPanel;
import unnamed.MyBlockListener;
import unnamed.ActionClickListener2;
import unnamed.ChatActionClickListener;
import unnamed.ChatPreferences;
import unnamed.GamificationDialogListener;
import unnamed.ColorQuantizer;
import unnamed.EventCallbackHandler;
import unnamed.ChatAdapterObserver;
import unnamed.ChatStatsRepository;
import unnamed.StreamSessionClient;
import unnamed.ChatNotificationListener;
import unnamed.ChatNotificationManager;
import unnamed.DeviceAccountsListener;
import unnamed.DeviceAccountsManager;
import unnamed.EmojiDismissListener;
import unnamed.EmojiShowListener;
import unnamed.HttpUtils;
import unnamed.ManageMessageClickListener;
import unnamed.MentionTracker;
import unnamed.MentionTrackerListener;
import unnamed.MessageTextWatcher;
import unnamed.OnlineUsersManager;
import unnamed.Prefs;
import unnamed.ChatImageLoadListener;
import unnamed.MessageClickListener;
import unnamed.ProfileFragment;
import unnamed.ReadStatusListener;
import unnamed.ReadStatusManager;
import unnamed.ReplyClickListener;
import unnamed.ScrollListener;
import unnamed.SnapshotArray;
import unnamed.UrlClickListener;
import unnamed.UserDeviceTokenManager;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;

/**
 * Chat screen hosted by MainActivity; both casts of getActivity() to MainActivity in
 * onActivityCreated fail with any other host. All setup happens in onActivityCreated, which
 * firebaseAuthWithGoogle also calls again after a sign-in, so that setup has to be safe to run
 * more than once.
 */
public class ChatFragment extends Fragment implements GamificationDialogListener {

    /**
     * Request code for the Google sign-in intent; onActivityResult switches on it next to 2001
     * (gallery) and 2002 (camera), so the three values must stay different.
     */
    public static final int REQUEST_GOOG_SIGN_IN = 9001;
    public static final int ZERO = 0;
    /**
     * Page size for readStatusManager.loadUnread, used both in onStart and in refreshUserSession;
     * THOUSAND below is the argument passed to onlineUsersManager.startCounting.
     */
    private static final int TWENTY = 20;
    private static final int THOUSAND = 1000;
    /**
     * Used as the input's LengthFilter, which also applies to setText, so a draft restored from
     * MainActivity is cut to this length too.
     */
    private static final int MESSAGE_MAX_LENGTH = 255;
    /**
     * The name held while nobody is signed in: set at the start of onActivityCreated and again by
     * signOut, and shown in the input hint when no user is present.
     */
    private static final String ANONYMOUS = "anonymous";

    /**
     * Written by AdminListCallback once the admin list loads and reset to false by
     * refreshUserSession before that load starts; bindMessageViewHolder reads it, so rows already
     * on screen keep their manage button state until they are bound again.
     */
    public boolean isAdmin = false;

    public boolean isFirstLoad;
    public OnlineUsersManager onlineUsersManager;
    public LinearLayout superChatContainer;
    public ImageButton superChatIcon;

    public CircleImageView profileImageView;
    public DatabaseReference databaseReference;
    /**
     * Replaced on each run of setupMessageAdapter; the old adapter's observer is unregistered and
     * its listening stopped first, so only one adapter receives database events.
     */
    public FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder> messageAdapter;
    public ProgressBar progressBar;
    public RecyclerView messageRecyclerView;
    public LinearLayoutManager layoutManager;
    public FirebaseAnalytics analytics;
    public LinearLayout sendChatLayout;
    public LinearLayout signInLayout;
    public String userName;
    public String ipAddress;
    public String countryCode;
    /**
     * Passed as the reply list of the message that sendBlacklistedMessage builds for a locked
     * account.
     */
    public final List<FriendlyMessage> messages = new ArrayList<>();
    public FirebaseAuth firebaseAuth;
    public DeviceAccountsManager deviceAccountsManager;
    public String photoUrl;
    public String email;
    public FirebaseUser currentUser;
    public EditText messageEditText;
    public GoogleSignInClient googleSignInClient;
    public ImageButton sendButton;
    public ImageView emojiButton;
    public SlidingPanel emojiPopup;
    public CounterFab unreadMessagesFab;
    public MenuItem unreadMentionsMenuItem;
    public MenuItem blockedUsersMenuItem;
    public MenuItem extraMenuItem;
    public RelativeLayout chatContainer;
    /**
     * Removed from the list before a new ScrollListener is added in setupMessageAdapter, so
     * rebuilding the adapter leaves a single scroll listener attached.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public BlacklistManager blacklistManager;
    public MentionTracker mentionTracker = new MentionTracker();
    public ReadStatusManager readStatusManager;
    public UserDeviceTokenManager userDeviceTokenManager = new UserDeviceTokenManager();
    /**
     * Loads the user's own block list; its listener rewrites blockedUsers, saves it under
     * "blocked_users-<email>", hands the text to messageSnapshots and may rebuild the adapter.
     */
    public LifecycleHelper blockListManager;
    /**
     * Written by isBlacklisted for each entry it checks; in onBlacklistLoaded the loop stops at
     * the first match, so the value left is true after a match and false when no entry matched.
     * checkAccountLocked and isChatAvailable read it.
     */
    public boolean isUserBlocked;
    public ImageButton scrollDownButton;
    public ImageButton expandChatButton;
    public ImageButton collapseChatButton;
    public BlacklistMessageSender blacklistMessageSender;
    /**
     * Set by scrollToNewMessage when a new message arrived while the list showed its end; onStart
     * then jumps to the last item so a returning user sees the newest message.
     */
    public boolean scrollToBottomPending;
    public ChatNotificationManager chatNotificationManager = new ChatNotificationManager();
    public List<FriendlyMessage> mentionMessages = new ArrayList<>();
    public List<FriendlyMessage> unreadMessages = new ArrayList<>();

    /**
     * Flood detection state: refreshUserSession resets this and floodCount to zero on each
     * sign-in, so counts never carry over from a previous account.
     */
    public long floodTimestamp;
    public AdminListManager adminListManager;
    /**
     * The count the online counter last settled on; while it is 0, OnlineUsersCallback writes the
     * text directly instead of animating from zero.
     */
    public Long onlineUserCount = 0L;
    public int messageLimit;

    public int floodCount;
    public List<String> recentUserList;

    public StringBuilder blockedUsers = new StringBuilder();

    public ValueAnimator onlineCountAnimator;
    /**
     * volatile so that the animator callbacks always see the latest value; OnlineUsersCallback
     * compares each animated frame against it before rewriting the text.
     */
    public volatile Long displayedOnlineCount = 0L;
    /**
     * The snapshot list behind the adapter: the newest messageLimit messages ordered by
     * "time/time"; setupMessageAdapter replaces it on each rebuild.
     */
    public SnapshotArray<FriendlyMessage> messageSnapshots;
    /**
     * Set true once setupMessageAdapter has started the adapter; the block list listener uses it
     * to choose between always rebuilding and rebuilding only on request.
     */
    public boolean isListening;

    /**
     * null means no observer is registered. onStart registers one and starts listening only while
     * this is null, and onStop unregisters it and sets it back to null, so the pair keeps at most
     * one observer on the adapter.
     */
    public RecyclerView.AdapterDataObserver adapterObserver;

    /** The signed-in user as the chat's helper classes read it (set in refreshUserSession). */
    public String userEmail;
    /**
     * The same photo as photoUrl: refreshUserSession and updateUserInfo set both together, and
     * sendImageMessage reads this one.
     */
    public String userPhotoUrl;
    /** The user's IP address (api.ipify.org), which the user's messages carry. */
    public String userUid;
    /** The user's internal chat id (userId/&lt;email&gt;/id). */
    public String userRole;
    /**
     * Created once per sign-in when an email is known; its callback writes userRole. signOut
     * unbinds it and clears it, so the next sign-in creates a new loader for the new email.
     */
    public CallDispatcher userIdLoader;
    /** This device's key (BannerAdFragment.getDeviceKey), which the user's messages carry. */
    public String localeCode;

    /** State that the chat's click, scroll and send helpers keep on the fragment. */
    public ChatStatsRepository rankingCache;
    public StreamSessionClient violationsChecker;
    /**
     * The messages the next send replies to; markReplyTarget adds a message only once,
     * validateReplyMarkers drops those whose marker was deleted from the text, and hideReplyBar
     * empties the list.
     */
    public final ArrayList<FriendlyMessage> replyToMessages = new ArrayList<>();
    /**
     * Emails of reply targets kept even when their "<name>" marker is not in the input;
     * validateReplyMarkers skips them, and unmarking a target removes its email here too.
     */
    public final HashSet<String> markOnlyEmails = new HashSet<>();
    public final ArrayList<String> recentMessages = new ArrayList<>();
    public final HashSet<String> translatedIds = new HashSet<>();
    public long lastFloodCheckTime;
    public long lastMessageTime;
    public Long lastSeenTimestamp = 0L;
    public int messageCountBase;
    public int scrollPosition;
    public int selectedPosition = -1;
    public boolean scrolledToBottom;
    public boolean scrollButtonShown;
    public boolean adapterRebuilt;
    public boolean blockToggled;
    public boolean photoUploading;
    /**
     * Bound to the main looper, so runnables posted to it touch views on the UI thread whichever
     * thread posts them.
     */
    public final Handler handler = new Handler(android.os.Looper.getMainLooper());
    public ValueAnimator headerAnimator;
    public ImageView emojiSmileyIcon;
    public ImageView emojiKeyboardIcon;
    public View rootView;
    public View replyBarView;
    public View signInPromoView;
    public Uri cameraImageUri;
    public Uri selectedImageUri;
    public Uri pendingImageUri;
    public String pendingImageCaption;
    /** The star count shown on the chat's rankings button. */
    public long starCount;

    /** Shows the larger of the saved and the in-memory star count. */
    @Override
    public void updateStarCountFromButtonNow() {
        // getContext() is null once the fragment is detached; returning early keeps the prefs read
        // from failing.
        if (getContext() == null) {
            return;
        }
        // Takes the larger value so a lower saved number never lowers the count on screen: in
        // memory 12 and saved 9 keeps 12, saved 15 raises it to 15.
        starCount = Math.max(starCount, ChatPreferences.getSavedStarCount(getContext()));
        View starButton = getView() != null ? getView().findViewById(R.id.chatGamificationStarButton) : null;
        if (starButton != null) {
            // The count goes into the content description, so accessibility services read it; the
            // visible text of the button is left as it is.
            starButton.setContentDescription(String.valueOf(starCount));
        }
    }

    public Context getHostContext() {
        // Returns getContext(), which is null while the fragment is not attached; the two methods
        // below return the same value.
        return getContext();
    }

    public Context hostContext() {
        return getContext();
    }

    public Context getAttachedContext() {
        return getContext();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** Opens the signed-in user's violations: flagged messages and lock state. */
    public void showViolationsDialog() {
        // Needs a signed-in user and an attached fragment, because the dialog is shown through the
        // parent fragment manager.
        if (currentUser == null || !isAdded()) {
            return;
        }
        ChatViolationsDialogFragment dialog = new ChatViolationsDialogFragment();
        dialog.chatTarget = currentUser;
        dialog.sessionListener = this;
        // ipAddress is filled by IpRetrieverTask in the background, so it may still be null or
        // empty when this opens right after sign-in; userRole, likewise, arrives only when
        // userIdLoader's callback has run.
        dialog.userNickname = ipAddress;
        dialog.chatRoomId = userRole;
        dialog.show(getParentFragmentManager(), "chatViolationsDialogFragment");
    }

    public boolean isChatAvailable() {
        // The chat is usable only with a signed-in user whose account isn't locked;
        // updatePhotoAttachButton depends on this.
        return currentUser != null && !isUserBlocked;
    }

    public void logout(String reason) {
        // reason only goes to the debug log; every caller ends in the same signOut.
        IssLiveUtils.logDebug("ChatFragment", "logout: " + reason);
        signOut();
    }

    /** Closes the reply bar and forgets the reply targets. */
    public void hideReplyBar() {
        // The reply bar may be absent from the inflated layout, so the view is checked before it
        // is hidden.
        if (replyBarView != null) {
            replyBarView.setVisibility(View.GONE);
        }
        // markOnlyEmails is cleared too, so no email from an old reply is kept when a new target
        // is marked.
        replyToMessages.clear();
        markOnlyEmails.clear();
    }

    /** The profile changed the user's name and/or photo; null leaves that part as it is. */
    public void updateUserInfo(String name, String newPhotoUrl) {
        // null keeps the current value; an empty string would be applied as given.
        if (name != null) {
            userName = name;
        }
        if (newPhotoUrl != null) {
            photoUrl = newPhotoUrl;
            userPhotoUrl = newPhotoUrl;
            // Glide.with needs a live activity, so the avatar reloads only while one is attached
            // and the view exists.
            if (profileImageView != null && getActivity() != null) {
                Glide.with(getActivity()).load(newPhotoUrl).placeholder(R.drawable.profile_avatar).into(profileImageView);
            }
        }
    }

    /**
     * Same as updateUserInfo.
     */
    public void updateUserName(String name, String newPhotoUrl) {
        updateUserInfo(name, newPhotoUrl);
    }

    public static String encodeEmailKey(String email) {
        return email == null ? "" : email.replace(".", ",");
    }

    /** text cut to at most max characters. */
    public static String truncateText(int max, String text) {
        // Example: max 5 and "hello world" gives "hello"; null or a text already within max comes
        // back unchanged. max must not be negative, since substring would throw.
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    /** Logs text in pieces, since logcat cuts long lines. */
    public static void logLongString(String text) {
        if (text == null) {
            return;
        }
        // Steps 1000 characters at a time: a 2500-character text logs as pieces of 1000, 1000 and
        // 500.
        for (int i = 0; i < text.length(); i += 1000) {
            Log.d("ChatFragment", text.substring(i, Math.min(text.length(), i + 1000)));
        }
    }

    public static void logMessageState(FriendlyMessage message, String stage) {
        // message must not be null; a null reply list is logged as zero replies.
        Log.d("ChatMessage", stage + " id=" + message.getId() + " email=" + message.getEmail()
                + " replies=" + (message.getReplyToList() == null ? 0 : message.getReplyToList().size()));
    }

    /** How many emoji and other symbols text holds. */
    public static int countEmojis(ChatFragment fragment, String text) {
        // Walks by code point so a surrogate pair counts once. It counts characters of type
        // OTHER_SYMBOL and every supplementary code point: "hi 😀" gives 1, "©" gives 1, and a
        // joined family emoji counts each joined person, since the zero-width joiner itself is not
        // counted. text must not be null.
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL || Character.isSupplementaryCodePoint(codePoint)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }

    public static void updateScrollDownButton(ChatFragment fragment, RecyclerView recyclerView) {
        // At the end of the list, the adapter observer scrolls each new message into view.
        fragment.scrolledToBottom = !recyclerView.canScrollVertically(1);
        // canScrollVertically(1) is false when nothing lies below the viewport, so the button
        // shows only while newer messages are off screen.
        if (!recyclerView.canScrollVertically(1)) {
            fragment.scrollDownButton.setVisibility(View.GONE);
        } else {
            fragment.scrollDownButton.setVisibility(View.VISIBLE);
        }
    }

    public static void startSignIn(ChatFragment fragment) {
        // The disclaimer needs both prefs: first_time_sign_in_chat (default true) and
        // should_show_disclarimer_signin (default false). onActivityCreated and startSignInFlow
        // both write first_time_sign_in_chat as true, so in practice the second pref decides.
        if (Prefs.getBoolean(fragment.getContext(), "first_time_sign_in_chat", true)
                && Prefs.getBoolean(fragment.getContext(), "should_show_disclarimer_signin", false)) {
            FragmentActivity activity = fragment.getActivity();
            ColorQuantizer disclaimerDialog = new ColorQuantizer(activity);
            disclaimerDialog.callback = new EventCallbackHandler(fragment, 0);

            // The dialog is built here around the ColorQuantizer helper; its three links open the
            // chat rules, the terms and the privacy policy through that helper.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
            View view = disclaimerDialog.activity.getLayoutInflater()
                    .inflate(R.layout.sign_in_disclaimer_layout, null);
            builder.setView(view);

            ((TextView) view.findViewById(R.id.chat_rules_text_button))
                    .setOnClickListener(v -> disclaimerDialog.showChatRules());
            ((TextView) view.findViewById(R.id.terms_and_conditions_text_button))
                    .setOnClickListener(v -> disclaimerDialog.showTerms());
            ((TextView) view.findViewById(R.id.privacy_policy_text_button))
                    .setOnClickListener(v -> disclaimerDialog.showPrivacyPolicy(activity));

            // Agreeing goes through ActionClickListener2 (kind 1) on the helper; cancel only
            // dismisses the dialog, so no sign-in starts.
            builder.setPositiveButton(disclaimerDialog.activity.getString(R.string.agreement_button),
                    new ActionClickListener2(disclaimerDialog, 1));
            builder.setNegativeButton(disclaimerDialog.activity.getString(R.string.action_snackbar_cancel),
                    (d, which) -> d.dismiss());
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            dialog.setTitle(disclaimerDialog.activity.getString(R.string.disclaimer_title));
            dialog.show();
        } else {
            fragment.startSignInFlow("button");
        }
    }

    /** The sign-in button: the disclaimer first when it is due, then the Google sign-in. */
    public void startSignIn() {
        startSignIn(this);
    }

    /** Starts the Google sign-in screen; source tells what started it (button or disclaimer). */
    public void startSignInFlow(String source) {
        ChatFragment fragment = this;
        IssLiveUtils.logDebug("ChatFragment", "startSignInFlow: " + source);
        {
            try {
                // googleSignInClient stays null when building the sign-in options failed in
                // onActivityCreated; the exception is then recorded here and, since it is thrown
                // first, the progress bar is not shown and the list stays visible.
                fragment.startActivityForResult(fragment.googleSignInClient.getSignInIntent(), REQUEST_GOOG_SIGN_IN);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.messageRecyclerView.setVisibility(View.INVISIBLE);
                // With block_unblock_requested set, the block list listener rebuilds the adapter
                // after sign-in even though isListening is already true.
                Prefs.putBoolean(fragment.getContext(), "block_unblock_requested", true);
                Prefs.putBoolean(fragment.getContext(), "first_time_sign_in_chat", true);
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
        }
    }

    public static void showAccountLocked(ChatFragment fragment, View view) {
        // The snackbar's action opens the chat rules. The throw and catch that follow never leave
        // this method; they only put an AccountLockedException into the crash reports.
        Snackbar.make(view, fragment.getString(R.string.message_account_locked), Snackbar.LENGTH_LONG)
                .setAction(fragment.getString(R.string.chat_rules_title), v -> new ColorQuantizer(fragment.getActivity()).showChatRules())
                .show();
        // sendBlacklistedMessage reads the current input text, so this must run before anything
        // clears the input.
        fragment.sendBlacklistedMessage();
        try {
            throw new AccountLockedException();
        } catch (AccountLockedException e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public static void showProfileDialog(ChatFragment fragment, FriendlyMessage message, CircleImageView imageView) {
        try {
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            FragmentManager fm = fragment.getChildFragmentManager();
            ProfileFragment dialog = new ProfileFragment();
            // The avatar shown in the row is copied to a bitmap, so the dialog can show it at once
            // before loading anything.
            dialog.miniAvatarBitmap = HttpUtils.getBitmapFromView(imageView);
            dialog.profileUser = message;
            dialog.viewerEmail = fragment.email;
            dialog.extraText = fragment.userName;
            dialog.cachedValue = fragment.photoUrl;
            dialog.cachedState = fragment.userRole;
            // The accounts saved on this device (see refreshUserSession's "accounts_set1").
            dialog.cachedSet = Prefs.getAccounts(fragment.getContext());
            dialog.isAdmin = fragment.isAdmin;
            dialog.show(fm, "profileDialogFragment");
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    /** Translations shown in this session: by message id, and by message text. */
    public final Map<String, TranslatedText> translationCacheByEmail = new HashMap<>();
    public final Map<String, TranslatedText> translationCacheById = new HashMap<>();
    /** Ids of the messages now showing their translation. */
    public final HashSet<String> translatedEmails = new HashSet<>();
    /** Ids of the messages whose translation request is running. */
    public final HashSet<String> pendingMessageIds = new HashSet<>();
    /** Unread replies and mentions stored for their recipients (unread-messages2). */
    public final ReadStatusManager unreadMessagesTracker = new ReadStatusManager();
    public MenuItem logoutMenuItem;
    public ImageButton photoAttachButton;
    /** Photo upload feedback (quota outcome, MenuCallback kind 5): only the status line has a view here; the progress view and row stay null. */
    public View progressView;
    public TextView statusText;
    public View statusContainer;
    /** Local file of the photo being sent, if one was written; deleted when the send is dropped. */
    public String uploadedPhotoPath;

    /** The photo could not be sent: says why and lets the user pick again. */
    public void showUploadError(int messageResId) {
        // The flag is cleared first, so the next call can show the attach button again.
        photoUploading = false;
        if (getContext() != null) {
            android.widget.Toast.makeText(getContext(), messageResId, android.widget.Toast.LENGTH_LONG).show();
        }
        updatePhotoAttachButton();
        updateSendButton();
    }
    /** Posted once per batch of inserted messages: marks the visible ones read. */
    public final Runnable refreshRunnable = () -> {
        // Cleared before marking, so later inserts can post this runnable again.
        adapterRebuilt = false;
        markVisibleMessagesAsRead();
    };

    /** A locked (blacklisted) account can't send: shows why and returns true. */
    public boolean checkAccountLocked() {
        if (!isUserBlocked) {
            return false;
        }
        // The snackbar needs an anchor; rootView comes from onCreateView, and the input field
        // stands in when it is null.
        showAccountLocked(this, rootView != null ? rootView : messageEditText);
        return true;
    }

    /** Another account of this device is the chat account: tells the user which one. */
    public void showDuplicateAccountWarning(String deviceEmail) {
        // A snackbar needs both a context for its text and rootView as its anchor.
        if (getContext() == null || rootView == null) {
            return;
        }
        Snackbar.make(rootView, getString(R.string.please_login_again) + " (" + deviceEmail + ")", Snackbar.LENGTH_LONG).show();
    }

    /** Drops the reply targets whose "<name>" marker is gone from the input text. */
    public void validateReplyMarkers() {
        if (messageEditText == null || replyToMessages.isEmpty()) {
            return;
        }
        // Targets to drop are collected first and removed after the loop, because removing inside
        // the for-each would throw ConcurrentModificationException. Example: targets Ann and Bob
        // with the text "<Ann> hi" drops Bob unless Bob's email is in markOnlyEmails. Targets
        // without a name are never dropped here.
        String text = messageEditText.getText().toString();
        ArrayList<FriendlyMessage> removed = new ArrayList<>();
        for (FriendlyMessage target : replyToMessages) {
            if (target.getName() != null && !target.getName().isEmpty() && !text.contains("<" + target.getName() + ">")
                    && !markOnlyEmails.contains(target.getEmail())) {
                removed.add(target);
            }
        }
        replyToMessages.removeAll(removed);
        // Once the last target is gone the bar hides, which also clears markOnlyEmails.
        if (replyToMessages.isEmpty()) {
            hideReplyBar();
        }
    }

    /**
     * text without the "<name>" mentions of names that are not among the reply targets, and with
     * each target's mention once (the send path puts it before the input, which holds it already).
     */
    public static String stripUnknownMentions(String text, ArrayList<FriendlyMessage> targets) {
        // Trace with target Ann: "<Ann> <Bob> hi <Ann> x" keeps the first "<Ann> " and removes Ann
        // from the set, drops "<Bob> ", then drops the second "<Ann> " because Ann is no longer in
        // the set, giving "<Ann> hi x".
        HashSet<String> names = new HashSet<>();
        for (FriendlyMessage target : targets) {
            names.add(target.getName());
        }
        // The pattern takes one optional trailing space with the marker, so a dropped mention
        // doesn't leave a double space behind.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("<([^<>]+)> ?").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement is needed because a name holding "$" or "\" would otherwise be read
            // as a group reference by appendReplacement.
            matcher.appendReplacement(sb, names.remove(matcher.group(1)) ? java.util.regex.Matcher.quoteReplacement(matcher.group()) : "");
        }
        matcher.appendTail(sb);
        return sb.toString().trim();
    }

    /** Forgets the picked photo that was not sent yet. */
    public void resetPhotoPreview() {
        pendingImageUri = null;
        updateSendButton();
    }

    /** The attach button shows while photos are enabled, the chat is usable and no photo is picked. */
    public void updatePhotoAttachButton() {
        if (photoAttachButton == null || getContext() == null) {
            return;
        }
        // The button also hides during an upload; while a photo is picked it stays visible at half
        // opacity.
        boolean enabled = AppPreferences.isChatPhotoAttachEnabled(getContext()) && isChatAvailable() && !photoUploading;
        photoAttachButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        photoAttachButton.setAlpha(pendingImageUri == null ? 1.0f : 0.5f);
    }

    /** Sending needs text or a picked photo. */
    public void updateSendButton() {
        if (sendButton == null || messageEditText == null) {
            return;
        }
        // Text made only of whitespace does not count, so the button stays disabled until there is
        // real text or a picked photo.
        boolean canSend = !messageEditText.getText().toString().trim().isEmpty() || pendingImageUri != null;
        sendButton.setEnabled(canSend);
        sendButton.setAlpha(canSend ? 1.0f : 0.5f);
    }

    /** A photo was picked, taken or dropped: it waits in the input until it is sent. */
    public void onImageSelected(Uri uri) {
        // Nothing is uploaded yet; the photo waits here until the send button is pressed.
        pendingImageUri = uri;
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
        }
        updatePhotoAttachButton();
        updateSendButton();
    }

    /** Checks the daily photo limit (PendingTask2 kind 3), then uploads. */
    public static void startPhotoUpload(ChatFragment fragment, String caption, Uri uri) {
        // PendingTask2 kind 3 is the daily limit check, which leads on to the upload.
        new PendingTask2(fragment, caption, uri, 3).run();
    }

    /** Uploads the photo to chat_photos/&lt;email key&gt;/ and sends it as a message with caption. */
    public static void uploadImages(ChatFragment fragment, String caption, Uri uri) {
        Context context = fragment.getContext();
        // Without a context or a URI nothing starts, and photoUploading keeps its value.
        if (context == null || uri == null) {
            return;
        }
        // Set before the upload so the attach button hides while it runs; onPhotoUploadFailed and
        // sendImageMessage clear it again.
        fragment.photoUploading = true;
        fragment.updatePhotoAttachButton();
        // Decoding bounds only reads the photo's width and height without loading its pixels; if
        // the stream fails both stay 0 and the upload goes on anyway.
        int[] size = {0, 0};
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeStream(in, null, options);
            size[0] = options.outWidth;
            size[1] = options.outHeight;
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
        // Each file is stored as chat_photos/<email key>/<current millis>.jpg, using the same
        // comma encoding as encodeEmailKey.
        com.google.firebase.storage.StorageReference ref = com.google.firebase.storage.FirebaseStorage.getInstance().getReference("chat_photos")
                .child(encodeEmailKey(fragment.userEmail)).child(System.currentTimeMillis() + ".jpg");
        // Chain: progress events go to updateUploadProgress with extra 0; on success the download
        // URL is fetched and UriSuccessListener receives it with the caption and the measured
        // size; a failure at either step ends in onPhotoUploadFailed.
        ref.putFile(uri)
                .addOnProgressListener(snapshot -> fragment.updateUploadProgress(snapshot.getBytesTransferred(), 0L, snapshot.getTotalByteCount()))
                .addOnSuccessListener(snapshot -> ref.getDownloadUrl()
                        .addOnSuccessListener(new UriSuccessListener(fragment, caption, size[0], size[1]))
                        .addOnFailureListener(e -> fragment.onPhotoUploadFailed(e)))
                .addOnFailureListener(e -> fragment.onPhotoUploadFailed(e));
    }

    public void onPhotoUploadFailed(Exception e) {
        // Clearing the flag lets updatePhotoAttachButton show the button again so the user can
        // retry.
        photoUploading = false;
        CrashReporter.getInstance().recordException(e);
        if (getContext() != null) {
            android.widget.Toast.makeText(getContext(), R.string.chat_photo_send_failed, android.widget.Toast.LENGTH_LONG).show();
        }
        updatePhotoAttachButton();
    }

    /** Upload progress: done plus extra bytes of total. */
    public void updateUploadProgress(long done, long extra, long total) {
        IssLiveUtils.logDebug("ChatPhotoUpload", "progress " + (done + extra) + "/" + total);
        // Example: done 300, extra 0, total 1200 writes "25%". When total is 0 nothing is written,
        // which avoids dividing by zero.
        if (sendButton != null && total > 0) {
            sendButton.setContentDescription(((done + extra) * 100 / total) + "%");
        }
    }

    /** Sends the uploaded photo as a chat message; the caption may be empty. */
    public void sendImageMessage(String caption, String imageUrl, String thumbUrl, String previewUrl, int width, int height) {
        // Clears the upload state first, so the buttons updated at the end show the chat ready for
        // a new photo.
        photoUploading = false;
        selectedImageUri = null;
        // Built with an empty reply list and with localeCode, which refreshUserSession fills with
        // the device key, in the last slot.
        FriendlyMessage message = new FriendlyMessage(caption == null ? "" : caption, userName, userPhotoUrl, userEmail, userUid, userRole, java.util.Collections.emptyList(), localeCode);
        message.setImageUrl(imageUrl);
        message.setImageThumbUrl(thumbUrl);
        message.setImagePreviewUrl(previewUrl);
        message.setImageWidth((long) width);
        message.setImageHeight((long) height);
        // push() makes the key on the client, so the id is known and stored inside the message
        // before the write; setValue's result is not awaited.
        DatabaseReference messageRef = databaseReference.child("messages").push();
        message.setId(messageRef.getKey());
        logMessageState(message, "send_image_PRE_SETVALUE");
        messageRef.setValue(message);
        updatePhotoAttachButton();
        updateSendButton();
    }

    public void hideKeyboard(EditText editText) {
        AppUtils2.hideKeyboard(editText, getActivity());
    }

    /** Pops the scroll-down button in (scale 0 to 1). */
    public void showScrollButton(ImageButton button) {
        if (button == null) {
            return;
        }
        button.setVisibility(View.VISIBLE);
        // The animation only brings the scale back to 1; when the button was never shrunk it
        // simply appears.
        button.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
    }

    /** Fades the full-screen image's app bar in over 300 ms. */
    public static void fadeInAppBar(com.google.android.material.appbar.AppBarLayout appBarLayout) {
        if (appBarLayout == null) {
            return;
        }
        appBarLayout.setVisibility(View.VISIBLE);
        appBarLayout.animate().alpha(1.0f).setDuration(300L).start();
    }

    /** Fades the scrim behind the full-screen image in. */
    public static void flashHighlight(View scrim) {
        if (scrim == null) {
            return;
        }
        // Alpha goes back to 0 first, so each call fades in from fully transparent.
        scrim.setAlpha(0.0f);
        scrim.animate().alpha(1.0f).setDuration(200L).start();
    }

    /** Loads the full-size image into the full-screen dialog over the thumbnail already shown. */
    public static void startZoomEnter(FragmentActivity activity, android.app.Dialog dialog, com.talnotor.iss_free.util.ZoomLayout zoomLayout, ImageView imageView, String imageUrl) {
        // Glide refuses a destroyed activity, so nothing loads once the activity is finishing or
        // when the view or URL is missing.
        if (activity == null || activity.isFinishing() || imageView == null || imageUrl == null) {
            return;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(activity).load(imageUrl);
        // The drawable already shown becomes the placeholder, so the thumbnail stays on screen
        // until the full-size image replaces it.
        if (imageView.getDrawable() != null) {
            request = request.placeholder(imageView.getDrawable());
        }
        request.into(imageView);
    }

    /** Closes the full-screen image: the image and app bar fade out, then the dialog goes. */
    public void animateImageExit(android.app.Dialog dialog, View thumbnail, ImageView imageView, com.google.android.material.appbar.AppBarLayout appBarLayout) {
        if (appBarLayout != null) {
            appBarLayout.animate().alpha(0.0f).setDuration(150L).start();
        }
        if (imageView == null) {
            dialog.dismiss();
            return;
        }
        // The dialog is dismissed from withEndAction, only after the 150 ms fade ends; with no
        // image view it goes at once.
        imageView.animate().alpha(0.0f).setDuration(150L).withEndAction(dialog::dismiss).start();
    }

    /** Tapping a quoted message's author opens that author's profile. */
    public static void showChatProfileMenu(ChatFragment fragment, View anchor, FriendlyMessage message, CircleImageView avatar) {
        showProfileDialog(fragment, message, avatar);
    }

    public static void bindMessageText(FriendlyMessage message, ChatFragment fragment, MessageViewHolder holder) {
        if (fragment.getContext() == null) {
            return;
        }
        // SPANNABLE lets later code change the spans of the formatted text without setting it
        // again.
        holder.messageTextView.setText(message.getFullFormattedMessage(fragment.getContext()), TextView.BufferType.SPANNABLE);
    }

    public static void bindMessageTime(FriendlyMessage message, ChatFragment fragment, MessageViewHolder holder) {
        // Some row layouts have no time view, so it is checked before use.
        if (fragment.getContext() == null || holder.timeTextView == null) {
            return;
        }
        holder.timeTextView.setText(message.getFormattedTime(fragment.getContext()));
    }

    /** After the text is laid out, long messages get their read more / read less toggle. */
    public void bindExpandToggle(MessageViewHolder holder, FriendlyMessage message) {
        if (message.getId() != null) {
            // Posted so it runs after layout, when the text's line count is known; messages
            // without an id get no toggle.
            holder.messageTextView.post(new PendingTask2(this, holder, message.getId(), 2));
        }
    }

    /** The photo limit check (PendingTask2 kind 3) runs through this; it keeps no state of its own. */
    public final Object unreadCache = new Object();

    /** Releasable (DispatchHolder): the fragment lets go of its database managers. */
    public void onReleased() {
        releaseManagers();
    }

    /** Marks message as a reply target (or clears the mark) and shows the reply bar accordingly. */
    public void markReplyTarget(FriendlyMessage message, boolean mark) {
        if (mark) {
            // The contains check keeps a message from being added twice when it is marked again.
            if (!replyToMessages.contains(message)) {
                replyToMessages.add(message);
            }
        } else {
            replyToMessages.remove(message);
            markOnlyEmails.remove(message.getEmail());
        }
        if (replyToMessages.isEmpty()) {
            hideReplyBar();
        } else {
            showReplyBar();
        }
    }

    /** The reply bar over the input names the reply targets; it grows in when it was hidden (PendingTask2 kind 1). */
    public void showReplyBar() {
        if (replyBarView == null || replyToMessages.isEmpty()) {
            return;
        }
        // Read before the bar is made visible, so the grow animation runs only when the bar goes
        // from hidden to shown.
        boolean wasShown = replyBarView.getVisibility() == View.VISIBLE;
        replyBarView.setVisibility(View.VISIBLE);
        bindReplyBar(replyBarView);
        if (!wasShown) {
            // PendingTask2 kind 1 gets the send layout and the bar's layout params and animates
            // the bar in.
            replyBarView.post(new PendingTask2(this, sendChatLayout, replyBarView.getLayoutParams(), 1));
        }
    }

    /** The reply bar's text names the reply targets, e.g. "Reply: Ann, Bob". */
    public void bindReplyBar(View replyBar) {
        // The label is the bar itself when it is a TextView, or else its first direct TextView
        // child; nested children are not searched.
        TextView label = replyBar instanceof TextView ? (TextView) replyBar : null;
        if (label == null && replyBar instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) replyBar;
            for (int i = 0; i < group.getChildCount() && label == null; i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    label = (TextView) group.getChildAt(i);
                }
            }
        }
        if (label == null) {
            return;
        }
        // Names are joined in the order the targets were added, separated by ", ".
        StringBuilder names = new StringBuilder();
        for (FriendlyMessage target : replyToMessages) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(target.getName());
        }
        label.setText(getString(R.string.chat_reply) + ": " + names);
    }

    /** A message's actions over the tapped row: reply to it, copy its text, open its author. */
    public static void showMessageActionsMenu(ChatFragment fragment, ViewGroup anchor, FriendlyMessage message) {
        if (fragment.getContext() == null) {
            return;
        }
        android.widget.PopupMenu menu = new android.widget.PopupMenu(fragment.getContext(), anchor);
        // Item ids: 1 reply, 2 copy, 3 open profile; the else branch below handles 3 and any other
        // id.
        menu.getMenu().add(0, 1, 0, R.string.chat_reply);
        menu.getMenu().add(0, 2, 1, android.R.string.copy);
        menu.getMenu().add(0, 3, 2, R.string.unread_open_profile);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                fragment.markReplyTarget(message, true);
            } else if (item.getItemId() == 2) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", message.getText()));
            } else {
                // The profile dialog's bitmap comes from the signed-in user's own avatar view, not
                // from the tapped row.
                showProfileDialog(fragment, message, fragment.profileImageView);
            }
            return true;
        });
        menu.show();
    }

    /** Logs the sizes of a chat image and its card, for the image layout diagnostics. */
    public void logImageViewState(String stage, ImageView imageView, com.google.android.material.card.MaterialCardView cardView) {
        // "null" stands for a missing view, so one log line covers both views.
        Log.d("ChatImage", stage + " image=" + (imageView == null ? "null" : imageView.getWidth() + "x" + imageView.getHeight())
                + " card=" + (cardView == null ? "null" : cardView.getWidth() + "x" + cardView.getHeight()));
    }

    /** While a translation runs, the spinner shows in place of the translate toggle. */
    public static void showTranslateProgress(MessageViewHolder holder, FriendlyMessage message, boolean show) {
        if (holder.translateProgressSpinner != null) {
            holder.translateProgressSpinner.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // A deleted message's toggle is left alone; INVISIBLE keeps its space so the row doesn't
        // shift while the spinner shows.
        if (holder.toggleTranslateTextView != null && !message.isDeletedMessage()) {
            holder.toggleTranslateTextView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Keeps a translation for the rest of the session, by message id and by its text. */
    public static void cacheTranslation(ChatFragment fragment, String messageId, TranslatedText translatedText, String text) {
        // By message id the translation goes into translationCacheByEmail and the id into
        // translatedEmails; removing the id from pendingMessageIds marks the request as finished.
        if (messageId != null) {
            fragment.translationCacheByEmail.put(messageId, translatedText);
            fragment.translatedEmails.add(messageId);
            fragment.pendingMessageIds.remove(messageId);
        }
        if (text != null) {
            // By text it goes into translationCacheById, so a message with the same text can reuse
            // it.
            fragment.translationCacheById.put(text, translatedText);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SimpleDateFormat simpleMinutesFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // The count used by limitToLast in setupMessageAdapter, read once per setup.
        messageLimit = Integer.valueOf(Prefs.getMessageLimit(getContext()));

        // Reset so a rerun after sign-out doesn't keep the old name; refreshUserSession sets the
        // real name later in this method.
        userName = ANONYMOUS;
        firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();
        Prefs.putBoolean(getContext(), "first_time_sign_in_chat", true);

        ChipGroup chipGroup = getView().findViewById(R.id.topChatChipGroup);

        try {
            Context context = getContext();
            // If the options can't be built the error is recorded and googleSignInClient keeps its
            // old value, null on the first run.
            GoogleSignInOptions gso = buildSignInOptions();
            googleSignInClient = GoogleSignIn.getClient(context, gso);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        emojiButton = getView().findViewById(R.id.main_activity_emoji);
        // The emoji button toggles the panel; it does nothing while emojiPopup is null, as with
        // the plain layout.
        emojiButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emojiPopup != null) {
                            if (emojiPopup.isPanelVisible()) {
                                emojiPopup.collapsePanel(true, true);
                            } else {
                                emojiPopup.showPanel();
                            }
                        }
                    }
                }
        );
        updateEmojiButtonVisibility();

        unreadMessagesFab = getView().findViewById(R.id.fabUnreadMessages);
        // ChatActionClickListener kind 6 handles the unread messages button; the button starts
        // hidden.
        unreadMessagesFab.setOnClickListener(new ChatActionClickListener(this, 6));
        unreadMessagesFab.setVisibility(View.GONE);

        // The menu may not exist yet when this runs, so the item can be null.
        if (unreadMentionsMenuItem != null) {
            unreadMentionsMenuItem.setVisible(false);
        }

        chatContainer = getView().findViewById(R.id.chatContainer);
        chatContainer.setFocusableInTouchMode(true);
        // The chat starts transparent; bindMessageViewHolder fades it in when the first row is
        // bound, so an empty chat never flashes.
        chatContainer.setAlpha(0);

        progressBar = getView().findViewById(R.id.progressBar);
        messageRecyclerView = getView().findViewById(R.id.messageRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        // stackFromEnd keeps the newest message at the bottom and makes a short list sit at the
        // bottom too.
        layoutManager.setStackFromEnd(true);

        scrollDownButton = getView().findViewById(R.id.scrollDownButton);

        expandChatButton = getView().findViewById(R.id.expandChat);
        collapseChatButton = getView().findViewById(R.id.collapseChat);

        databaseReference = FirebaseDatabase.getInstance().getReference();

        superChatContainer = getView().findViewById(R.id.superChatContainer);
        if (superChatContainer != null) {
            superChatContainer.setVisibility(View.GONE);
        }
        superChatIcon = getView().findViewById(R.id.superChatIcon);
        if (superChatIcon != null) {
            superChatIcon.setVisibility(View.GONE);
        }

        mentionMessages.clear();
        blockListManager = new LifecycleHelper();

        // A new builder, so a rerun does not append the saved list a second time.
        blockedUsers = new StringBuilder();

        // Must be filled before setupMessageAdapter, which copies this text into the
        // snapshot array.
        blockedUsers.append(
                Prefs.getBlockedUsers(getContext(), Prefs.getLastLoginEmail(getContext()))
        );

        blockListManager.listener = new MyBlockListener() {
            @Override
            public void onLoadFailed() {
                // A failed load turns the block feature off until onStart enables it again.
                if (getContext() != null) {
                    Prefs.putBoolean(getContext(), "block_feature_enabled", false);
                }
            }

            @Override
            public void onBlocksLoaded(List<MyBlockValue> myBlocks) {
                if (blockedUsersMenuItem != null) {
                    blockedUsersMenuItem.setVisible(true);
                } else {
                    IssLiveUtils.logDebug("MenuVisibility", "is null:");
                }

                // Rebuilt from scratch, so unblocked users drop out of the list.
                blockedUsers = new StringBuilder();
                for (MyBlockValue myBlockValue : myBlocks) {
                    blockedUsers.append(myBlockValue.getEmail());
                    blockedUsers.append(";");
                }

                Prefs.putString(getContext(), "blocked_users-" + email, blockedUsers.toString());


                // The live snapshot list gets the new text right away; setupMessageAdapter copies
                // it again on a rebuild.
                if (messageSnapshots != null ) {
                    messageSnapshots.blockedUsers = blockedUsers.toString();
                }

                // When isListening is false the adapter is always rebuilt; otherwise only when
                // block_unblock_requested was set, and the flag is cleared either way.
                // setupMessageAdapter has already set isListening by the time refreshUserSession
                // starts blockListManager, so the pref decides on each load in this flow.
                boolean blockUserRefreshRequested = true;

                if (isListening) {
                    blockUserRefreshRequested = Prefs.getBoolean(getContext(), "block_unblock_requested", false);
                }

                Prefs.putBoolean(getContext(), "block_unblock_requested", false);

                if (blockUserRefreshRequested) {
                    setupMessageAdapter();
                }

            }
        };

        // Builds the adapter, its observer and the scroll listener, and starts listening; onStart
        // then finds the observer set and skips its own registration.
        setupMessageAdapter();

        // Kinds on ChatActionClickListener: 2 scroll down, 1 expand, 0 collapse; 11 and 15 below
        // are the user search and the star button.
        scrollDownButton.setOnClickListener(new ChatActionClickListener(this, 2));

        expandChatButton.setOnClickListener(
                new ChatActionClickListener(this, 1)
        );
        collapseChatButton.setOnClickListener(
                new ChatActionClickListener(this, 0)
        );
        getView().findViewById(R.id.searchUsersButton).setOnClickListener(new ChatActionClickListener(this, 11));
        getView().findViewById(R.id.chatGamificationStarButton).setOnClickListener(new ChatActionClickListener(this, 15));

        // Only one of expand and collapse shows at a time, chosen by the saved full-screen state.
        if (Prefs.getBoolean(getContext(), "chat_or_map_full_screen", false)) {
            expandChatButton.setVisibility(View.GONE);
            collapseChatButton.setVisibility(View.VISIBLE);
        } else {
            collapseChatButton.setVisibility(View.GONE);
            expandChatButton.setVisibility(View.VISIBLE);
        }

        analytics = FirebaseAnalytics.getInstance(getActivity());


        sendChatLayout = getView().findViewById(R.id.linearLayoutSendChat);
        replyBarView = getView().findViewById(R.id.reply_bar);
        signInLayout = getView().findViewById(R.id.linearLayoutSigninChat);
        profileImageView = getView().findViewById(R.id.messengerImageViewChatAs);


        deviceAccountsManager = new DeviceAccountsManager();
        // New manager instances on each setup; before a rerun, releaseManagers has stopped the old
        // ones and cleared their listeners.
        deviceAccountsManager.listener = new DeviceAccountsListener(this);

        mentionTracker = new MentionTracker();
        mentionTracker.listener = new MentionTrackerListener(this);

        chatNotificationManager = new ChatNotificationManager();
        chatNotificationManager.listener = new ChatNotificationListener(this);


        userDeviceTokenManager = new UserDeviceTokenManager();

        onlineUsersManager = new OnlineUsersManager();

        // Must be assigned before refreshUserSession, which sets the user on this manager
        // and calls setOnline.
        onlineUsersManager.listener = new OnlineUsersCallback((MainActivity) getActivity(), this);

        // A fresh manager with its listener, ready for refreshUserSession to load unread messages.
        resetReadStatusManager();

        // Runs before the message hint is set, so the hint shows the signed-in user name instead of
        // ANONYMOUS.
        refreshUserSession();

        ((Button) getView().findViewById(R.id.sign_in_button_in_chat))
                .setOnClickListener(new ChatActionClickListener(this, 17));


        profileImageView.setClickable(true);
        // Kind 16 handles a tap on the user's own avatar.
        profileImageView.setOnClickListener(new ChatActionClickListener(this, 16));

        // The substring "s96" in the photo URL is swapped for "s300"; with no photo an empty
        // string is loaded and the avatar placeholder is shown.
        Glide.with(getActivity()).load(photoUrl != null ? photoUrl.replace("s96", "s300") : "")
                .placeholder(R.drawable.profile_avatar).into(profileImageView);

        IssLiveUtils.logDebug("PhotoUrl", "url Glide startup: " + photoUrl);


        messageEditText = getView().findViewById(R.id.messageEditText);

        // bidiWrap keeps a name in another writing direction from reordering the rest of the hint.
        messageEditText.setHint(FriendlyMessage.bidiWrap(
                getContext(),
                getString(R.string.chat_edit_text_message_hint, userName)));

        messageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MESSAGE_MAX_LENGTH)});

        // MessageTextWatcher reacts to each edit of the input, for example to enable sending.
        messageEditText.addTextChangedListener(new MessageTextWatcher(this));

        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emojiPopup == null) return;

                // Tapping the input closes an open emoji panel, but only while emoji are enabled;
                // an exception from isPanelVisible is taken as "not showing".
                if (Prefs.isEmojiEnabled(getContext())) {
                    boolean isShowing = false;
                    try {
                        isShowing = emojiPopup.isPanelVisible();
                    } catch (Exception e) {
                    }
                    if (isShowing) {
                        emojiPopup.collapsePanel(true, true);
                    }
                }
            }
        });

        messageEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            // The keyboard's send action goes through performClick, so it takes
                            // the same path as a tap and does nothing while sending is disabled.
                            if (sendButton.isEnabled()) {
                                sendButton.performClick();
                                // hide the soft keyboard after sending
                                try {
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                                } catch (Exception e) {
                                }
                                handled = true;
                            }
                        }
                        return handled;
                    }
                });

        // Left-to-right locales get left gravity; right-to-left locales keep the layout's own
        // gravity.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            messageEditText.setGravity(Gravity.LEFT);
        }

        sendButton = getView().findViewById(R.id.sendButton);
        // Sending starts disabled and half transparent; updateSendButton enables it once there is
        // text or a photo.
        sendButton.setEnabled(false);
        sendButton.setAlpha(0.5f);
        // Kind 7 is the send action, kind 10 below opens the photo menu.
        sendButton.setOnClickListener(new ChatActionClickListener(this, 7));
        // The photo menu (camera or gallery); shown while photos are enabled for the chat.
        photoAttachButton = getView().findViewById(R.id.photoAttachButton);
        photoAttachButton.setOnClickListener(new ChatActionClickListener(this, 10));
        updatePhotoAttachButton();
        // The photo status line (e.g. the daily limit) above the input; the layout has no
        // progress view or status row of its own.
        statusText = getView().findViewById(R.id.photoStatusText);

        blacklistManager = new BlacklistManager();
        adminListManager = new AdminListManager();
        blacklistManager.listener = new BlacklistManager.Listener() {
            @Override
            public void onBlacklistLoaded() {
                // Each entry is checked against the user's email, IP and device; only the first
                // match shows the locked snackbar and is recorded.
                for (ChatBlackListValue blacklistValue : blacklistManager.blacklist) {
                    if (isBlacklisted(blacklistValue)) {
                        Snackbar
                                .make(getView(), getString(R.string.message_account_locked), Snackbar.LENGTH_LONG)
                                .setAction(getString(R.string.chat_rules_title), v -> new ColorQuantizer(getActivity()).showChatRules())
                                .show();
                        try {
                            throw new AccountLockedException();
                        } catch (AccountLockedException e) {
                            CrashReporter.getInstance().recordException(e);
                        }
                        break;
                    }
                }
            }
        };

        blacklistMessageSender = new BlacklistMessageSender();

        // The host must be MainActivity; its chatListeners list is created on first use and
        // receives an ActivityCallback for this fragment.
        MainActivity mainActivity = (MainActivity) getActivity();

        ActivityCallback activityCallback = new ActivityCallback(this);

        if (mainActivity.chatListeners == null) {
            mainActivity.chatListeners = new ArrayList<>();
        }

        mainActivity.chatListeners.add(activityCallback);

        // The cast to EmojiEditText fails when onCreateView fell back to the plain layout. The catch then
        // hides the emoji button, so the popup is never created.
        if (isEmojiLayoutEnabled()) {
            try {

                final View rootView = getActivity().getWindow().getDecorView().getRootView();

                Objects.requireNonNull(rootView, "The root View can't be null");

                EmojiShowListener emojiShowListener = new EmojiShowListener(this);

                EmojiDismissListener emojiDismissListener = new EmojiDismissListener(this);

                FragmentActivity activity = getActivity();
                EmojiEditText emojiEditText = (EmojiEditText) messageEditText;

                Objects.requireNonNull(emojiEditText, "EmojiEditText can't be null");

                // The popup is built over the emoji picker container, with listeners for when it
                // shows and when it is dismissed.
                SlidingPanel popup = new SlidingPanel(activity, emojiEditText, (FrameLayout) getView().findViewById(R.id.emojiPickerContainer));
                popup.callbackAdapter = emojiShowListener;
                popup.eventHandler = emojiDismissListener;
                emojiPopup = popup;
            } catch (ClassCastException ex) {
                emojiButton.setVisibility(View.GONE);
                CrashReporter.getInstance().recordException(ex);

            }
        }

        // A draft left by MainActivity goes into the input and is cleared there, so it is restored
        // only once.
        String draft = mainActivity.pendingMessage;

        if (draft != null) {
            messageEditText.setText(draft);
            mainActivity.pendingMessage = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera (2002, started by DelegatingHandler) writes to cameraImageUri and may return
        // no data.
        if (requestCode == 2002) {
            // The camera may return no data, so this request is handled before the null check:
            // only RESULT_OK with a known URI selects the photo.
            if (resultCode == android.app.Activity.RESULT_OK && cameraImageUri != null) {
                onImageSelected(cameraImageUri);
            }
            return;
        }

        if(data == null) {
            return;
        }

        try {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode ) {
                case REQUEST_GOOG_SIGN_IN:
                    // The account comes from the returned intent; an account without an email is
                    // ignored and no Firebase sign-in starts.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                    if (task.isSuccessful()) {
                        GoogleSignInAccount account = task.getResult();
                        if (account != null) {
                            if (account.getEmail() != null) {
                                firebaseAuthWithGoogle(account);
                            }
                        }
                    } else {
                        // On failure the progress bar hides and the list comes back, so the screen
                        // isn't left loading.
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                        messageRecyclerView.setVisibility(RecyclerView.VISIBLE);
                        Log.e("ChatFragment", "Google Sign In failed.");
                    }
                    break;
                // A picture picked from the gallery (DelegatingHandler's menu item 2).
                case 2001:
                    // Only RESULT_OK with a URI selects the gallery photo.
                    if (resultCode == android.app.Activity.RESULT_OK && data.getData() != null) {
                        onImageSelected(data.getData());
                    }
                    break;
                default:
                    // Any other request code also restores the list and hides the progress bar.
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    messageRecyclerView.setVisibility(RecyclerView.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);

        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // The emoji layout follows the emoji pref; if it fails to inflate, the plain layout is
        // used and the error recorded.
        int layoutFragment = isEmojiLayoutEnabled() ? R.layout.fragment_chat_emoji : R.layout.fragment_chat;
        try {
            view = inflater.inflate(layoutFragment, container, false);
        }

        catch (Exception e1) {
            view = inflater.inflate(R.layout.fragment_chat, container, false);
            CrashReporter.getInstance().recordException(e1);
        }
        // The view the chat's snackbars (flood, repeat, account notices) are anchored to.
        rootView = view;

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the adapter ends its database listening before the fragment goes away.
        if (messageAdapter != null) {
            messageAdapter.stopListening();
        }

        onlineUsersManager.setOffline();

        // For each manager the listener is cleared before it stops, so a late callback can't reach
        // a destroyed fragment.
        if (adminListManager != null) {
            adminListManager.listener = null;
            adminListManager.stop();
        }

        if (blacklistManager != null) {
            blacklistManager.listener = null;
            blacklistManager.stop();
        }

        if (deviceAccountsManager != null) {
            deviceAccountsManager.listener = null;
            deviceAccountsManager.stop();
        }

        if (mentionTracker != null) {
            mentionTracker.listener = null;
            mentionTracker.stop();
        }

        if (readStatusManager != null) {
            readStatusManager.listener = null;
            readStatusManager.stop();
        }

        if (chatNotificationManager != null) {
            chatNotificationManager.listener = null;
            chatNotificationManager.stop();
        }

        if (onlineUsersManager != null) {
            onlineUsersManager.presenceListener = null;
            onlineUsersManager.listener = null;
            onlineUsersManager.stopCounting();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The progress bar shows until a row is bound, which hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // Turned on at each start; the block list listener's onLoadFailed turns it off again.
        Prefs.putBoolean(getContext(), "block_feature_enabled", true);


        // After onStop the observer is null, so it is registered again and listening restarts; on
        // the first start setupMessageAdapter has done this already.
        if (messageAdapter != null && adapterObserver == null) {
            adapterObserver = new ChatAdapterObserver(0, ChatFragment.this);
            messageAdapter.registerAdapterDataObserver(adapterObserver);
            messageAdapter.startListening();
        }

        // Jumps to the last item when a new message arrived at the end of the list before the
        // stop.
        if (scrollToBottomPending) {
            messageRecyclerView.scrollToPosition(
                    messageAdapter.getItemCount() - 1
            );
        }

        blacklistManager.start();
        adminListManager.start();

        // Unread messages and mentions reload only for a signed-in user; a fresh read status
        // manager replaces the one onStop stopped.
        if (email != null) {
            resetReadStatusManager();
            readStatusManager.loadUnread(encodeEmail(email), TWENTY);
            mentionTracker.start(email);
        }

        onlineUsersManager.setOnline();

        // The counter runs only while the online count isn't hidden in prefs.
        if( !Prefs.isOnlineCounterHidden(getContext())) {
            onlineUsersManager.startCounting(THOUSAND);
        }

        setupUnreadMentionsItem(unreadMentionsMenuItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Inside try because the adapter or observer may be missing; the error is recorded and the
        // managers below still stop.
        try {
            messageAdapter.unregisterAdapterDataObserver(adapterObserver);
            adapterObserver = null;
            messageAdapter.stopListening();
        } catch (Exception e){
            CrashReporter.getInstance().recordException(e);
            IssLiveUtils.logDebug("ChatFragment", "error unregistering observer");
        }

        // The managers stop but keep their listeners, so onStart can start them again without a
        // new setup.
        if (blacklistManager != null) {
            blacklistManager.stop();
        }

        if (adminListManager != null) {
            adminListManager.stop();
        }

        if (readStatusManager != null) {
            readStatusManager.stop();
        }

        if (deviceAccountsManager != null) {
            deviceAccountsManager.stop();
        }

        if (mentionTracker != null) {
            mentionTracker.stop();
        }

        if (chatNotificationManager != null) {
            chatNotificationManager.stop();
        }

        if (onlineUsersManager != null) {
            onlineUsersManager.setOffline();
            onlineUsersManager.stopCounting();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is not retained, so it is recreated with its activity on configuration
        // changes.
        setRetainInstance(false);
    }

    public final void updateEmojiButtonVisibility() {
        boolean isEnabled = Prefs.isEmojiEnabled(getContext());

        // The button hides when emoji are off and in landscape.
        if (!isEnabled) {
            emojiButton.setVisibility(View.GONE);
            return;
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emojiButton.setVisibility(View.GONE);
        } else {
            emojiButton.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isEmojiLayoutEnabled() {
        boolean is = Prefs.isEmojiEnabled(getContext());

        return is;
    }

    public final boolean isBlacklisted(ChatBlackListValue chatBlackListValue) {
        boolean value = false;
        if (email != null && email.toLowerCase().contains(chatBlackListValue.getValue().toLowerCase())) {
            value = true;
        } else if (ipAddress != null &&
                ipAddress.toLowerCase().equals(chatBlackListValue.getValue().toLowerCase())) {
            value = true;
        } else if (BannerAdFragment.getDeviceKey(getContext()).toLowerCase().equals(chatBlackListValue.getValue().toLowerCase())) {
            value = true;
        } else if (chatBlackListValue.getValue().toLowerCase().contains(BannerAdFragment.getDeviceId(getContext()).toLowerCase())) {
            value = true;
        }

        // The result is stored as well as returned, so isUserBlocked always holds the last entry
        // checked.
        isUserBlocked = value;

        return value;
    }

    public final void setupMessageAdapter() {
        // The progress bar shows until the first row is bound.
        progressBar.setVisibility(View.VISIBLE);

        databaseReference = FirebaseDatabase.getInstance().getReference();

        SnapshotParser<FriendlyMessage> snapshotParser = new SnapshotParser<FriendlyMessage>() {

            @Override
            public FriendlyMessage parseSnapshot(DataSnapshot snapshot) {
                DataSnapshot dataSnapshot = snapshot;

                FriendlyMessage friendlyMessage = dataSnapshot.getValue(FriendlyMessage.class);
                if (friendlyMessage != null) {
                    // The database key becomes the message id, which replies, read marks and
                    // translations use.
                    friendlyMessage.setId(dataSnapshot.getKey());
                }

                // Each parsed message gets a listener for taps on its links.
                friendlyMessage.setOnUrlClickedListener(new UrlClickListener(ChatFragment.this));
                IssLiveUtils.logDebug("ChatMessage", "Name: " + friendlyMessage.getName() + " | message: " + friendlyMessage.getText() + " | photo url: " + friendlyMessage.getPhotoUrl());
                return friendlyMessage;
            }
        };


        Query query = databaseReference.child("messages");

        Prefs.isLimitedChat(getContext());

        // The newest messageLimit messages, ordered by the nested child "time/time".
        messageSnapshots = new SnapshotArray<>(
                query.limitToLast(messageLimit).orderByChild("time/time"),
                snapshotParser);

        // A String copy, so later edits to the builder don't reach the snapshot list until it is
        // set again.
        messageSnapshots.blockedUsers = blockedUsers.toString();

        if (messageSnapshots == null) {
            throw new RuntimeException("Snapshot array cannot be null. Call one of setSnapshotArray, setQuery, or setIndexedQuery.");
        }

        FirebaseRecyclerOptions<FriendlyMessage> options = new FirebaseRecyclerOptions.Builder<FriendlyMessage>().setSnapshotArray(messageSnapshots).build();

        // The old adapter stops and loses its observer before the new one is made, so the two
        // never both listen.
        if (messageAdapter != null) {
            try {
                if (adapterObserver != null) {
                    messageAdapter.unregisterAdapterDataObserver(adapterObserver);
                    adapterObserver = null;
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }
            messageAdapter.stopListening();
        }

        messageAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>(options) {

            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

                // The row layout follows the emoji pref, like the fragment layout in onCreateView.
                int layoutId = isEmojiLayoutEnabled() ? R.layout.item_message_emoji  : R.layout.item_message;

                return new MessageViewHolder(inflater.inflate(layoutId, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(MessageViewHolder messageViewHolder, int i, FriendlyMessage friendlyMessage) {

                try {
                    // While a sign-out is pending the row is not bound: the list hides and the
                    // progress bar shows.
                    if (Prefs.shouldSignOut(getContext())) {
                        messageRecyclerView.setVisibility(RecyclerView.INVISIBLE);
                        progressBar.setVisibility(ProgressBar.VISIBLE);

                        return;
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }

                bindMessageViewHolder(messageViewHolder, friendlyMessage);
            }
        };

        messageRecyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new ScrollListener(ChatFragment.this);

        messageRecyclerView.addOnScrollListener(scrollListener);

        // Clearing the layout manager and adapter first makes the list drop its old rows before
        // the new adapter is attached.
        messageRecyclerView.setLayoutManager(null);
        messageRecyclerView.setAdapter(null);

        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setAdapter(messageAdapter);

        // The observer is registered here directly, so onStart finds adapterObserver set and does
        // not register a second one.
        adapterObserver = new ChatAdapterObserver(0, ChatFragment.this);
        messageAdapter.registerAdapterDataObserver(adapterObserver);

        messageAdapter.startListening();

        isListening = true;
    }

    public void sendBlacklistedMessage() {
        try {
            // The locked user's message is built from the current input, with ipAddress in the id
            // slot and the device key last, and sent under the user's email; any failure is only
            // recorded.
            FriendlyMessage chatMessage = new FriendlyMessage(messageEditText.getText().toString(),
                    userName, photoUrl, email, ipAddress, countryCode, messages, BannerAdFragment.getDeviceKey(getContext()));

            BlacklistMessageValue blacklistMessageValue = new BlacklistMessageValue(chatMessage);

            blacklistMessageSender.send(email, blacklistMessageValue);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void refreshUserSession() {
        firebaseAuth = FirebaseAuth.getInstance();
        currentUser = firebaseAuth.getCurrentUser();

        // The toolbar's menu items may be null before the menu is inflated, so each one is checked
        // before use.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

        MenuItem signOut = toolbar.getMenu().findItem(R.id.sign_out);

        MenuItem chatRules = toolbar.getMenu().findItem(R.id.chat_rules);

        if (currentUser != null) {
            // A user whose email is empty, not null, is signed out; signOut calls this method
            // again, and the field currentUser is null afterwards, so the sign-in layout shows
            // below.
            if (currentUser.getEmail() != null && currentUser.getEmail().isEmpty()) {
                signOut();
            }
        }

        if (currentUser == null) {
            // Signed out: the sign-in layout replaces the input and the user-only menu items hide.
            signInLayout.setVisibility(View.VISIBLE);
            sendChatLayout.setVisibility(View.GONE);
            if (signOut != null) {
                signOut.setVisible(false);
            }
            if (blockedUsersMenuItem != null) {
                blockedUsersMenuItem.setVisible(false);
            }

            if (signOut != null) {
                signOut.setVisible(false);
            }
        } else {

            if (signOut != null) {
                signOut.setVisible(true);
            }

            if (chatRules != null) {
                chatRules.setVisible(true);
            }

            sendChatLayout.setVisibility(View.VISIBLE);
            signInLayout.setVisibility(View.GONE);

            userName = currentUser.getDisplayName();

            if (userName != null) {
                // Keeps only letters and separators: "Ann-Marie O'Neil 2" becomes "AnnMarie ONeil
                // ", with the space that stood before the digit kept.
                userName = userName.replaceAll("[^\\p{L}\\p{Z}]","");
            }

            // "" rather than null when the account has no photo.
            photoUrl = "";
            if (currentUser.getPhotoUrl() != null) {
                photoUrl = currentUser.getPhotoUrl().toString();
            }

            email = currentUser.getEmail();
            userEmail = email;
            userPhotoUrl = photoUrl;
            // The user's numeric chat id (record userId/<email>), which messages carry, the
            // violations dialog starts from and the user search requires.
            if (userIdLoader == null && email != null) {
                userIdLoader = new CallDispatcher(9);
                // The loaded user's id becomes userRole; a missing user leaves it null.
                userIdLoader.callback = (UserLoadListener) user -> userRole = user != null ? user.getId() : null;
                userIdLoader.bindUserId(currentUser.getEmail());
            }
            localeCode = BannerAdFragment.getDeviceKey(getContext());

            // The online manager needs the uid and name before setOnline reports this user.
            onlineUsersManager.userId = currentUser.getUid();
            onlineUsersManager.userName = userName;

            onlineUsersManager.setOnline();

            // Without an email the rest is skipped: accounts, mentions, notifications, device
            // token, IP, admins and blocks.
            if (email == null || email.isEmpty()) {
                return;
            }

            int numberOfAccounts = Prefs.getAccounts(getContext()).size();
            String previousEmail = Prefs.getLastLoginEmail(getContext());

            // Accounts are saved when this email isn't part of the last login email, that is, on a
            // change of user.
            if (!previousEmail.contains(email)) {
                AccountUtils.saveAccounts(getContext());
            }


            Prefs.putString(getContext(), "last_login_on_device", email);
            Prefs.putString(getContext(), "last_name_on_device", userName);

            Context accountsContext = getContext();
            // Entries look like "<name> - <email>"; being a set, a repeat sign-in adds nothing,
            // while a new display name adds a second entry.
            Set<String> accounts = Prefs.getStringSet(accountsContext, "accounts_set1", new HashSet<String>());
            accounts.add(userName + " - " + email);
            Prefs.putStringSet(accountsContext, "accounts_set1", accounts);

            // numberOfAccounts was counted before saving, so the device node registers when there
            // were no accounts or saving changed their count; isListening makes it register once.
            if (numberOfAccounts == 0 || numberOfAccounts != Prefs.getAccounts(getContext()).size()) {
                Context context = getContext();
                // register this device's account info node once
                if (!deviceAccountsManager.isListening) {
                    deviceAccountsManager.database = FirebaseDatabase.getInstance();
                    String deviceKey = BannerAdFragment.getDeviceKey(context);
                    // When no device key is saved yet, a new push key is made under
                    // device-id-accounts-info and stored as device_key.
                    if (deviceKey.isEmpty()) {
                        deviceAccountsManager.reference = deviceAccountsManager.database.getReference("device-id-accounts-info");
                        deviceKey = deviceAccountsManager.reference.push().getKey();
                        Prefs.putString(context, "device_key", deviceKey);
                    }
                    deviceAccountsManager.reference = deviceAccountsManager.database
                            .getReference("device-id-accounts-info" + "/" + deviceKey);
                    // keepSynced keeps a local copy of this node and of the device's accounts up
                    // to date even before the listener needs it.
                    deviceAccountsManager.reference.keepSynced(true);
                    deviceAccountsManager.reference.addValueEventListener(deviceAccountsManager.valueEventListener);
                    deviceAccountsManager.isListening = true;
                }
            }

            mentionTracker.start(email);

            isFirstLoad = false;

            chatNotificationManager.start(email);

            resetReadStatusManager();

            readStatusManager.loadUnread(encodeEmail(email), TWENTY);

            // Flood counters and the recent user list start fresh for each signed-in session.
            floodCount = 0;
            floodTimestamp = 0;
            recentUserList = new ArrayList<>();

            String deviceToken = Prefs.getDeviceToken(getContext());
            userDeviceTokenManager.database = FirebaseDatabase.getInstance();
            // The device token is stored at user-device-token/<email with commas>, replacing any
            // earlier value.
            userDeviceTokenManager.database
                    .getReference("user-device-token" + "/" + email.replace(".", ","))
                    .setValue(new UserDeviceTokenValue(deviceToken));

            IssLiveUtils.logDebug("FloodDetection", "Flood count: " + floodCount);

            // The IP lookup runs on the thread pool, because network calls can't run on the main
            // thread.
            new IpRetrieverTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            try {
                // The Firebase profile takes its name and photo from the Google account, with
                // "s96" swapped for "s300" in the URL; the update is not awaited.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
                if (account != null) {
                    String displayName = account.getDisplayName();
                    String photoUrl = String.valueOf(account.getPhotoUrl()).replace("s96", "s300");

                    Uri uri = Uri.parse(photoUrl);

                    UserProfileChangeRequest profileUpdate = new UserProfileChangeRequest.Builder()
                            .setPhotoUri(uri)
                            .setDisplayName(displayName)
                            .build();

                    currentUser.updateProfile(profileUpdate);
                    Glide.with(getActivity()).load(photoUrl).placeholder(R.drawable.profile_avatar).into(profileImageView);
                }
            } catch (Exception e) {
                CrashReporter.getInstance().recordException(e);
            }

            // isAdmin stays false until AdminListCallback finds the email in the loaded list.
            isAdmin = false;

            if (adminListManager == null) {
                adminListManager = new AdminListManager();
            }
            // The listener is put back when missing, for example after releaseManagers cleared it.
            if (adminListManager.listener == null) {
                adminListManager.listener = new AdminListCallback(ChatFragment.this);
            }
            adminListManager.start();

            Context context = getContext();

            boolean recreateMapFragment = IssHdLiveApplication.recreateMapFragment;

            Prefs.onUserSignedIn(context);

            blockListManager.start(email);

            // A sign-out requested through prefs happens right away, with the progress bar left
            // showing.
            if (Prefs.shouldSignOut(getContext())) {
                signOut();
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }
        }
    }

    public class IpRetrieverTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            IssLiveUtils.logDebug("AsyncTaskLog", "IPRetriever");
            if (TextUtils.isEmpty(ipAddress)) {
                ipAddress = "";


                String httpUrl = "https://api.ipify.org/?format=json";

                try {
                    String response = HttpUtils.getContent(httpUrl);
                    String[] splitResponse = response.split(":");
                    if (splitResponse.length != 1) {
                        ipAddress = splitResponse[1];

                        ipAddress = ipAddress.replace("}", "").replace("\"", "");
                    }
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
            }
            // userUid mirrors ipAddress, written from this background thread.
            userUid = ipAddress;

            return null;
        }
    }

    public final void resetReadStatusManager() {
        // The old manager stops before it is replaced, so its listener gets no more events.
        if (readStatusManager != null) {
            readStatusManager.stop();
        }
        readStatusManager = null;
        readStatusManager = new ReadStatusManager();
        readStatusManager.listener = new ReadStatusListener(ChatFragment.this);
    }

    public final GoogleSignInOptions buildSignInOptions() {
        // Default sign-in options with the email and an ID token requested for the web client.
        String webClientId = getString(R.string.default_web_client_id);
        // Throws when the web client id resource is empty; onActivityCreated catches and records
        // it.
        Preconditions.checkNotEmpty(webClientId);
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientId)
                .requestEmail()
                .build();
    }

    public final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        IssLiveUtils.logDebug("ChatFragment", "firebaseAuthWithGoogle:" + acct.getId());

        // The Google account id is saved before the Firebase sign-in.
        Prefs.putString(getContext(), "get_last_user_google_id", acct.getId());

        // The credential is built from the ID token that buildSignInOptions requested.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);

        // Registered with the activity, so the listener is removed when the activity stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {


                // A result that arrives while the app is in the background is ignored.
                if (!IssHdLiveApplication.isInForeground()) {
                    return;
                }
                IssLiveUtils.logDebug("ChatFragment", "signInWithCredential:onComplete:" + task.isSuccessful());

                if (!task.isSuccessful()) {
                    Log.w("ChatFragment", "signInWithCredential", task.getException());
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    messageRecyclerView.setVisibility(RecyclerView.VISIBLE);

                } else {

                    try {
                        // Releases the old managers, reruns the whole setup for the new user, and
                        // starts the online counter whatever the hidden pref says;
                        // blacklistManager.start below reaches the manager that setup created.
                        releaseManagers();
                        onActivityCreated(null);
                        onlineUsersManager.startCounting(THOUSAND);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                    blacklistManager.start();
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    messageRecyclerView.setVisibility(RecyclerView.VISIBLE);
                }
            }
        });
    }

    public final String encodeEmail(String email) {
        // Same encoding as encodeEmailKey, but a null email throws here.
        return email.replace(".", ",");
    }

    public final void markVisibleMessagesAsRead() {
        // Nothing to do without the unread button, unread messages or the mentions pref.
        if (unreadMessagesFab == null || unreadMessages.isEmpty() || !Prefs.isMentionsEnabled(getContext())) {
            return;
        }

        IssLiveUtils.logDebug("setupUnreadItem", "Calling from handleMarkAsReady,  unreadMentionsMenuItem:" +
                (unreadMentionsMenuItem != null ? "not null" : " null"));
        setupUnreadMentionsItem(unreadMentionsMenuItem);

        try {
            // The 500 ms delay lets the list finish layout before the visible rows are read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageAdapter == null || messageAdapter.getItemCount() == 0) {
                        return;
                    }

                    int positionStart = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int bound = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Stops when a position is -1 (nothing fully visible) and also when row 0 is
                    // the first fully visible one.
                    if (bound <= 0 || positionStart <= 0) {
                        return;
                    }

                    IssLiveUtils.logDebug("UnreadMessages", "checking messages for mark as read");

                    for (int i = positionStart; i <= bound; i++) {
                        FriendlyMessage msg = messageAdapter.getItem(i);
                        if (msg != null) {
                            loopToMarkUnread(msg);

                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public final void scrollToNewMessage(int positionStart) {
        int itemCount = messageAdapter.getItemCount();
        int lastVisibleElement = layoutManager.findLastCompletelyVisibleItemPosition();

        IssLiveUtils.logDebug("ChatFragment", "---------- New Message ----------");
        IssLiveUtils.logDebug("ChatFragment", "Message positions: " + (itemCount - 1));
        IssLiveUtils.logDebug("ChatFragment", "last visible position " + lastVisibleElement);
        IssLiveUtils.logDebug("ChatFragment", "position start " + (positionStart));

        // Example: last visible row 41 and a message inserted at 42 counts as at the end, so the
        // list follows it; last visible 30 does not, and scrollToBottomPending clears.
        boolean isScrollPositionAtEnd = (
                lastVisibleElement == (positionStart - 1)
                        || lastVisibleElement == (positionStart)
        );


        // NO_POSITION, as on an empty or not yet laid out list, also counts as the end.
        isScrollPositionAtEnd = lastVisibleElement == RecyclerView.NO_POSITION || isScrollPositionAtEnd;

        if (isScrollPositionAtEnd) {
            messageRecyclerView.scrollToPosition(positionStart);
            scrollToBottomPending = true;
            IssLiveUtils.logDebug("ChatFragment", "scroll to position " + (positionStart));

            // The new message is marked read only when a row was visible, mentions are on, the app
            // is in the foreground and the position still exists.
            if (lastVisibleElement != -1 && Prefs.isMentionsEnabled(getContext())) {
                if (IssHdLiveApplication.isInForeground() && positionStart < messageAdapter.getItemCount()) {

                    FriendlyMessage friendlyMessage = (FriendlyMessage) messageAdapter.getItem(positionStart);

                    if (friendlyMessage.isReplyFor(email)) {
                        friendlyMessage.setUnread(false);
                        readStatusManager.markAsRead(encodeEmail(email), friendlyMessage);
                    }
                }
            }
        } else {
            scrollToBottomPending = false;
        }
    }

    private void loopToMarkUnread(FriendlyMessage msg) {
        // A message is marked read only when it is in unreadMessages, still unread and a reply to
        // this user; the loop stops at the first match.
        for (FriendlyMessage iterator : unreadMessages) {
            if (iterator.equals(msg) && iterator.isUnread() && msg.isReplyFor(email)) {
                msg.setUnread(false);
                readStatusManager.markAsRead(encodeEmail(email), msg);
                break;
            }
        }
    }

    public final void bindMessageViewHolder(MessageViewHolder messageViewHolder, FriendlyMessage friendlyMessage) {

        messageViewHolder.linearLayout.setVisibility(View.VISIBLE);

        // The first bound row fades the chat in from alpha 0.
        if (chatContainer.getAlpha() == 0) {
            chatContainer.animate().alpha(1);
        }

        // Rows are reused, so the background is set to white first; a reply to this user gets the
        // highlight colour.
        messageViewHolder.messageLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        for (String reply : friendlyMessage.getReplyToList()) {
            if (reply.equals(email)) {
                messageViewHolder.messageLinearLayout.setBackgroundColor(ContextCompat
                        .getColor(getContext(), R.color.colorPrimary20));
                break;
            } else {
                messageViewHolder.messageLinearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
            }
        }

        // Three spaces mark a deleted message; the model is changed to the localized label and
        // flagged, so later binds show the label.
        if (friendlyMessage.getText().equals("   ")) {
            friendlyMessage.setText(getString(R.string.chat_message_deleted));
            friendlyMessage.setDeletedMessage(true);
        }

        messageViewHolder.toggleTranslateTextView.setVisibility(View.VISIBLE);
        messageViewHolder.toggleTranslateTextView.setClickable(true);

        if (friendlyMessage.isTranslated()) {
            messageViewHolder.toggleTranslateTextView.setText(
                    getContext().getString(R.string.see_original, friendlyMessage.getSourceLanguage())
            );
        } else {
            messageViewHolder.toggleTranslateTextView.setText(
                    getContext().getString(R.string.see_translation)
            );
        }

        // MessageClickListener kind 3 switches between the translation and the original.
        messageViewHolder.toggleTranslateTextView.setOnClickListener(new MessageClickListener(this, messageViewHolder, friendlyMessage, 3));

        // Users can't reply to their own messages, so the reply button hides on them.
        if (friendlyMessage.getEmail().equals(email)) {
            messageViewHolder.replyMessageTextView.setVisibility(View.GONE);
        } else {
            messageViewHolder.replyMessageTextView.setVisibility(View.VISIBLE);


        }

        // Only admins see the manage button; the row must be bound again after isAdmin changes.
        if (isAdmin) {
            messageViewHolder.manageMessageTextView.setVisibility(View.VISIBLE);
            messageViewHolder.manageMessageTextView.setClickable(true);

            messageViewHolder.manageMessageTextView.setOnClickListener(new ManageMessageClickListener(this, friendlyMessage));
        } else {
            messageViewHolder.manageMessageTextView.setVisibility(View.GONE);
        }

        messageViewHolder.replyMessageTextView.setClickable(true);
        messageViewHolder.replyMessageTextView.setOnClickListener(new ReplyClickListener(this, friendlyMessage));

        messageViewHolder.messageTextView.setText(friendlyMessage.getFullFormattedMessage(getContext()), TextView.BufferType.SPANNABLE);

        String photoUrl = friendlyMessage.getPhotoUrl();

        // No photo URL shows the default account icon instead of loading.
        if (photoUrl == null) {
            messageViewHolder.messengerImageView.setImageDrawable(ContextCompat
                    .getDrawable(getActivity(), R.drawable.ic_account_circle_blue_128dp));

        } else {
            Glide.with(getActivity()).load(friendlyMessage.getPhotoUrl()).placeholder(R.drawable.profile_avatar).into(messageViewHolder.messengerImageView);
        }

        messageViewHolder.messengerImageView.setClickable(true);
        messageViewHolder.messengerImageView.setOnClickListener(new MessageClickListener(this, messageViewHolder, friendlyMessage, 0));

        // A photo message shows its picture in the bubble (ChatImageLoadListener reveals it when
        // Glide is done); a tap opens it full screen.
        if (friendlyMessage.getImageUrl() == null) {
            messageViewHolder.messageImageCardView.setVisibility(View.GONE);
        } else {
            messageViewHolder.messageImageCardView.setVisibility(View.VISIBLE);
            // The bubble reserves the image's size, or a default, before the load, so rows don't
            // jump when it arrives.
            messageViewHolder.messageImageContainer.intrinsicWidth = friendlyMessage.getInlineImageWidthPxOrDefault();
            messageViewHolder.messageImageContainer.intrinsicHeight = friendlyMessage.getInlineImageHeightPxOrDefault();
            messageViewHolder.messageImageShimmer.setVisibility(View.VISIBLE);
            // The image starts hidden under the shimmer; ChatImageLoadListener shows it when Glide
            // reports back.
            messageViewHolder.messageImageView.setAlpha(0f);
            ChatImageLoadListener loadListener = new ChatImageLoadListener(this, messageViewHolder, messageViewHolder.messageImageShimmer);
            Glide.with(getActivity()).load(friendlyMessage.getChatBubbleImageLoadUrl()).listener(new com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                    loadListener.onLoadFailed(e, model);
                    return false;
                }

                @Override
                public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // Glide's DataSource is converted to DataSource2 by constant name, so the two
                    // enums must share their names.
                    loadListener.onResourceReady(resource, model, unnamed.DataSource2.valueOf(dataSource.name()));
                    return false;
                }
            }).into(messageViewHolder.messageImageView);
            // Kind 1 opens the photo full screen.
            messageViewHolder.messageImageView.setOnClickListener(new MessageClickListener(this, messageViewHolder, friendlyMessage, 1));
        }


        // Each bind asks for the visible rows to be marked read; that check runs 500 ms later.
        markVisibleMessagesAsRead();

        progressBar.setVisibility(ProgressBar.INVISIBLE);
    }


    public void releaseManagers() {
        // Each manager stops first and then loses its listener, so no callback reaches the
        // fragment during the rerun of onActivityCreated that follows in firebaseAuthWithGoogle.
        mentionMessages.clear();

        if (blockListManager != null) {
            blockListManager.stop();
            blockListManager.listener = null;
        }

        if (deviceAccountsManager != null) {
            deviceAccountsManager.stop();
            deviceAccountsManager.listener = null;
        }

        if (mentionTracker != null) {
            mentionTracker.stop();
            mentionTracker.listener = null;
        }

        if (chatNotificationManager != null) {
            chatNotificationManager.stop();
            chatNotificationManager.listener = null;
        }

        if (userDeviceTokenManager != null) {
            // The device token listener is removed only when a query was set up.
            if (userDeviceTokenManager.query != null) {
                userDeviceTokenManager.query.removeEventListener(userDeviceTokenManager.valueEventListener);
            }
            userDeviceTokenManager.listener = null;
        }

        if (onlineUsersManager != null) {
            onlineUsersManager.stopCounting();
            onlineUsersManager.presenceListener = null;
            onlineUsersManager.listener = null;
        }

        if (readStatusManager != null) {
            readStatusManager.stop();
            readStatusManager.listener = null;
        }

        if (blacklistManager != null) {
            blacklistManager.stop();
            blacklistManager.listener = null;
        }

        if (adminListManager != null) {
            adminListManager.stop();
            adminListManager.listener = null;
        }
    }

    public void setupUnreadMentionsItem(MenuItem aMentionsMenuItem) {
        if (aMentionsMenuItem == null) {
            return;
        }

        // The item is kept, so later calls that pass the field reuse it.
        unreadMentionsMenuItem = aMentionsMenuItem;

        try {
            // Visible only with pending mentions and the mentions pref on.
            if (mentionMessages != null && !mentionMessages.isEmpty() && unreadMentionsMenuItem != null
                    && Prefs.isMentionsEnabled(getContext())) {
                unreadMentionsMenuItem.setVisible(true);
            } else {
                if (unreadMentionsMenuItem != null) {
                    unreadMentionsMenuItem.setVisible(false);
                }
            }

            IssLiveUtils.logDebug("setupUnreadItem", "setUpUnreadMentionsMenuItem " + aMentionsMenuItem);
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }

    public void showUnreadMessagesDialog() {
        try {
            FragmentManager fm = getChildFragmentManager();
            UnreadMessagesFragment fragment = new UnreadMessagesFragment();
            // The dialog shares this fragment's managers, user and IP instead of creating its own.
            fragment.chatCallback = new ActivityCallback(this);
            fragment.currentUser = currentUser;
            fragment.readStatusManager = readStatusManager;
            fragment.isMentionListEmpty = mentionMessages.isEmpty();
            fragment.unreadMentionsMenuItem = unreadMentionsMenuItem;
            fragment.userDeviceTokenManager = userDeviceTokenManager;
            fragment.ipAddress = ipAddress;
            fragment.show(fm, "unreadMessagesDialogFragment");
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }
    }


    public void signOut() {
        try {
            // A failure of the Google sign-out is recorded and the Firebase sign-out still runs;
            // only a failure while recording stops here.
            googleSignInClient.signOut();
        } catch (Exception e) {
            try {
                CrashReporter.getInstance().recordException(e);
            } catch (Exception e2) {
                CrashReporter.getInstance().recordException(e2);
                return;
            }
        }

        try {
            // The last login prefs and the notification badge are cleared along with the Firebase
            // session.
            Prefs.putString(getContext(), "last_login_on_device", "");
            Prefs.putString(getContext(), "last_name_on_device", "");
            AppUtils.setNotificationCount(getContext(), 0);
            firebaseAuth.signOut();

            // Every user field goes back to its signed-out value, so nothing from this account
            // reaches the next sign-in.
            currentUser = null;
            userName = ANONYMOUS;
            photoUrl = null;
            email = null;
            countryCode = null;
            userEmail = null;
            userPhotoUrl = null;
            userUid = null;
            userRole = null;
            if (userIdLoader != null) {
                userIdLoader.unbindUser();
                userIdLoader = null;
            }

            unreadMessagesFab.setVisibility(View.GONE);
            unreadMentionsMenuItem.setVisible(false);
            blockedUsersMenuItem.setVisible(false);
            extraMenuItem.setVisible(false);

            mentionMessages.clear();
            readStatusManager.stop();
            readStatusManager = null;
            mentionTracker.stop();

            onlineUsersManager.setOffline();

            // With currentUser null this shows the sign-in layout and hides the user-only menu
            // items.
            refreshUserSession();
        } catch (Exception e3) {
            CrashReporter.getInstance().recordException(e3);

        }
    }


    public static class AdminListCallback implements AdminListManager.Listener {
        /**
         * A weak reference, so a pending admin list load doesn't keep the fragment alive.
         */
        public WeakReference<ChatFragment> fragmentRef;

        public AdminListCallback(ChatFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onAdminsLoaded(List<AdminListValue> adminList) {
            // Without an email nobody can be admin, and the user is signed out.
            if (fragmentRef.get().email == null || fragmentRef.get().email.isEmpty()) {
                fragmentRef.get().isAdmin = false;
                fragmentRef.get().signOut();
                return;
            }

            if (fragmentRef.get().adminListManager == null) {
                fragmentRef.get().isAdmin = false;
                return;
            }

            if (fragmentRef.get().adminListManager.admins == null) {
                fragmentRef.get().isAdmin = false;
                return;
            }



            // Exact, case-sensitive match on the email; the loop stops at the first match with
            // true, and an empty list leaves the value that refreshUserSession set.
            for (AdminListValue adminListValue : adminList) {

                if (adminListValue.getValue().equals(fragmentRef.get().email)) {
                    fragmentRef.get().isAdmin = true;
                    break;

                } else {
                    fragmentRef.get().isAdmin = false;
                }
            }
        }
    }

    public static class OnlineUsersCallback implements OnlineUsersManager.Listener {

        public WeakReference<MainActivity> activityRef;
        public WeakReference<ChatFragment> fragmentRef;

        public OnlineUsersCallback(MainActivity activity, ChatFragment fragment) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCountChanged(long count) {
            final Long onlineUserCount = count;

            // A hidden counter skips the update entirely, so onlineUserCount keeps the old count.
            if (Prefs.isOnlineCounterHidden(activityRef.get())) {
                return;
            }

            // Counts over 999 show "999+" without animating, but the real count is stored: after
            // 1500, a count of 980 animates down from 1500.
            if (onlineUserCount > 999) {
                activityRef.get().setOnlineUsersText(activityRef.get().getString(R.string.online_users) + " " + "999+");
                fragmentRef.get().onlineUserCount = onlineUserCount;
                return;
            }

            if (fragmentRef.get().onlineUserCount == 0) {
                activityRef.get().setOnlineUsersText(activityRef.get().getString(R.string.online_users) + " " + onlineUserCount);
                fragmentRef.get().onlineUserCount = onlineUserCount;
                return;
            } else {
                // Animates from the stored count to the new one over 500 ms; from 40 to 45 the
                // text steps through the values in between.
                fragmentRef.get().onlineCountAnimator = ValueAnimator.ofInt(fragmentRef.get().onlineUserCount.intValue(), onlineUserCount.intValue());
                fragmentRef.get().onlineCountAnimator.setDuration(500);

                fragmentRef.get().onlineCountAnimator.removeAllUpdateListeners();
                fragmentRef.get().onlineCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        Integer value = (Integer) animation.getAnimatedValue();

                        // displayedOnlineCount takes the target count on the first frame that
                        // changes the text, so later frames write every value except the target,
                        // which the end listener writes.
                        if (value != fragmentRef.get().displayedOnlineCount.intValue()) {

                            IssLiveUtils.logDebug("onAnimationUpdate ", "new Value " + value + " old value " + fragmentRef.get().displayedOnlineCount.intValue());

                            activityRef.get().setOnlineUsersText(activityRef.get().getString(R.string.online_users) + " " + value);
                            fragmentRef.get().displayedOnlineCount = onlineUserCount;
                        }
                    }
                });

                fragmentRef.get().onlineCountAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // At the end the count is stored and the exact final text is written, so
                        // the last value appears even if no frame showed it.
                        fragmentRef.get().onlineUserCount = onlineUserCount;
                        fragmentRef.get().onlineCountAnimator.removeAllUpdateListeners();
                        activityRef.get().setOnlineUsersText(activityRef.get().getString(R.string.online_users) + " " + String.valueOf(onlineUserCount));
                    }
                });

                fragmentRef.get().onlineCountAnimator.start();

                long currentTimeMillis = System.currentTimeMillis();
            }
        }
    }
}

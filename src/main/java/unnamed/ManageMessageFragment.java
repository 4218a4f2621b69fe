/*
 * A dialog of moderation tools for one chat message, which the creator passes as the "message"
 * argument. onViewCreated reads that message and fills the optional preview, hiding its reply,
 * translate, admin and action views. It then finds every button and gives each a
 * ChatAdminClickListener with its own code from 0 to 15. Finally it reads the sender's
 * "uploadDisabledByAdmin" flag under chat_photo_limits to set the photo-upload toggle. The static
 * helpers and preloadMessageImages read the fields assigned in onViewCreated (message, database,
 * context), so they assume the view has been created.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;

public class ManageMessageFragment extends DialogFragment {
    /**
     * Deserialized from the arguments in onViewCreated; the preview, the avatar and the
     * photo-limit lookup all read it without a null check.
     */
    public FriendlyMessage message;
    /**
     * Root reference, set in onViewCreated; searchDeviceAccounts builds its query from it, so that
     * helper needs the view to exist first.
     */
    public DatabaseReference database;
    public CircleImageView avatarView;
    public TextView messageTextView;
    public Button deleteButton;
    public Button markAsDeletedButton;
    public Button blockUserButton;
    public Button blockUserTemporarilyButton;
    public Button flagMessageButton;
    public Button unblockUserButton;
    public Button clearLastUserMessagesButton;
    public Button suppressLastUserMessagesButton;
    public Button closeButton;
    public EditText wordEditText;
    public Button addWordButton;
    public Button addRootWordButton;
    public EditText cleanDatabaseCountEdit;
    public Button cleanDatabaseButton;
    public Button blockDeviceButton;
    public Button cleanReportsDatabaseButton;
    public Button openReportedUsersButton;
    public Button togglePhotoUploadButton;

    /** The database key for an email: '.' as ','; empty for no email. */
    public static String emailKey(String email) {
        return email == null ? "" : email.replace(".", ",");
    }

    /**
     * Root words are stored bare and plain words as " word ". The entry goes under a new generated
     * key in chatBlackList, and a toast echoes the stored text with its padding.
     */
    public static void addWordToBlackList(ManageMessageFragment fragment, String word, boolean isRootWord) {
        String entry = word.trim();
        if (!isRootWord) {
            // plain words are padded with spaces
            entry = " " + entry + " ";
        }
        // The check trims again because padding hides blanks: "   " trims to "", is padded to "
        // ", and trims back to empty, so it stops here with a toast before any write.
        if (entry.trim().isEmpty()) {
            Toast.makeText(fragment.getContext(), "Please, add a word ", Toast.LENGTH_LONG).show();
            return;
        }
        UserDirectory holder = new UserDirectory(2);
        DatabaseReference blackList = FirebaseDatabase.getInstance().getReference("chatBlackList");
        holder.reference = blackList;
        // push() makes a new unique child key, so adding the same word twice creates two separate
        // entries rather than overwriting one.
        DatabaseReference newEntry = blackList.push();
        ChatBlackListValue value = new ChatBlackListValue();
        value.setValue(entry.toString());
        // The write is not awaited; the confirmation toast appears as soon as setValue is called.
        newEntry.setValue(value);
        Toast.makeText(fragment.getContext(), "Word " + entry + " added to the black list", Toast.LENGTH_LONG).show();
    }

    /**
     * Using the same value for startAt and endAt on emailList/<position> makes an exact-match
     * query. For example ("a", "b", 0) matches entries whose emailList/0 equals "a - b". The
     * one-time result goes to AdBillingHelper, which gets the same arguments and code 5.
     */
    public static void searchDeviceAccounts(ManageMessageFragment fragment, String firstPart, String secondPart, int position) {
        Query query = fragment.database.child("device-id-accounts-info").orderByChild("emailList/" + position);
        String searchValue = firstPart + " - " + secondPart;
        Query rangeQuery = query.startAt(searchValue).endAt(searchValue);
        Toast.makeText(fragment.getContext(), "Searching:  " + firstPart + " - " + secondPart + "  - position: " + position, Toast.LENGTH_LONG).show();
        IssLiveUtils.logDebug("HardBlock", "Searching:  " + firstPart + " - " + secondPart + "  - position: " + position);
        rangeQuery.addListenerForSingleValueEvent(new AdBillingHelper(fragment, firstPart, position, secondPart, 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be fixed before the dialog is built; theme 0
        // keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Both layouts must supply every button id that onViewCreated looks up, because those
        // buttons get listeners without null checks.
        return layoutInflater.inflate(AppPreferences.isClassicLayout(getContext()) ? R.layout.fragment_manage_message_classic_layout : R.layout.fragment_manage_message_layout, viewGroup);
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        // Glide.with refuses a destroyed activity, hence the check. Any other failure while
        // clearing the avatar load is logged to CrashReporter so it cannot break teardown.
        if (avatarView != null && activity != null && !activity.isDestroyed()) {
            try {
                Glide.with(activity).clear(avatarView);
            } catch (Exception e) {
                CrashReporter.getInstance().logException(e);
            }

        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        getResources().getDimension(R.dimen.profile_dialog_width);
        getResources().getDimension(R.dimen.profile_dialog_height);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, while the dialog window is showing, so its width stays capped by
        // tablet_dialog_max_width.
        ArrayUtils.applyDialogMaxWidth(this, R.dimen.tablet_dialog_max_width, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws if no arguments bundle was set. If the "message" key is missing
        // the cast yields null, and the later calls on message would fail.
        message = (FriendlyMessage) requireArguments().getSerializable("message");
        database = FirebaseDatabase.getInstance().getReference();

        View messageInclude = view.findViewById(R.id.manage_message_include);
        // The preview include and each view in it may be absent depending on the layout, so every
        // lookup below is null-checked.
        if (messageInclude != null) {
            avatarView = messageInclude.findViewById(R.id.messengerImageView);
            messageTextView = messageInclude.findViewById(R.id.messageTextView);
            TextView nameView = messageInclude.findViewById(R.id.nameTextView);
            TextView timeTextView = messageInclude.findViewById(R.id.timeTextView);

            View replyMessage = messageInclude.findViewById(R.id.reply_message);
            View translateToggle = messageInclude.findViewById(R.id.translate_toggle);
            View adminManageMessage = messageInclude.findViewById(R.id.admin_manage_message);
            View actionsContainer = messageInclude.findViewById(R.id.action_buttons_container);
            // These four views are hidden so the preview shows only the message itself, without
            // its interactive controls.
            if (replyMessage != null) {
                replyMessage.setVisibility(View.GONE);
            }
            if (translateToggle != null) {
                translateToggle.setVisibility(View.GONE);
            }
            if (adminManageMessage != null) {
                adminManageMessage.setVisibility(View.GONE);
            }
            if (actionsContainer != null) {
                actionsContainer.setVisibility(View.GONE);
            }

            if (nameView != null) {
                nameView.setText(message.getName());
            }
            if (timeTextView != null) {
                timeTextView.setText(message.getFormattedTime(getContext()));
            }
        }

        deleteButton = view.findViewById(R.id.button_delete);
        markAsDeletedButton = view.findViewById(R.id.button_mark_as_deleted);
        blockUserButton = view.findViewById(R.id.button_block_user);
        blockUserTemporarilyButton = view.findViewById(R.id.button_block_user_temporarily);
        flagMessageButton = view.findViewById(R.id.button_flag_message);
        unblockUserButton = view.findViewById(R.id.button_unblock_user);
        clearLastUserMessagesButton = view.findViewById(R.id.button_clear_last_user_messages);
        suppressLastUserMessagesButton = view.findViewById(R.id.button_suppress_last_user_messages);
        closeButton = view.findViewById(R.id.close_manage_message);
        wordEditText = view.findViewById(R.id.word_edit_text);
        addWordButton = view.findViewById(R.id.button_add_word);
        addRootWordButton = view.findViewById(R.id.button_add_root_word);
        cleanDatabaseCountEdit = view.findViewById(R.id.clean_database_delete_first_records);
        cleanDatabaseButton = view.findViewById(R.id.button_clean_database);
        blockDeviceButton = view.findViewById(R.id.button_block_device);
        cleanReportsDatabaseButton = view.findViewById(R.id.button_clean_reports_database);
        openReportedUsersButton = view.findViewById(R.id.button_open_reported_users);
        togglePhotoUploadButton = view.findViewById(R.id.button_toggle_photo_upload);

        // With the include present, the body comes from getTextForNewStyleMessageBody, and the
        // name and time sit in their own views. SPANNABLE keeps the formatting spans.
        if (messageTextView != null) {
            if (messageInclude != null) {
                CharSequence messageBody = message.getFormattedMessageBody(getContext(),
                        message.getTextForNewStyleMessageBody());
                messageTextView.setText(messageBody, TextView.BufferType.SPANNABLE);
            } else {
                messageTextView.setText(message.getFullFormattedMessage(getContext()), TextView.BufferType.SPANNABLE);
            }
        }
        if (avatarView != null) {
            // A message with no photo URL shows the default blue account icon. Otherwise Glide
            // shows profile_avatar until the remote image loads.
            if (message.getPhotoUrl() == null) {
                avatarView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_account_circle_blue_128dp));
            } else {
                Glide.with(getActivity()).load(message.getPhotoUrl()).placeholder(R.drawable.profile_avatar).into(avatarView);
            }
        }

        // Each listener gets this fragment and a distinct code. Codes 7–15 cover message, user and
        // close actions; codes 0–6 cover word, database, report, device and photo tools.
        deleteButton.setOnClickListener(new ChatAdminClickListener(this, 7));
        markAsDeletedButton.setOnClickListener(new ChatAdminClickListener(this, 8));
        blockUserButton.setOnClickListener(new ChatAdminClickListener(this, 9));
        blockUserTemporarilyButton.setOnClickListener(new ChatAdminClickListener(this, 10));
        flagMessageButton.setOnClickListener(new ChatAdminClickListener(this, 11));
        unblockUserButton.setOnClickListener(new ChatAdminClickListener(this, 12));
        clearLastUserMessagesButton.setOnClickListener(new ChatAdminClickListener(this, 13));
        suppressLastUserMessagesButton.setOnClickListener(new ChatAdminClickListener(this, 14));
        closeButton.setOnClickListener(new ChatAdminClickListener(this, 15));
        addWordButton.setOnClickListener(new ChatAdminClickListener(this, 0));
        addRootWordButton.setOnClickListener(new ChatAdminClickListener(this, 1));
        cleanDatabaseButton.setOnClickListener(new ChatAdminClickListener(this, 2));
        cleanReportsDatabaseButton.setOnClickListener(new ChatAdminClickListener(this, 3));
        openReportedUsersButton.setOnClickListener(new ChatAdminClickListener(this, 4));
        blockDeviceButton.setOnClickListener(new ChatAdminClickListener(this, 5));
        togglePhotoUploadButton.setOnClickListener(new ChatAdminClickListener(this, 6));

        // Code 9 picks the behaviour of this CallbackAdapter2. The same instance receives the
        // result of the photo-limit lookup below.
        final CallbackAdapter2 c = new CallbackAdapter2(this,9);
        String email = message.getEmail();
        String uid = emailKey(email);
        // A message without an email has no key to look up, so the toggle is set with false and
        // the method returns before querying.
        if (uid.isEmpty()) {
            c.updatePhotoUploadButton(false);
            return;
        }

        // A single read of chat_photo_limits/<emailKey>/uploadDisabledByAdmin. ListenerAdapter,
        // with code 4, passes the snapshot on to c.
        FirebaseDatabase.getInstance()
                .getReference("chat_photo_limits")
                .child(uid)
                .child("uploadDisabledByAdmin")
                .addListenerForSingleValueEvent(new ListenerAdapter(c, 4));
    }

    /**
     * Collects up to three distinct https URLs (image, thumbnail, preview); the HashSet merges
     * duplicates, for example a thumbnail equal to the full image. Each early exit runs onComplete
     * at once on the calling thread. Otherwise onComplete is handed to a TaskRunner on
     * BackgroundExecutor.
     */
    public final void preloadMessageImages(FriendlyMessage message, Runnable onComplete) {
        if (message == null) {
            onComplete.run();
            return;
        }
        HashSet<String> urls = new HashSet<>();
        collectHttpsUrl(message.getImageUrl(), urls);
        collectHttpsUrl(message.getImageThumbUrl(), urls);
        collectHttpsUrl(message.getImagePreviewUrl(), urls);
        if (urls.isEmpty()) {
            onComplete.run();
            return;
        }
        final Context context = getContext();
        // getContext is null once the fragment is detached. The context is captured here, so the
        // background task never calls getContext itself.
        if (context == null) {
            onComplete.run();
            return;
        }
        BackgroundExecutor.execute(new TaskRunner(this, urls, context, onComplete, 4));
    }

    public static void collectHttpsUrl(String url,
                                       HashSet<String> out) {
        if (TextUtils.isEmpty(url)) return;
        if (!url.startsWith("https://")) return;
        out.add(url);
    }
}

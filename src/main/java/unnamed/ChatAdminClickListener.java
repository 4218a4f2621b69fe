/*
 * Runs the moderation actions behind the admin message dialog's buttons. Each instance holds an
 * action code and, on click, runs the matching branch against the ManageMessageFragment it was
 * given. Branches read the fragment's input fields and selected message, then write to Firebase
 * Realtime Database paths, open a dialog or activity, or start a one-time read whose result goes
 * to a separate callback object. Codes outside 0 to 14 only dismiss the fragment.
 */
package unnamed;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ReportedUsersAcitivy;
import com.talnotor.iss_free.entity.ChatBlackListValue;
import com.talnotor.iss_free.entity.FlaggedMessagesValue;
import com.talnotor.iss_free.entity.FriendlyMessage;

import java.util.HashMap;

public final class ChatAdminClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int action;
    public final ManageMessageFragment chatFragment;

    public ChatAdminClickListener(ManageMessageFragment fragment2, int i) {
        this.action = i;
        this.chatFragment = fragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ManageMessageFragment profileFragment = this.chatFragment;
        switch (action) {
            case 0:
                // Codes 0 and 1 pass the same typed word and differ only in the boolean passed to
                // addWordToBlackList.
                ManageMessageFragment.addWordToBlackList(profileFragment, profileFragment.wordEditText.getText().toString(), false);
                return;
            case 1:
                ManageMessageFragment.addWordToBlackList(profileFragment, profileFragment.wordEditText.getText().toString(), true);
                return;
            case 2:
                String obj = profileFragment.cleanDatabaseCountEdit.getText().toString();
                if (obj.isEmpty()) {
                    // Duration 1 is Toast.LENGTH_LONG; an empty count field stops here before any
                    // query is built.
                    Toast.makeText(profileFragment.getContext(), "Please, fill the fields ", 1).show();
                    return;
                } else {
                    // Non-numeric text or a count below one is rejected. The count limits the query to
                    // that many messages from the start.
                    int intValue;
                    try {
                        intValue = Integer.valueOf(obj).intValue();
                    } catch (NumberFormatException e) {
                        // A parse failure maps to 0, so it takes the same rejection path as a
                        // non-positive count: "abc" gives 0 and a toast, while "25" gives
                        // limitToFirst(25).
                        intValue = 0;
                    }
                    if (intValue <= 0) {
                        Toast.makeText(profileFragment.getContext(), "Please, fill the fields ", 1).show();
                        return;
                    }
                    Query query = profileFragment.database.child("messages").limitToFirst(intValue);
                    new HashMap();
                    // The query runs once, and CameraCallback with code 9 handles the returned
                    // messages asynchronously after onClick has returned.
                    query.addListenerForSingleValueEvent(new CameraCallback(profileFragment, 9));
                    return;
                }
            case 3:
                profileFragment.getClass();
                new ImpressionTracker();
                // In the Realtime Database, writing null removes the whole report-abuse node.
                FirebaseDatabase.getInstance().getReference("report-abuse").setValue(null);
                new MixedServiceHelper(7);
                FirebaseDatabase.getInstance().getReference("report-abuse").setValue(null);
                return;
            case 4:
                profileFragment.dismiss();
                Intent intent = new Intent(profileFragment.getActivity(), (Class<?>) ReportedUsersAcitivy.class);
                profileFragment.startActivity(intent);
                return;
            case 5:
                // Nothing is blocked in this branch; only the positive button's
                // ActionClickListener2 with code 4 carries the action, and the dialog just asks
                // for confirmation.
                InsetAlertDialog dialogBuilder = new InsetAlertDialog(profileFragment.getContext(), 0);
                ((DialogParams) dialogBuilder.params).title = "Hard block?";
                dialogBuilder.setPositiveButton(profileFragment.getString(R.string.yes), new ActionClickListener2(profileFragment, 4));
                dialogBuilder.setNegativeButton(profileFragment.getString(R.string.no), new DismissClickListener2(9));
                dialogBuilder.show();
                return;
            case 6:
                // True when the button currently shows the enable label. For example, with the
                // label "enable", the flag node is cleared, the label switches to the disable text
                // and the toast shows the enable text with the email.
                boolean equals = profileFragment.getString(R.string.button_enable_photo_upload).equals(profileFragment.togglePhotoUploadButton.getText().toString());
                String emailKey = ManageMessageFragment.emailKey(profileFragment.message.getEmail());
                // An empty key skips the database write, but the label still flips and the toast
                // still shows.
                if (!emailKey.isEmpty()) {
                    DatabaseReference uploadDisabledRef = FirebaseDatabase.getInstance().getReference("chat_photo_limits").child(emailKey).child("uploadDisabledByAdmin");
                    if (!equals) {
                        uploadDisabledRef.setValue(Boolean.TRUE);
                    } else {
                        uploadDisabledRef.setValue(null);
                    }
                }
                profileFragment.togglePhotoUploadButton.setText(equals ? profileFragment.getString(R.string.button_disable_photo_upload) : profileFragment.getString(R.string.button_enable_photo_upload));
                Toast.makeText(profileFragment.getContext(), equals ? profileFragment.getString(R.string.button_enable_photo_upload) + ": " + profileFragment.message.getEmail() : profileFragment.getString(R.string.button_disable_photo_upload) + ": " + profileFragment.message.getEmail(), 0).show();
                return;
            case 7:
                FriendlyMessage friendlyMessage = profileFragment.message;
                // A missing message or id ends the click silently; codes 7 and 8 differ only in
                // the mode passed to MessagePreloadCallback, which runs after the images preload.
                if (friendlyMessage == null || friendlyMessage.getId() == null) {
                    return;
                }
                profileFragment.preloadMessageImages(friendlyMessage, new MessagePreloadCallback(profileFragment, friendlyMessage, 0));
                return;
            case 8:
                FriendlyMessage friendlyMessage2 = profileFragment.message;
                if (friendlyMessage2 == null || friendlyMessage2.getId() == null) {
                    return;
                }
                profileFragment.preloadMessageImages(friendlyMessage2, new MessagePreloadCallback(profileFragment, friendlyMessage2, 1));
                return;
            case 9:
                String email = profileFragment.message.getEmail();
                UserDirectory userDirectory = new UserDirectory(2);
                userDirectory.reference = FirebaseDatabase.getInstance().getReference("chatBlackList").child(email.replace(".", ","));
                ChatBlackListValue chatBlackListValue = new ChatBlackListValue();
                chatBlackListValue.setValue(email);
                ((DatabaseReference) userDirectory.reference).setValue(chatBlackListValue);
                Toast.makeText(profileFragment.getContext(), "User " + email + " added to the black list", 1).show();
                return;
            case 10:
                FriendlyMessage friendlyMessage3 = profileFragment.message;
                // The single-element array gives ChatStatsRepository a boolean it can change,
                // starting at false.
                boolean[] zArr = {false};
                StreamSessionClient session = new StreamSessionClient(3);
                // The repository is attached to the session before listenForViolations runs for
                // the message author's email.
                session.fourth = new ChatStatsRepository(profileFragment, zArr, session, friendlyMessage3);
                session.listenForViolations(friendlyMessage3.getEmail());
                return;
            case 11:
                FriendlyMessage friendlyMessage4 = profileFragment.message;
                DatabaseReference flaggedRef = FirebaseDatabase.getInstance().getReference("flaggedMessages");
                FlaggedMessagesValue flaggedMessagesValue = new FlaggedMessagesValue();
                flaggedMessagesValue.setId(friendlyMessage4.getId());
                flaggedMessagesValue.setFlaggedBy("flagged_by_admin");
                flaggedMessagesValue.setDescription("Admin monitoring");
                flaggedMessagesValue.setMessage(friendlyMessage4);
                // Path is flaggedMessages/<email with commas>/flaggedMessages/<message id>, so
                // flagging the same message again overwrites the same node.
                flaggedRef.child(friendlyMessage4.getEmail().replace(".", ",")).child("flaggedMessages").child(friendlyMessage4.getId()).setValue(flaggedMessagesValue);
                Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.message_flagged), 1).show();
                return;
            case 12:
                String email2 = profileFragment.message.getEmail();
                UserDirectory userDirectory2 = new UserDirectory(2);
                DatabaseReference blackListRef = FirebaseDatabase.getInstance().getReference("chatBlackList");
                userDirectory2.databaseRef = blackListRef;
                // startAt and endAt on the same email match only entries whose value equals it
                // exactly, which are the entries code 9 writes; AppCallbacks with code 3 handles
                // the matches.
                Query byValue = blackListRef.orderByChild("value");
                byValue.startAt(email2).endAt(email2).addListenerForSingleValueEvent(new AppCallbacks(userDirectory2, 3));
                CallDispatcher callDispatcher = new CallDispatcher(9);
                String replace = email2.replace(".", ",");
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                callDispatcher.executorService = firebaseDatabase;
                DatabaseReference lastTimeBlockRef = firebaseDatabase.getReference("userId").child(replace).child("lastTimeBlock");
                callDispatcher.readyAsyncCalls = lastTimeBlockRef;
                // This clear does not wait for the blacklist query, so the toast shows before that
                // query returns.
                lastTimeBlockRef.setValue(null);
                Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.message_user_was_unblocked, email2), 1).show();
                return;
            case 13:
                String email3 = profileFragment.message.getEmail();
                // Codes 13 and 14 both read the last 200 messages ordered by time/time once and
                // pass them with the author's email to different callbacks.
                profileFragment.database.child("messages").limitToLast(200).orderByChild("time/time").addListenerForSingleValueEvent(new Clock3(profileFragment, email3, false, 14));
                return;
            case 14:
                String email4 = profileFragment.message.getEmail();
                profileFragment.database.child("messages").limitToLast(200).orderByChild("time/time").addListenerForSingleValueEvent(new GoogleMapWrapper(21, profileFragment, email4));
                return;
            default:
                profileFragment.dismiss();
                return;
        }
    }
}

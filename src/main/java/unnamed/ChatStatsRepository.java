/*
 * Serves several unrelated Firebase and UI jobs from one object, chosen by which constructor built
 * it and which method or callback is then called. The four Object fields hold different things per
 * job and are cast on use, so each method works only on an instance built with matching objects.
 * The mode constructor prepares either a database handle for the rankings and user-stats reads or
 * an admin-list listener. The four-argument constructor feeds the popup-menu, violation,
 * story-deletion and privacy-policy callbacks, and static helpers turn loosely typed database
 * values into numbers and a rankings snapshot into a BadgeType.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatViolationsValue;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.PrivacyPolicyValue;
import com.talnotor.iss_free.entity.Story;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

public final class ChatStatsRepository implements ViolationsCallback, ValueEventListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Static, so it is shared by all instances; volatile, so a write on one thread is seen by
     * reads on any other.
     */
    public static volatile BadgeType sharedRankings;
    /**
     * The four untyped fields have no fixed meaning: each method casts them to the types it
     * expects, and a mismatch throws ClassCastException.
     */
    public Object endBound;
    public Object comparator;
    public Object store;
    public Object startBound;

    /**
     * Mode 2 stores a FirebaseDatabase in store for readLatestRankings and loadUserStats; any
     * other mode sets endBound to the listener that loadAdminList attaches, and leaves store null.
     */
    public ChatStatsRepository(int mode) {
        switch (mode) {
            case 2:
                store = FirebaseDatabase.getInstance();
                return;
            default:
                endBound = new CallbackAdapter2(this, 0);
                comparator = new ArrayList<>();
                return;
        }
    }

    /**
     * For example, onMenuItemClick expects a fragment, a profile image, a message and a second
     * message here, while onDataChange expects a holder, a story id, a string and a view.
     */
    public ChatStatsRepository(Object endBound, Object store, Object comparator, Object startBound) {
        this.endBound = endBound;
        this.store = store;
        this.comparator = comparator;
        this.startBound = startBound;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        FriendlyMessage message = (FriendlyMessage) comparator;
        UnreadMessagesFragment fragment = (UnreadMessagesFragment) endBound;

        // When the image is null nothing is shown, but control falls through to the final return
        // true, so the click is still consumed.
        if (id == R.id.menu_open_profile) {
            CircleImageView profileImage = (CircleImageView) store;
            if (profileImage != null) {
                UnreadMessagesFragment.showProfileDialog(fragment, message, profileImage);
                return true;
            }
        } else {
            // Returning false for any other item leaves it to other handlers.
            if (id != R.id.menu_tag) {
                return false;
            }
            // Tagging needs both the fragment's callback and the second message; the message is
            // marked read and saved before the callback is told, and the snackbar comes last.
            if (fragment.chatCallback != null) {
                FriendlyMessage msg = (FriendlyMessage) startBound;
                if (msg != null) {
                    UnreadMessagesFragment.markReadAndSave(fragment, msg);
                    fragment.chatCallback.onMessageTagged(message, true);
                    UnreadMessagesFragment.showCloseWindowSnackbar(fragment);
                }
            }
        }
        return true;
    }

    @Override
    public void refreshViolations(ChatViolationsValue violations) {
        // store is a one-element array used as a flag shared with whoever created it; once one
        // call finishes, later calls return at once.
        boolean[] once = (boolean[]) store;
        if (once[0]) return;

        Object blockCount = null;
        // Null violations pass a null block count on to recordViolation.
        if (violations != null) {
            blockCount = violations.getBlockCount();
        }

        FriendlyMessage friendlyMessage = (FriendlyMessage) startBound;
        String targetEmail = friendlyMessage.getEmail();
        String deviceId = friendlyMessage.getDeviceId();
        StreamSessionClient streamSessionClient = (StreamSessionClient) comparator;

        streamSessionClient.recordViolation(targetEmail, deviceId, blockCount);

        ManageMessageFragment fragment = (ManageMessageFragment) endBound;
        // The remaining time comes from the same client that has just recorded the violation;
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        String timeFormatted = streamSessionClient.getRemainingBlockTime(fragment.getContext());
        String message = "User " + friendlyMessage.getEmail() + " was temporarily blocked until: " + timeFormatted;
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show();
        // The flag is set only after the toast, so a call that throws earlier leaves it unset.
        once[0] = true;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        CallbackAdapter4 view = (CallbackAdapter4) startBound;

        if (dataSnapshot.exists()) {
            Story story = dataSnapshot.getValue(Story.class);
            String storyId = (String) store;
            ActivityFragmentHolder database = (ActivityFragmentHolder) endBound;

            // A story with a media URL has its stored file deleted first, and the completion
            // listener gets the holder, id and comparator string; the return keeps the direct
            // database delete below from also running.
            if (story != null && story.getMediaUrl() != null) {
                FirebaseStorage storage = (FirebaseStorage) database.storage;
                storage.getReferenceFromUrl(story.getMediaUrl()).delete().addOnCompleteListener(new StoryDeleteListener(database, storyId, (String) comparator, view));
                return;
            }

            DatabaseReference storiesRef = (DatabaseReference) database.storiesRef;
            // Writing null removes the story's node; success goes to StoryDeleteListener and
            // failure to TaskFailureHandler mode 0, which both report through the same view.
            storiesRef.child(storyId).setValue(null)
                    .addOnSuccessListener(new StoryDeleteListener(database, storyId, (String) comparator, view))
                    .addOnFailureListener(new TaskFailureHandler(view, 0));
        } else {
            // A snapshot that does not exist is reported as a missing story, and no delete is
            // tried.
            view.showToast("Story not found");
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        CallbackAdapter4 view = (CallbackAdapter4) startBound;
        String message = "Error accessing story: " + error.getMessage();
        view.showToast(message);
    }

    /**
     * Overwrites store with the admin-list reference, so afterwards the rankings and stats reads,
     * which cast store to FirebaseDatabase, cannot run on this instance; endBound must be the
     * listener set by the mode constructor.
     */
    public void loadAdminList() {
        DatabaseReference adminRef = FirebaseDatabase.getInstance().getReference("adminList");
        this.store = adminRef;
        // keepSynced keeps a local copy of this path up to date, and the listener stays attached,
        // getting every later change.
        adminRef.keepSynced(true);
        ((DatabaseReference) this.store).addValueEventListener((CallbackAdapter2) this.endBound);
    }

    public void readLatestRankings(ResultListener callback) {
        IssLiveUtils.logDebug("ChatStatsDb", "readLatestRankings: path=chat-rankings");
        FirebaseDatabase firebaseDatabase = (FirebaseDatabase) this.store;
        DatabaseReference rankingsRef = firebaseDatabase.getReference("chat-rankings");
        // Ordering by key and keeping the last one reads only the child whose key sorts last,
        // once; CacheManager mode 10 gets the snapshot together with this object and the caller's
        // callback.
        rankingsRef.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new CacheManager(10, this, callback));
    }

    public void loadUserStats(String s, UserStatsCallback callback) {
        // A null or empty id skips the database and hands the callback a fresh ChatUserStats.
        if (s != null && !s.isEmpty()) {
            String trimmedUserId = s.trim();
            String sanitizedUserId = trimmedUserId.replace(".", ",");

            FirebaseDatabase firebaseDatabase = (FirebaseDatabase) this.store;
            DatabaseReference statsRef = firebaseDatabase.getReference("chat-user-stats");
            statsRef.child(sanitizedUserId).addListenerForSingleValueEvent(new ServiceHelper(this, callback, false, 17));
            return;
        }
        callback.onResult(new ChatUserStats());
    }

    public ChatStatsRepository() {
    }

    /**
     * Longs and other Numbers are narrowed with intValue, which keeps the low 32 bits: 4294967301L
     * gives 5 and 3.9 gives 3. Strings are trimmed and parsed, so " 42 " gives 42 while "4.5" or
     * any other type gives defaultValue.
     */
    public static int toInt(int defaultValue, Object value) {
        if (value == null) return defaultValue;
        if (value instanceof Integer) return (Integer) value;
        if (value instanceof Long) return ((Long) value).intValue();
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Same conversion as toInt, but the fallback is always 0 and there is no narrowing: 3.9 gives
     * 3 and "x" gives 0.
     */
    public static long toLong(Object value) {
        if (value == null) return 0L;
        if (value instanceof Long) return (Long) value;
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public static BadgeType parseRankings(ChatStatsRepository this_, DataSnapshot doc) {
        BadgeType ranking = new BadgeType(2);
        DatabaseReference ref = doc.getRef();
        // The root reference has a null key, which becomes an empty period key.
        Object keyName = (ref.getKey() != null) ? ref.getKey() : "";
        ranking.periodKey = (String) keyName;
        toLong(doc.child("messageCount").getValue());
        toInt(0, doc.child("uniqueUsers").getValue());
        // A missing lastUpdated gives 0.
        ranking.updatedAt = toLong(doc.child("lastUpdated").getValue());

        String summaryText = doc.child("summaryText").getValue(String.class);
        // summary is never null, so readers need no null check.
        ranking.summary = (summaryText != null) ? summaryText : "";

        String tag = "ChatStatsDb";
        StringBuilder sb = new StringBuilder("parseRankings: key=");
        sb.append((String) keyName);
        sb.append(" summaryText=");
        // Only the summary's length is logged, for example "len=120", not its text.
        sb.append((summaryText != null) ? "len=" + summaryText.length() : "null");
        IssLiveUtils.logDebug(tag, sb.toString());

        ArrayList<RankingEntry> topUsers = new ArrayList<>();
        DataSnapshot topUsersSnap = doc.child("topUsers");
        // With no topUsers child the entries are an empty list, never null.
        if (!topUsersSnap.exists()) {
            ranking.entries = topUsers;
            return ranking;
        }

        for (DataSnapshot userSnap : topUsersSnap.getChildren()) {

            DataSnapshot nameSnap = userSnap.child("name");
            String name = nameSnap.getValue(String.class);

            DataSnapshot emailSnap = userSnap.child("email");
            String email = emailSnap.getValue(String.class);

            DataSnapshot countSnap = userSnap.child("count");
            int count = toInt(0, countSnap.getValue());

            DataSnapshot photoSnap = userSnap.child("photoUrl");
            String photoUrl = photoSnap.getValue(String.class);

            // Missing names and photo URLs become empty strings, while a missing email stays null
            // in the entry.
            String safeName = (name != null) ? name : "";

            String safePhotoUrl = (photoUrl != null) ? photoUrl : "";

            DataSnapshot incognitoSnap = userSnap.child("incognito");
            // Only a stored boolean true counts as incognito; a missing value gives false.
            boolean incognito = Boolean.TRUE.equals(incognitoSnap.getValue(Boolean.class));

            // Sent and received counts are read only when both children exist; otherwise both stay
            // -1, and a stored value that will not parse also gives -1.
            boolean hasSentReceived = userSnap.hasChild("messagesSent") && userSnap.hasChild("messagesReceived");
            int messagesSent = -1;
            int messagesReceived = -1;
            if (hasSentReceived) {
                DataSnapshot sentSnap = userSnap.child("messagesSent");
                messagesSent = toInt(-1, sentSnap.getValue());

                DataSnapshot receivedSnap = userSnap.child("messagesReceived");
                messagesReceived = toInt(-1, receivedSnap.getValue());
            }

            // -1 marks a missing or unparsable rank score.
            int rankScore = -1;
            if (userSnap.hasChild("rankScore")) {
                DataSnapshot rankScoreSnap = userSnap.child("rankScore");
                rankScore = toInt(-1, rankScoreSnap.getValue());
            }

            // The account key is the email in its database key form, as the dialog matches it.
            topUsers.add(new RankingEntry(email != null ? email.replace(".", ",") : null, safeName, count, safePhotoUrl, incognito, messagesSent, messagesReceived, rankScore));
        }
        ranking.entries = topUsers;
        return ranking;
    }

    public void showPrivacyPolicy(PrivacyPolicyValue value) {
        // store is the text view for the policy, comparator the accept button, endBound the
        // acceptance state and startBound the activity that supplies strings.
        TextView textView = (TextView) store;
        TextView fab = (TextView) comparator;

        // Non-empty text is rendered as HTML, and the accept button shows only while
        // ColorQuantizer reports the policy as not yet accepted.
        if (value != null && value.getText() != null && !value.getText().isEmpty()) {
            textView.setText(Html.fromHtml(value.getText()));
            if (ColorQuantizer.isAccepted((ColorQuantizer) endBound)) {
                fab.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.VISIBLE);
            }
        } else {
            // For null, missing or empty text, the unavailable message is shown and the button is
            // hidden, so there is nothing to accept.
            FragmentActivity activity = (FragmentActivity) startBound;
            String unavailableText = activity.getString(R.string.privacy_policy_unavailable_message);
            textView.setText(unavailableText);
            fab.setVisibility(View.GONE);
        }
    }
}
